/*
 * Renders facility search results as rows of a grouped card list, showing only the facility name.
 * getView inflates the shared search-row layout only when no recycled view is offered, and caches
 * its children in a holder stored as the view's tag. Each row's position in the inherited list
 * picks its background shape, divider and bottom spacer, so the first, middle and last rows join
 * into one card with rounded outer corners.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * PackageName：com.calsalia.fm.adapter
 * Description：设施搜索adapter
 */
public class FacilityListAdapter extends BaseAdapter<FacilityListBean> {

    public FacilityListAdapter(Context mContext, List<FacilityListBean> list) {
        super(mContext, list);
    }

    /**
     * Caches the row's children; bindViews must run on a newly inflated row before these fields
     * are used.
     */
    class FacilityViewHolder {
        private TextView nameText;
        private RelativeLayout contentLayout;
        private Space bottomSpace;
        private View vLine;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace= (Space) view.findViewById(R.id.item_community_search_bottomspace);
            vLine=  view.findViewById(R.id.v_item_community_vline);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacilityViewHolder facilityViewHolder = null;
        if (convertView == null) {
            facilityViewHolder = new FacilityViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            facilityViewHolder.bindViews(convertView);
            convertView.setTag(facilityViewHolder);
        } else {
            facilityViewHolder = (FacilityViewHolder) convertView.getTag();
        }
        // Each branch sets all three styling properties, because a recycled row keeps whatever its
        // previous position set. A single result is both first and last, and the first branch
        // wins, so it gets the all-corners shape; in a list of four, rows 1 and 2 get the
        // side-only shape, and only row 3 shows the bottom spacer.
        if(position==0){
            facilityViewHolder.vLine.setVisibility(View.GONE);
            facilityViewHolder.bottomSpace.setVisibility(View.GONE);
            if(mList.size()==1){
                facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else{
                facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        }else if(position==mList.size()-1){
            facilityViewHolder.vLine.setVisibility(View.VISIBLE);
            facilityViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        }else {
            facilityViewHolder.vLine.setVisibility(View.VISIBLE);
            facilityViewHolder.bottomSpace.setVisibility(View.GONE);
            facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        // Only the name is shown here; the entry is not null-checked before the getter call.
        String searchContent = mList.get(position).getFacilityName();
        facilityViewHolder.nameText.setText(searchContent);
        return convertView;
    }
}
