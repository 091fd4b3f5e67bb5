/*
 * Lists inspection options by name, with a select icon shown for options marked selected. getView
 * reuses the OptionViewHolder stored as the row's tag and fills its two views inline when a row is
 * first inflated. For a null list entry the row's views are left as they were.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 多种选择项适配器
 */
public class SelectOptionAdapter extends BaseAdapter<EvInspectionOptionCheckBean> {

    public SelectOptionAdapter(Context context, List<EvInspectionOptionCheckBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;

        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = mInflater.inflate(R.layout.item_popup_window_with_select_icon, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }

        EvInspectionOptionCheckBean option = mList.get(position);

        if (option != null) {
            holder.nameView.setText(option.getOptionName());
            if (option.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when the selection changes.
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class OptionViewHolder {

        TextView nameView;
        ImageView selectIcon;

    }
}
