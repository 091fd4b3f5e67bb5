/*
 * Lists regions for a multi-select screen: each row colours its name and swaps its check icon by
 * the region's selected flag, and a tap reports the row's position through RegionCallback. The
 * adapter never changes the selected flag itself; the callback's owner must update the flags and
 * refresh the list for a tap to show.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RegionAdapter extends BaseAdapter<NewFmCommunityBean.RegionlistBean> {
    private RegionCallback callback;

    /**
     * The callback is required, since every tap calls it without a null check.
     */
    public RegionAdapter(Context context, List<NewFmCommunityBean.RegionlistBean> list, RegionCallback c) {
        super(context, list);
        this.callback = c;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        RegionAdapter.RegionViewHolder holder = null;

        if (view == null) {
            holder = new RegionAdapter.RegionViewHolder();
            view = mInflater.inflate(R.layout.fm_item_screen_fragment_listview, null);
            holder.nameView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) view.findViewById(R.id.item_screen_image);
            holder.container = (RelativeLayout) view.findViewById(R.id.item_screen_relative);
            view.setTag(holder);
        } else {
            holder = (RegionAdapter.RegionViewHolder) view.getTag();
        }
        // Both states keep the icon visible and differ only in text colour and drawable, so a
        // recycled row gets both set anew on every bind.
        if (mList.get(position).isSelect()) {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.c11));
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        }
        holder.nameView.setText(mList.get(position).getRegionName());
        // The position is stored on the tapped view and read back at click time; since the tag and
        // listener are reset on each bind, a recycled row reports its current position.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callBackPos((Integer) v.getTag());
            }
        });
        return view;
    }

    class RegionViewHolder {
        TextView nameView;
        ImageView icon;
        RelativeLayout container;
    }

    public interface RegionCallback {
        void callBackPos(int position);
    }
}
