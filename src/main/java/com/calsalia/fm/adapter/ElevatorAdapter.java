/*
 * Lists equipment as one grouped card, choosing each row's divider, bottom spacer and corner
 * background from its position. Each row shows the equipment name and a second line with the code,
 * prefixed by the location when there is one. The list and inflater come from the framework base
 * adapter, and the view holder is kept in the row's tag.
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
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean.EquipmentListBean;

import java.util.List;

public class ElevatorAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<EquipmentListBean> {
    public ElevatorAdapter(Context context, List<EquipmentListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ElevatorViewHolder elevatorViewHolder;
        if (convertView == null) {
            elevatorViewHolder = new ElevatorViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_elevoter, null);
            elevatorViewHolder.bindViews(convertView);
            convertView.setTag(elevatorViewHolder);
        } else {
            elevatorViewHolder = (ElevatorViewHolder) convertView.getTag();
        }
        // Each branch sets the divider, the bottom spacer and the background, so recycled views
        // reset fully. A single item takes only this branch, with full corners and no bottom
        // spacer.
        if (position == 0) {
            elevatorViewHolder.dividerView.setVisibility(View.GONE);
            elevatorViewHolder.bottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1) {
                // 只有一条数据
                elevatorViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                elevatorViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            elevatorViewHolder.dividerView.setVisibility(View.VISIBLE);
            elevatorViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            elevatorViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            elevatorViewHolder.dividerView.setVisibility(View.VISIBLE);
            elevatorViewHolder.bottomSpace.setVisibility(View.GONE);
            elevatorViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        String name = mList.get(position).getEquipmentName();
        String location = mList.get(position).getLocation();
        String code = mList.get(position).getEquipmentCode();
        // For example, location "B1" and code "E01" show "B1 E01"; an empty location shows the
        // code alone.
        if (!TextUtils.isEmpty(location)) {
            code = location + " " + code;
        }
        elevatorViewHolder.nameView.setText(name);
        elevatorViewHolder.codeView.setText(code);
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class ElevatorViewHolder {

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
