/*
 * Renders a list of brand entries as stacked rows that together look like one rounded card. Each
 * row shows only the brand name, and its position in the list decides the background shape, the
 * divider and the bottom spacing. Rows are recycled through a holder stored in the view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 设施设备字典
 */
public class EquipFacilityAdapter extends BaseAdapter<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> {

    public EquipFacilityAdapter(Context context,List<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> mList) {
        super(context, mList);
    }

    /**
     * The background comes from the row's place in the list: the first row gets top corners, or
     * all four corners when it is the only row; the last row gets bottom corners; middle rows get
     * flat side edges. For example, with three brands, positions 0, 1 and 2 get the top,
     * left-right and bottom shapes. The divider shows on every row except the first. The bottom
     * space shows only on the last row of a list with more than one entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EquipViewHolder equipViewHolder;
        View itemView=convertView;
        if(convertView==null){
            equipViewHolder=new EquipViewHolder();
            // Inflating with a null parent means the root layout params written in the XML are not
            // applied to the row.
            itemView=mInflater.inflate(R.layout.fm_item_community_search,null);
            equipViewHolder.bindViews(itemView);
            itemView.setTag(equipViewHolder);
        }else{
            equipViewHolder=(EquipViewHolder)itemView.getTag();
        }

        if(position==0){
            equipViewHolder.vLine.setVisibility(View.GONE);
            equipViewHolder.bottomSpace.setVisibility(View.GONE);

            if(mList.size()==1){
                equipViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else{
                equipViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        }else if(position==mList.size()-1){
            equipViewHolder.vLine.setVisibility(View.VISIBLE);
            equipViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            equipViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        }else{
            equipViewHolder.vLine.setVisibility(View.VISIBLE);
            equipViewHolder.bottomSpace.setVisibility(View.GONE);
            equipViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // The icon is hidden on every bind, so these rows show text only.
        equipViewHolder.imageView.setVisibility(View.GONE);
        String equipName=mList.get(position).getFmBrandName();
        equipViewHolder.textView.setText(equipName);
        return itemView;
    }
    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups. bindViews must
     * run once on each newly inflated row before the holder is read.
     */
    class EquipViewHolder{
        private RelativeLayout contentLayout;
        private TextView textView;
        private ImageView imageView;
        private Space bottomSpace;
        private View vLine;
        public void bindViews(View itemView){
            textView=(TextView)itemView.findViewById(R.id.item_community_search_textview);
            contentLayout=(RelativeLayout)itemView.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace=(Space)itemView.findViewById(R.id.item_community_search_bottomspace);
            vLine=itemView.findViewById(R.id.v_item_community_vline);
            imageView=(ImageView)itemView.findViewById(R.id.item_community_search_imageview);
        }
    }
}
