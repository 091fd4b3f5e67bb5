/*
 * Renders each equipment search result as one row of a grouped card list, showing the equipment
 * code and name joined by two spaces. getView inflates the row layout only when no recycled view
 * is offered, and keeps the looked-up children in a holder stored as the view's tag, so later
 * reuse skips findViewById. The row's position in the inherited list decides which background
 * shape, divider and bottom spacer it gets, so the first, middle and last rows together form one
 * card.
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
 * PackageName：com.calsalia.fm.adapter
 * Description：设备搜索adapter
 */
public class EquipmentListAdapter extends BaseAdapter<FmEquipFacilityBean.EquipmentListBean> {

    public EquipmentListAdapter(Context mContext, List<FmEquipFacilityBean.EquipmentListBean> list) {
        super(mContext, list);
    }

    /**
     * Caches the row's child views; bindViews must run once on a freshly inflated row before any
     * field is read.
     */
    class EquipmentViewHolder {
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
        EquipmentViewHolder equipmentViewHolder = null;
        if (convertView == null) {
            equipmentViewHolder = new EquipmentViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            equipmentViewHolder.bindViews(convertView);
            convertView.setTag(equipmentViewHolder);
        } else {
            equipmentViewHolder = (EquipmentViewHolder) convertView.getTag();
        }
        // Every branch sets the divider, spacer and background explicitly, because a recycled row
        // still carries the state of the position it showed before. With one result, position 0 is
        // also the last index, but the first branch wins and gives the fully rounded shape; with
        // three results, rows 0, 1 and 2 get the top, side-only and bottom shapes.
        if(position==0){
            equipmentViewHolder.vLine.setVisibility(View.GONE);
            equipmentViewHolder.bottomSpace.setVisibility(View.GONE);
            if(mList.size()==1){
                equipmentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else{
                equipmentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        }else if(position==mList.size()-1){
            equipmentViewHolder.vLine.setVisibility(View.VISIBLE);
            equipmentViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            equipmentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        }else {
            equipmentViewHolder.vLine.setVisibility(View.VISIBLE);
            equipmentViewHolder.bottomSpace.setVisibility(View.GONE);
            equipmentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        // Java string concatenation turns a null code or name into the text "null"; code "E01" and
        // name "Pump" show as "E01  Pump".
        String searchContent = mList.get(position).getEquipmentName();
        String equipmentCode = mList.get(position).getEquipmentCode();
        equipmentViewHolder.nameText.setText(equipmentCode + "  " + searchContent);
        return convertView;
    }
}
