/*
 * Shows a list of image addresses as rounded thumbnails in a grid, one tile per entry. A tap opens
 * PageManager's image preview at the tapped index over the whole list. It extends Android's own
 * BaseAdapter and holds its own context, inflater and list.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.widget.RoundImageView;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.image.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 报事图片的ImageGridView适配器，点击图片跳转到图片预览页面
 */
public class RepairGridViewImgAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> imgList;

	public RepairGridViewImgAdapter(Context mContext, List<String> imgList) {
		this.mContext = mContext;
		this.imgList = imgList;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// imgList must be non-null; its size is the tile count, and getItem returns the entry at
		// the same index.
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell tiles apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.repair_adapter_grid_img_item, null);
			holder = new ViewHolder();
			holder.accidentPic = (RoundImageView) convertView.findViewById(R.id.accident_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageManager.displayImage(mContext, imgList.get(position), holder.accidentPic);
		holder.accidentPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity and imgList an ArrayList at runtime for these casts
				// to succeed; the preview gets the list object itself along with the tapped
				// position.
				PageManager.getInstance().start2ImagePreviewActivity((Activity) mContext, (ArrayList<String>) imgList, position);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public RoundImageView accidentPic;
	}
}
