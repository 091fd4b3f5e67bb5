/*
 * Lists rooms by room number, with a tick icon and a label selected state driven by each bean's
 * isSelected flag. Taps on a row's LinearLayout container go to the RoomCallback as that row's
 * position.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 房间列表
 */
public class RoomAdapter extends BaseAdapter<CrmRoomBean> {

    private RoomCallback callback;

    public RoomAdapter(Context context, List<CrmRoomBean> data, RoomCallback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RoomViewHolder holder;

        if (convertView == null) {
            holder = new RoomViewHolder();
            // The iiem_room_list layout must contain ll_screen_container, item_screen_textView and
            // item_screen_image. If one is missing, findViewById yields null and the first bind
            // fails.
            convertView = mInflater.inflate(R.layout.iiem_room_list, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_screen_container);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }

        // Note the mapping. A bean with isSelected true gets an unselected label and the n2x icon,
        // and a false bean gets a selected label and the mutislec icon. Anyone changing the
        // styling has to keep both sides in step with that flag.
        if (mList.get(position).isSelected()) {
            holder.label.setSelected(false);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));//未选中时的状态
        } else {
            holder.label.setSelected(true);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        }

        holder.label.setText(mList.get(position).getRoomNo());

        // The position travels in the tag, so a recycled container reports the position of its
        // current row rather than the one it was created for.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callRoomBackPos((Integer) view.getTag());
            }
        });
        return convertView;
    }

    class RoomViewHolder {

        TextView label;
        ImageView icon;
        LinearLayout container;
    }

    public interface RoomCallback {
        void callRoomBackPos(int position);
    }
}
