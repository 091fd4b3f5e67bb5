/*
 * Renders facility category names as the rows of a single rounded card. Each row's position picks
 * its background shape and whether a vertical divider line and a bottom spacer show. Rows are
 * inflated once and reused through a holder stored in the view tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 设施设备Adapter
 */

public class FacilityCategorySearchAdapter extends BaseAdapter<FmEquipFacilityBean.FacilityCategoryListBean> {

    public FacilityCategorySearchAdapter(Context context, List<FmEquipFacilityBean.FacilityCategoryListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder holder;
        if (convertView == null) {
            holder = new SearchItemViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemViewHolder) convertView.getTag();
        }

        // Example with three items: row 0 gets top corners with line and spacer hidden, row 1 gets
        // plain left and right sides with the line shown, and row 2 gets bottom corners with the
        // line and spacer shown. A single item takes only the first branch and gets the fully
        // rounded shape. Every branch sets all three properties, so a recycled row never keeps
        // styling from its old position.
        if (position == 0) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // The name is set with no empty check, so a recycled row always shows the current item's
        // name.
        String designationName = mList.get(position).getFactilityCategoryName();
        holder.textView.setText(designationName);

        return convertView;
    }

    class SearchItemViewHolder {
        private Space bottomSpace;
        private View verticalLine;
        private TextView textView;
        private RelativeLayout contentLayout;

        /**
         * Binds the four views by id from the shared community search item layout, which the other
         * search adapters also inflate.
         */
        public void bindViews(View root) {
            textView = (TextView) root.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) root.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace = (Space) root.findViewById(R.id.item_community_search_bottomspace);
            verticalLine = root.findViewById(R.id.v_item_community_vline);
        }
    }
}
