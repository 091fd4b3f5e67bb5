/*
 * Feeds a list of ShareChannel objects into a grid, inflating one icon-and-label cell per channel
 * and reusing recycled cells through a ViewHolder kept in each view's tag.
 */
package com.taldabex.guanjia.global.business.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.business.share.channel.base.ShareChannel;

import java.util.List;

public class ShareChannelAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShareChannel> channels;

	public ShareChannelAdapter(Context context, List<ShareChannel> referenceList) {
		this.context = context;
		// Keeps the caller's list object itself rather than a copy.
		channels = referenceList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so position alone identifies a channel, as the popup's click
		// handler relies on.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for newly inflated cells; recycled cells reuse the holder
		// stored as their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.share_panel_popup_grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShareChannel channel = (ShareChannel) getItem(position);
		holder.icon.setImageResource(channel.getIconRes());
		holder.title.setText(channel.getLabel());
		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
		public TextView title;
	}
}
