/*
 * Lists facilities as one grouped card in the same style as the elevator list, reusing its row
 * layout. Each row shows the facility name and its code, prefixed by the location when present.
 * The divider, bottom spacer and corner background come from the row's position within the list.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;

import java.util.List;

public class FacilityAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<FacilityListBean> {
    public FacilityAdapter(Context context, List<FacilityListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacilityViewHolder facilityViewHolder;
        if (convertView == null) {
            facilityViewHolder = new FacilityViewHolder();
            // Uses the elevator row layout, so the ids in bindViews are that layout's ids.
            convertView = mInflater.inflate(R.layout.fm_item_elevoter, null);
            facilityViewHolder.bindViews(convertView);
            convertView.setTag(facilityViewHolder);
        } else {
            facilityViewHolder = (FacilityViewHolder) convertView.getTag();
        }
        // Each branch sets the divider, the bottom spacer and the background, so recycled views
        // reset fully. A single item stays in this branch with full corners.
        if (position == 0) {
            facilityViewHolder.dividerView.setVisibility(View.GONE);
            facilityViewHolder.bottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1) {
                // 只有一条数据
                facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            facilityViewHolder.dividerView.setVisibility(View.VISIBLE);
            facilityViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            facilityViewHolder.dividerView.setVisibility(View.VISIBLE);
            facilityViewHolder.bottomSpace.setVisibility(View.GONE);
            facilityViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        String name = mList.get(position).getFacilityName();
        String location = mList.get(position).getLocation();
        String code = mList.get(position).getFacilityCode();
        // For example, location "B1" and code "F01" show "B1 F01"; an empty location shows the
        // code alone.
        if (!TextUtils.isEmpty(location)) {
            code = location + " " + code;
        }
        facilityViewHolder.nameView.setText(name);
        facilityViewHolder.codeView.setText(code);
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class FacilityViewHolder {

        private View dividerView;

        private Space bottomSpace;

        private TextView nameView;

        private TextView codeView;

        private LinearLayout contentLayout;

        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.name_item);
            codeView = (TextView) view.findViewById(R.id.code_item);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_item_elevator_llcontent);
            bottomSpace = (Space) view.findViewById(R.id.space_item_elevator_bottomspace);
            dividerView = view.findViewById(R.id.view_item_elevator_vline);
        }
    }
}
