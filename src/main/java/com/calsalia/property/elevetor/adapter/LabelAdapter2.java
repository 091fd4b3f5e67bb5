/*
 * Lays out labels in rows, each list item being a group of labels drawn into the text views of one
 * container. Every label shows its name, shortened when long, and its selected state; a tap
 * reports the row position and the label's column index to the listener passed in the constructor.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class LabelAdapter2 extends BaseAdapter<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> {
    private OnLabelSelectListener listener;

    public LabelAdapter2(Context context, List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> list, OnLabelSelectListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        if (convertView == null) {
            holder = new LabelViewHolder();
            convertView = mInflater.inflate(R.layout.item_getlable, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        List<NoneLiftLabelListEntity.DataEntity.ListEntity> entityList = mList.get(position);
        // An empty group hides the whole row's container; otherwise the first two children are
        // hidden first, so a recycled row does not keep labels from an earlier, larger group.
        if (entityList.isEmpty()) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);//避免复用
            for (int j = 0; j < 2; j++) {
                holder.container.getChildAt(j).setVisibility(View.GONE);
            }
            for (int j = 0; j < entityList.size(); j++) {
                NoneLiftLabelListEntity.DataEntity.ListEntity listEntity = entityList.get(j);
                TextView textView = (TextView) holder.container.getChildAt(j);
                textView.setVisibility(View.VISIBLE);
                // The column index is stored as the view's tag and read back in the click handler
                // below, which also captures the row position.
                textView.setTag(j);

                String tagName = listEntity.labelName;
                // Names over 10 characters keep their first 9 plus an ellipsis: a 12-character
                // name becomes 9 characters and "...".
                if (tagName.length() > 10) {
                    tagName = tagName.substring(0, 9) + "...";
                }
                // setSelected drives the view's selected state, so any selected-state styling on
                // the view follows the entity's isSelected flag; both branches run because rows
                // are recycled.
                if (listEntity.isSelected) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                textView.setText(tagName);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        listener.onLabelSelected(position, tag);
                    }
                });
            }
        }
        return convertView;
    }

    class LabelViewHolder {
        LinearLayout container;

        private void bindViews(View convertView) {
            container = (LinearLayout) convertView.findViewById(R.id.container_lable);

        }
    }

    public interface OnLabelSelectListener {
        void onLabelSelected(int position, int tag);
    }
}
