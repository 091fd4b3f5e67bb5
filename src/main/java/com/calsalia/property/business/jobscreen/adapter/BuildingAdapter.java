/*
 * Binds building beans to rows that show the name and an icon. Each row is styled from the host
 * ListView's checked state combined with the bean's isLast_select flag. The adapter keeps the
 * ListView given to its constructor so that getView can ask which positions are checked.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 楼栋列表
 */
public class BuildingAdapter extends BaseAdapter<CrmBuildingBean> {

    /**
     * Queried for every row; isItemChecked only reports true when the list has a single or
     * multiple choice mode set.
     */
    private ListView listView;

    public BuildingAdapter(Context context, List<CrmBuildingBean> data, ListView listView) {
        super(context, data);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BuildingViewHolder holder;
        mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (convertView == null) {
            holder = new BuildingViewHolder();
            // Inflated against the parent without attaching, so the row's layout params are
            // resolved for the list while the ListView still adds the view itself.
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
    } else {
        holder = (BuildingViewHolder) convertView.getTag();
    }
        holder.label.setText(mList.get(position).getBuildName());//设置每个条目的标签

        // There are three outcomes. A checked row that is also the last selected gets c11 with the
        // mutislec icon, a checked row that is not gets bg_indicator70 with the muliselect702
        // icon, and an unchecked row gets c4 with the n2x icon.
        if(listView.isItemChecked(position)){//判断条目是否被选中
            if (mList.get(position).isLast_select()){
                holder.label.setTextColor(mContext.getResources().getColor(R.color.c11));//设置条目标签的颜色
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));//设置条目图标
            }else{
                holder.label.setTextColor(mContext.getResources().getColor(R.color.bg_indicator70));//设置条目标签的颜色
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));//设置条目图标
            }
        }else {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.c4));//设置条目标签的颜色
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));//未选中时的状态
        }
        return convertView;
    }

    class BuildingViewHolder {
        TextView label;
        ImageView icon;
    }
}
