/*
 * Feeds a list of group notices into rows of the shared notice_item layout, with the type label
 * always hidden. Rows are recycled through a ViewHolder kept as the view's tag, so every bind sets
 * both the visibility and the text of each optional field. The list is the caller's own object,
 * and delItem removes from it directly before refreshing the view.
 */
package com.taldabex.guanjia.business.message.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

public class GroupNoticeListAdapter extends BaseAdapter {

	private List<GJNoticeBean> noticeList;
	private Context mContext;
	private LayoutInflater mInflater;

	public GroupNoticeListAdapter(Context ctx, List<GJNoticeBean> noticeList) {
		this.noticeList = noticeList;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem has no such guard, so it must only get positions
		// below getCount.
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return noticeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_item, null);
			holder = new ViewHolder();
			holder.noticeTypeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_image);
			// The holder saves the findViewById lookups when this view is recycled for another
			// row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GJNoticeBean socialGroupNotice = noticeList.get(position);
		//隐藏公告类型
		holder.noticeTypeTv.setVisibility(View.GONE);
		holder.titleTv.setText(socialGroupNotice.getName());
		// The name line shows the value of getCreateAt.
		holder.nameTv.setText(socialGroupNotice.getCreateAt());
		Long createTime = socialGroupNotice.getCreateTime();
		holder.timeTv.setText(DateUtil.formatDatetime(createTime));
		// 内容
		if (TextUtils.isEmpty(socialGroupNotice.getContent())) {
			holder.contentTv.setVisibility(View.GONE);
		} else {
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.contentTv.setText(socialGroupNotice.getContent());
		}

		// 公告的图片
		List<String> imgs = socialGroupNotice.getImgs();
		// Only the first image is shown; any others are ignored.
		if (imgs != null && imgs.size() > 0) {
			holder.noticeImage.setVisibility(View.VISIBLE);
			ImageManager.displayImage(mContext, imgs.get(0), holder.noticeImage);
		} else {
			holder.noticeImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView noticeTypeTv;
		public TextView titleTv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView contentTv;
		public ImageView noticeImage;
	}
	
	/**
	 * Removes the first notice whose id equals billboardId, then refreshes. Example: with ids [a,
	 * b, c] and "b", the list becomes [a, c]. With no match, nothing changes and no refresh is
	 * made.
	 */
	public void delItem(String billboardId){
		for (GJNoticeBean noticeBean : noticeList) {
			if(noticeBean.getBillboardId().equals(billboardId)){
				// Breaking right after the removal is what stops the for-each loop from going on
				// over a changed list, which would throw ConcurrentModificationException.
				noticeList.remove(noticeBean);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
}
