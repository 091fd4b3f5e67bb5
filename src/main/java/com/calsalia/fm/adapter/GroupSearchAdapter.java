/*
 * Lists group names as rows of one rounded card, using the same row layout as the other search
 * adapters. It also toggles a top spacer, so only the first row has space above it. Position
 * decides the background, divider line and both spacers, and a tag-stored holder caches the views
 * of each inflated row.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 分组Adapter
 */

public class GroupSearchAdapter extends BaseAdapter<FmGroupBean.GrouplistBean> {

    public GroupSearchAdapter(Context context, List<FmGroupBean.GrouplistBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // For four groups: row 0 shows the top spacer with top corners and hides the line, rows 1
        // and 2 show only the line with plain sides, and row 3 shows the line and bottom spacer
        // with bottom corners. Every branch sets all four properties, so recycled rows are fully
        // restyled.
        if (position == 0) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.GONE);
            holder.topSpace.setVisibility(View.VISIBLE);
            if (mList.size() == 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
            holder.topSpace.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
            holder.topSpace.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // The group name is written on every call, including null or empty values.
        String groupName = mList.get(position).getGroupName();
        holder.textView.setText(groupName);

        return convertView;
    }

    class GroupViewHolder {
        private Space bottomSpace;
        private View verticalLine;
        private TextView textView;
        private RelativeLayout contentLayout;
        private Space topSpace;

        /**
         * The top spacer is the only view this holder binds beyond the ones the other search
         * adapters bind.
         */
        public void bindViews(View root) {
            textView = (TextView) root.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) root.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace = (Space) root.findViewById(R.id.item_community_search_bottomspace);
            verticalLine = root.findViewById(R.id.v_item_community_vline);
            topSpace = (Space) root.findViewById(R.id.item_community_search_topspace);
        }
    }
}
