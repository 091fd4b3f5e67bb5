/*
 * Lists regions by community name; only the label's selected state follows each entry's isSelected
 * flag. No click handling or callback is set up here.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 区域列表
 */
public class RegionAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean> {

    public RegionAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // Reuses the holder stored in the view's tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            holder = new RegionViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        // mList.get throws if the position is outside the list, so the list's count must match
        // mList.
        holder.label.setText(mList.get(position).getCommunityname());
        // Only the label's selected state differs between the branches. The icon is hidden in
        // both, so no region row ever shows it.
        if (mList.get(position).isSelected()) {
            holder.label.setSelected(true);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.label.setSelected(false);
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class RegionViewHolder {
        TextView label;
        ImageView icon;
    }
}
