/*
 * Feeds a grid of photo thumbnails from a list of path strings, each loaded through ImageManager,
 * plus one trailing placeholder cell while there are fewer than maxCount photos. The constructor
 * fixes one cell size from maxCount and the screen density, and all cells share it. The adapter
 * keeps the caller's list itself, not a copy.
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
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int maxCount;

	private List<String> photos;

	public PhotoGridAdapter(Context context, List<String> photos, int maxCount) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.photos = photos;
		this.maxCount = maxCount;
		// A limit of four or more gives 66 dp cells, otherwise 90 dp; at density 3.0 that is 198
		// or 270 pixels per side.
		if (maxCount >= 4) {
			int width = (int) (ScreenUtil.getDensity(context) * (90 - 24));
			int height = (int) (ScreenUtil.getDensity(context) * (90 - 24));

			layoutParams = new AbsListView.LayoutParams(width, height);
		} else {
			int width = (int) (ScreenUtil.getDensity(context) * 90);
			int height = (int) (ScreenUtil.getDensity(context) * 90);

			layoutParams = new AbsListView.LayoutParams(width, height);
		}
	}

	private AbsListView.LayoutParams layoutParams;

	@Override
	public int getCount() {
		int size = 0;
		// Example: maxCount 5 with two photos gives three cells, the last being the placeholder;
		// six photos give five cells, and the sixth photo is not shown.
		if ((photos.size()) < maxCount) {
			size = photos.size() + 1;
		} else {
			size = maxCount;
		}
		return size;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for the placeholder position and for any index past the last photo.
		return photos.size() - 1 < i ? null : photos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		convertView = inflater.inflate(R.layout.item_photos, null);
		convertView.setLayoutParams(layoutParams);
		PhotoViewHolder holder = new PhotoViewHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
		// Positions inside the list show their photo; the one remaining position is the
		// placeholder, whose drawable is chosen by whether maxCount equals 3.
		if (photos.size() > position) {
			String path = photos.get(position);
			ImageManager.displayImage(BaseApplication.getApplication(), path, holder.imageView);
		} else {
			if (maxCount != 3) {
				holder.imageView.setImageResource(R.drawable.img_addphoto);
			} else {
				holder.imageView.setImageResource(R.drawable.img_push);
			}
		}
		return convertView;
	}

	class PhotoViewHolder {
		private ImageView imageView;
	}

}
