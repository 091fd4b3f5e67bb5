/*
 * Each row holds a group of labels drawn into the fixed child TextViews of one container. Tapping
 * a label reports the row index and the label index to OnLabelSelectListener. The selected look
 * comes from each entity's selected flag, so the listener updates the flags and refreshes.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.TransmitLabelEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class LabelAdapter extends BaseAdapter<List<TransmitLabelEntity>> {

    private OnLabelSelectListener labelListener;

    public LabelAdapter(Context context, List<List<TransmitLabelEntity>> list , OnLabelSelectListener listener) {
        super(context, list);
        this.labelListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LabelViewHolder holder;
        if (view == null) {
            holder = new LabelViewHolder();
            view = mInflater.inflate(R.layout.item_getlable, null);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (LabelViewHolder) view.getTag();
        }
        final List<TransmitLabelEntity> item = mList.get(position);
        // An empty group hides the whole container and returns before any child is touched.
        if(item.isEmpty()) {
            holder.containerLayout.setVisibility(View.GONE);
            return view;
        }
        holder.containerLayout.setVisibility(View.VISIBLE);
        // Resets the first two children, which a recycled row may have left visible. A group then
        // needs no more labels than the container has children.
        for (int i = 0; i < 2; i++) {
            holder.containerLayout.getChildAt(i).setVisibility(View.GONE);
        }
        for(int i = 0; i < item.size(); i++) {
            TransmitLabelEntity labelItem = item.get(i);
            TextView textView = (TextView) holder.containerLayout.getChildAt(i);
            textView.setVisibility(View.VISIBLE);
            // The tag stores the label's index within the group, and the click handler reads it
            // back.
            textView.setTag(i);
            String labelTxt = labelItem.lableName;
            // Names over 10 characters are cut to their first 9 plus "...". For example, a
            // 12-character name becomes 9 characters followed by "...".
            if(labelTxt.length() > 10) {
                labelTxt = labelTxt.substring(0,9) + "...";
            }

            if(labelItem.selected) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setText(labelTxt);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int labelPosition = (int) v.getTag();
                    // position is the row index captured when this row was bound; labelPosition
                    // comes from the clicked view's tag.
                    labelListener.onSelectLableClick(position, labelPosition);
                }
            });
        }
        return view;
    }

    /**
     * 标签的条目点击回调
     */
    public interface OnLabelSelectListener {
        void onSelectLableClick(int itemPosition, int labelPosition);
    }

    class LabelViewHolder {
        LinearLayout containerLayout;
        private void bindViews(View view) {
            containerLayout = (LinearLayout) view.findViewById(R.id.container_lable);
        }
    }
}
