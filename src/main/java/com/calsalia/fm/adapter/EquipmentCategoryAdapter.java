/*
 * Lists equipment categories as one grouped card, showing only the category name. It reuses the
 * community search row layout, and each row's divider, bottom spacer and corner background depend
 * on its position. The holder never looks up the top spacer, so that spacer keeps whatever
 * visibility the layout gives it.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean.EquipmentCategoryListBean;

import java.util.List;

public class EquipmentCategoryAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<EquipmentCategoryListBean> {

    public EquipmentCategoryAdapter(Context context, List<EquipmentCategoryListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EquipmentCategoryViewHolder equipmentCategoryViewHolder;
        if (convertView == null) {
            equipmentCategoryViewHolder = new EquipmentCategoryViewHolder();
            // Uses the community search row layout, so the ids in bindViews are that layout's ids.
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            equipmentCategoryViewHolder.bindViews(convertView);
            convertView.setTag(equipmentCategoryViewHolder);
        } else {
            equipmentCategoryViewHolder = (EquipmentCategoryViewHolder) convertView.getTag();
        }
        // For example, with two items row 0 gets top corners and no divider, and row 1 gets bottom
        // corners, a divider and the bottom spacer.
        if (position == 0) {
            equipmentCategoryViewHolder.dividerView.setVisibility(View.GONE);
            equipmentCategoryViewHolder.bottomSpace.setVisibility(View.GONE);
            // One item means row 0 is also the last, so it takes full corners here.
            if (mList.size() == 1) {
                // 只有一条数据
                equipmentCategoryViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                equipmentCategoryViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            equipmentCategoryViewHolder.dividerView.setVisibility(View.VISIBLE);
            equipmentCategoryViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            equipmentCategoryViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            equipmentCategoryViewHolder.dividerView.setVisibility(View.VISIBLE);
            equipmentCategoryViewHolder.bottomSpace.setVisibility(View.GONE);
            equipmentCategoryViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        String name = mList.get(position).getEquipmentCategoryName();
        equipmentCategoryViewHolder.nameView.setText(name);
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class EquipmentCategoryViewHolder {

        private View dividerView;

        private Space bottomSpace;

        private TextView nameView;

        private RelativeLayout contentLayout;

        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace = (Space) view.findViewById(R.id.item_community_search_bottomspace);
            dividerView = view.findViewById(R.id.v_item_community_vline);
        }
    }

}
