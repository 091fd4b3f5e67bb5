/*
 * Shows equipment categories as plain rows that display only the category name. The list and
 * inflater come from the framework base adapter as mList and mInflater. A view holder kept in each
 * row's tag saves lookups when views are recycled.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean.EquipmentCategoryListBean;

import java.util.List;

public class CategorySelectAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<EquipmentCategoryListBean> {

    public CategorySelectAdapter(Context context, List<EquipmentCategoryListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategorySelectViewHolder categorySelectViewHolder;
        // The holder is created and tagged only for a newly inflated view; recycled views return
        // it from getTag.
        if (convertView == null) {
            categorySelectViewHolder = new CategorySelectViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_common_category, null);
            categorySelectViewHolder.bindViews(convertView);
            convertView.setTag(categorySelectViewHolder);
        } else {
            categorySelectViewHolder = (CategorySelectViewHolder) convertView.getTag();
        }

        String categoryName = mList.get(position).getEquipmentCategoryName();

        // When the name is empty or null, setText is skipped and the row keeps the text it already
        // showed.
        if (!TextUtils.isEmpty(categoryName)) {
            categorySelectViewHolder.nameView.setText(categoryName);
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class CategorySelectViewHolder {
        RelativeLayout categoryLayout;
        TextView nameView;
        ImageView arrowIcon;

        public void bindViews(View view) {
            categoryLayout = (RelativeLayout) view.findViewById(R.id.rl_category);
            nameView = (TextView) view.findViewById(R.id.tv_category_name);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_right_arrow);
        }
    }
}
