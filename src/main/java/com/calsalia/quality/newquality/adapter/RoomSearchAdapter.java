/*
 * Shows room search results as rows whose text is each room's name, reusing recycled rows through
 * a holder stored as the view's tag.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 说明 ：房间搜索适配器
 */
public class RoomSearchAdapter extends BaseAdapter<BuildListEntity.RoomListEntity> {

    public RoomSearchAdapter(Context context, List<BuildListEntity.RoomListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RoomViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RoomViewHolder();
            convertView = mInflater.inflate(R.layout.qm_item_community_search, null);
            viewHolder.labelText = convertView.findViewById(R.id.item_community_search_textview);
            viewHolder.iconView = convertView.findViewById(R.id.item_community_search_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoomViewHolder) convertView.getTag();
        }

        // The item is read straight from mList with no null check, so the list and its entries
        // must be non-null.
        viewHolder.labelText.setText(mList.get(position).getRoomName());
        return convertView;
    }

    /**
     * Holds the label and icon views found when a row is first inflated.
     */
    class RoomViewHolder {
        private TextView labelText;
        private ImageView iconView;
    }
}
