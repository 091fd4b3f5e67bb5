/*
 * Binds the buildings of a community to list rows, each showing the building name and a state
 * icon. A row's style comes from two sources: the entry's own isSelscted flag, and a position
 * saved under "last_item" in the "data" shared preferences, which is read again on every bind. A
 * tap on a row's container is passed to the BuildListCallback as that row's position.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @描述 楼栋列表
 */
public class BuildListAdapter extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> {

    /**
     * Receives row taps; supplied through the constructor that takes a context.
     */
    private BuildListCallback callback;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BuildListViewHolder holder;
        // This is read on each call, so a newly saved position shows up on the next redraw. The
        // default of -1 matches no position, so with nothing saved no row takes the middle style.
        int index = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("last_item",-1);
        if (convertView == null) {
            holder = new BuildListViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_screen_relative);
            convertView.setTag(holder);
        } else {
            holder = (BuildListViewHolder) convertView.getTag();
        }

        holder.label.setText(mList.get(position).getBuildName());
        // isSelscted wins over the saved position. For example, with "last_item" set to 3, row 3
        // gets the c11 colour and the mutislec icon only when its entry is not flagged.
        if (mList.get(position).isSelscted()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.label.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else {
            if (index == position) {
                holder.label.setTextColor(mContext.getResources().getColor(R.color.c11));
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setTextColor(mContext.getResources().getColor(R.color.bg_indicator70));
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));
            }
        }

        // The position is stored in the tag and read at click time because a recycled container
        // gets bound to other positions. Each bind also replaces the previous listener.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick((Integer) view.getTag());
            }
        });
        return convertView;
    }

    class BuildListViewHolder{

        TextView label;
        RelativeLayout container;
        ImageView icon;
    }

    /**
     * Passes null to the base class and sets no callback; the public constructor is the one that
     * supplies both.
     */
    protected BuildListAdapter() {
        super(null);
    }

    public BuildListAdapter(Context context, BuildListCallback callback) {
        super(context);
        this.callback = callback;
    }

    public interface BuildListCallback{
        void onItemClick(int position);
    }
}
