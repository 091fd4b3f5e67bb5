/*
 * Feeds a grid of attachment thumbnails, loading each AttachBean's URL through ImageManager and
 * adding one placeholder cell while there are fewer than maxCount attachments. The constructor
 * fixes a single cell size from maxCount and the screen density, and every cell shares that size.
 * The adapter holds the caller's list rather than a copy, so changes to that list show once the
 * grid is refreshed.
 */
package com.calsalia.property.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class AttachGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int maxCount;

	private List<AttachBean> attachments;

	public AttachGridAdapter(Context context, List<AttachBean> attachments, int maxCount) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.attachments = attachments;
		this.maxCount = maxCount;
		// Four or more slots use 66 dp square cells and fewer slots use 90 dp; at density 2.0 that
		// is 132 or 180 pixels per side.
		if (maxCount >= 4) {
			int width = (int) (ScreenUtil.getDensity(context) * (90 - 24));
			int height = (int) (ScreenUtil.getDensity(context) * (90 - 24));

			itemLayoutParams = new AbsListView.LayoutParams(width, height);
		} else {
			int width = (int) (ScreenUtil.getDensity(context) * 90);
			int height = (int) (ScreenUtil.getDensity(context) * 90);

			itemLayoutParams = new AbsListView.LayoutParams(width, height);
		}
	}

	/**
	 * Set once in the constructor and applied to every cell that getView builds.
	 */
	private AbsListView.LayoutParams itemLayoutParams;

	@Override
	public int getCount() {
		int size = 0;
		// One extra cell holds the placeholder while below the limit. With maxCount 3 and two
		// attachments the grid shows three cells; with three or more attachments it shows exactly
		// three, so attachments past the limit are not displayed.
		if ((attachments.size()) < maxCount) {
			size = attachments.size() + 1;
		} else {
			size = maxCount;
		}
		return size;
	}

	@Override
	public Object getItem(int i) {
		// Positions past the last attachment, such as the placeholder cell, give null.
		return attachments.size() - 1 < i ? null : attachments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A new cell is inflated on every call instead of reusing convertView, so the holder lives
		// only for this call.
		convertView = inflater.inflate(R.layout.item_photos, null);
		convertView.setLayoutParams(itemLayoutParams);
		AttachViewHolder holder = new AttachViewHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
		if (attachments.size() > position) {
			AttachBean attachBean = attachments.get(position);
			ImageManager.displayImage(BaseApplication.getApplication(), attachBean.getUrl(), holder.imageView);
		} else {
			// The placeholder drawable depends on maxCount: one image when it is exactly 3,
			// another for any other limit.
			if (maxCount != 3) {
				holder.imageView.setImageResource(R.drawable.img_addphoto);
			} else {
				holder.imageView.setImageResource(R.drawable.img_push);
			}
		}
		return convertView;
	}

	class AttachViewHolder {
		private ImageView imageView;
	}

}
