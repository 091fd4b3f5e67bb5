/*
 * Shows reasons as the rows of a single rounded card, each displaying its cause type name with the
 * select and arrow icons hidden. The row position picks the background shape and whether the
 * divider shows. Each row's views are cached in a holder stored in the view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 无设施施设备
 */
public class ReasonNotEquipAdapter extends BaseAdapter<FmReasonNotEquipBean.ReasonNotEquipItem> {
    public ReasonNotEquipAdapter(Context context, List<FmReasonNotEquipBean.ReasonNotEquipItem> mList) {
        super(context, mList);
    }

    /**
     * The first row gets top corners, or all corners when it is the only row, and its divider is
     * hidden. The last row gets bottom corners, and middle rows get straight side edges. For
     * example, with two reasons, row 0 gets the top shape, and row 1 gets the bottom shape with
     * its divider shown. All of this is set before the null check on the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder reasonViewHolder;
        View itemView=convertView;
        if(convertView==null){
            itemView=mInflater.inflate(R.layout.fm_item_getseason,null);
            reasonViewHolder=new ReasonViewHolder();
            reasonViewHolder.bindViews(itemView);
            itemView.setTag(reasonViewHolder);

        }
        else{
            reasonViewHolder=(ReasonViewHolder)itemView.getTag();
        }

        if(position==0){
            reasonViewHolder.vLine.setVisibility(View.GONE);
            if(mList.size()==1){
                reasonViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else{
                reasonViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        }else if(position==mList.size()-1) {
            reasonViewHolder.vLine.setVisibility(View.VISIBLE);
            reasonViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        }else{
            reasonViewHolder.vLine.setVisibility(View.VISIBLE);
            reasonViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // For a non-null item, both icons are hidden so the row shows only the cause type name.
        if(mList.get(position)!=null){
            reasonViewHolder.typeNameText.setText(mList.get(position).getCauseTypeName());
            reasonViewHolder.intoIcon.setVisibility(View.GONE);
            reasonViewHolder.isSelectIcon.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * bindViews runs once on each newly inflated row, before the holder is stored in the tag, and
     * the five views it finds are reused on every later bind.
     */
    class ReasonViewHolder{

        private TextView typeNameText;
        private ImageView isSelectIcon;
        private ImageView intoIcon;

        private RelativeLayout contentLayout;
        private View vLine;
        private void bindViews(View itemView){
           typeNameText=(TextView)itemView.findViewById(R.id.typeName_item);
           isSelectIcon=(ImageView)itemView.findViewById(R.id.isSelect_item);
           intoIcon=(ImageView)itemView.findViewById(R.id.into_item);
           contentLayout=(RelativeLayout)itemView.findViewById(R.id.rl_item_reason_rlcontent);
           vLine=itemView.findViewById(R.id.view_item_reason_vline);
        }
    }
}
