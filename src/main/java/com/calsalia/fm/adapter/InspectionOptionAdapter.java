/*
 * Lists inspection options by name, with a check icon that follows each option's selected flag.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 巡检选项适配器
 */

public class InspectionOptionAdapter extends BaseAdapter<FmInspectionOptionCheckBean> {

    public InspectionOptionAdapter(Context context, List<FmInspectionOptionCheckBean> list) {
        super(context, list);
    }

    /**
     * An unselected option's icon is made INVISIBLE rather than GONE, so it still takes up its
     * space and the names stay aligned whether or not a row is checked. A null entry skips the
     * text and icon update.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder movableHolder;
        if (convertView == null) {
            movableHolder = new OptionViewHolder();
            convertView = mInflater.inflate(R.layout.item_popup_window_with_select_icon, null);
            movableHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            movableHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(movableHolder);

        } else {
            movableHolder = (OptionViewHolder) convertView.getTag();
        }

        FmInspectionOptionCheckBean option = mList.get(position);
        if (option != null) {
            movableHolder.nameText.setText(option.getOptionName());
            //显示选中或不选
            if (option.isSelected()) {
                movableHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                movableHolder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Holds the two views found once, when a row is first inflated, so recycled rows reuse them.
     */
    class OptionViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }
}
