/*
 * Lists regions as one grouped card, deciding each row's divider, spacers and corner background
 * from its position. The first row gets top corners and a top spacer, the last gets bottom
 * corners, divider and bottom spacer, and middle rows get straight sides with a divider. A single
 * row gets a fully rounded background. The name shown is the region name.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean.RegionlistBean;

import java.util.List;

public class CommunitySearchAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<RegionlistBean> {

    public CommunitySearchAdapter(Context context, List<RegionlistBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder communityViewHolder;
        if (convertView == null) {
            communityViewHolder = new CommunityViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            communityViewHolder.bindViews(convertView);
            convertView.setTag(communityViewHolder);
        } else {
            communityViewHolder = (CommunityViewHolder) convertView.getTag();
        }
        // Every branch sets all three visibilities and the background, so a recycled view carries
        // no look over from its previous row.
        if (position == 0) {
            communityViewHolder.dividerView.setVisibility(View.GONE);
            communityViewHolder.bottomSpace.setVisibility(View.GONE);
            communityViewHolder.topSpace.setVisibility(View.VISIBLE);
            // With one item, position 0 is also the last row. Only this branch runs, giving full
            // corners, a top spacer and no bottom spacer.
            if(mList.size() == 1){
                // 只有一条数据
                communityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else {
                communityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            communityViewHolder.dividerView.setVisibility(View.VISIBLE);
            communityViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            communityViewHolder.topSpace.setVisibility(View.GONE);
            communityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            communityViewHolder.dividerView.setVisibility(View.VISIBLE);
            communityViewHolder.bottomSpace.setVisibility(View.GONE);
            communityViewHolder.topSpace.setVisibility(View.GONE);
            communityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        String communityName = mList.get(position).getRegionName();
        communityViewHolder.nameView.setText(communityName);
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class CommunityViewHolder {

        private View dividerView;

        private Space bottomSpace;
        
        private Space topSpace;

        private TextView nameView;

        private RelativeLayout contentLayout;

        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace = (Space) view.findViewById(R.id.item_community_search_bottomspace);
            dividerView = view.findViewById(R.id.v_item_community_vline);
            topSpace = (Space) view.findViewById(R.id.item_community_search_topspace);
        }
    }

}
