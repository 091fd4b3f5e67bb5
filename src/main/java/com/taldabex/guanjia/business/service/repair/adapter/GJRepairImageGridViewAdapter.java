/*
 * Feeds a photo-picking grid of at most three tiles. While fewer than three local images are held,
 * tile 0 is an add-picture button and the images follow it. With three or more, the first three
 * images fill the grid and the add tile is gone. Taps on an image or its delete badge go to the
 * ItemClickListener passed to the constructor.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.guanjia.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description: 社区报事提报的ImageGridView适配器
 */
public class GJRepairImageGridViewAdapter extends BaseAdapter<String> {
	private ItemClickListener itemClickListener;
	private ViewHolder holder;

	public GJRepairImageGridViewAdapter(Context context, List<String> imageList, ItemClickListener itemClickListener) {
		super(context, imageList);
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		int n = 1;
		if (mList != null && mList.size() > 0) {
			if (mList.size() >= 3) {
				n = 3;
			} else {
				n = mList.size() + 1;
			}
		}
		return n;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.repair_adapter_img_gridview_item, null);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With three or more images the position is the list index; otherwise the images are
		// shifted by one, so with two images position 2 shows mList.get(1).
		if (mList != null && mList.size() >= 3) {
			String pic = mList.get(position);
			String tempPic = "file://" + pic;
			ImageManager.displayImage(mContext, tempPic, holder.ivPic);
			holder.ivDel.setVisibility(View.VISIBLE);
		} else {
			if (position == 0) {
				holder.ivPic.setImageResource(R.drawable.common_icon_add_picture);
				holder.ivDel.setVisibility(View.GONE);
			} else {
				String pic = mList.get(position - 1);
				String tempPic = "file://" + pic;
				ImageManager.displayImage(mContext, tempPic, holder.ivPic);
				holder.ivDel.setVisibility(View.VISIBLE);
			}
		}
		// Listeners get the grid position, so while the add tile is present a receiver must
		// subtract one to reach the image index; a tap on the add tile arrives as position 0.
		holder.ivPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (itemClickListener != null) {
					itemClickListener.onImgClick(position);
				}
			}
		});
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (itemClickListener != null) {
					itemClickListener.onDeletClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * GridViewImg item控件点击事件
	 */
	public interface ItemClickListener {
		void onImgClick(int position);
		void onDeletClick(int position);
	}

	public static class ViewHolder {
		ImageView ivPic;
		ImageView ivDel;
	}
}
