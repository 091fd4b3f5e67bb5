/*
 * Shows part names as one rounded card: each row picks a background shape and divider visibility
 * by its place in the list, so together the rows draw a continuous card with separators between
 * entries. The row layout also carries selection and arrow icons, which this adapter hides on
 * every row.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PartCategoryAdapter extends BaseAdapter<FmMainPartBean.MainPartCategory.PartCategoryItem> {

    public PartCategoryAdapter(Context context, List<FmMainPartBean.MainPartCategory.PartCategoryItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PartCategoryViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.fm_item_getseason, null);
            holder = new PartCategoryViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (PartCategoryViewHolder) view.getTag();
        }
        // Row 0 is checked first, so a one-item list gets the fully rounded shape rather than the
        // bottom one; with three items, row 0 takes the top-rounded shape, row 1 the plain sides
        // and row 2 the bottom-rounded shape.
        if (position == 0) {
            // Only rows after the first show the divider, so separators sit between entries and
            // never above the card.
            holder.divider.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        FmMainPartBean.MainPartCategory.PartCategoryItem item = mList.get(position);
        // Both icons are reset on each bind, so a recycled row cannot keep an icon from earlier
        // use.
        holder.arrowIcon.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.GONE);
        if (item != null) {
            holder.nameView.setText(item.getPartName());
        }
        return view;
    }

    class PartCategoryViewHolder {
        private ImageView selectIcon, arrowIcon;
        private TextView nameView;
        private RelativeLayout rootLayout;
        private View divider;

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.typeName_item);
            selectIcon = (ImageView) view.findViewById(R.id.isSelect_item);
            arrowIcon = (ImageView) view.findViewById(R.id.into_item);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_item_reason_rlcontent);
            divider = view.findViewById(R.id.view_item_reason_vline);
        }
    }
}
