/*
 * Feeds notices of mixed types into rows of the notice_item layout, each marked with a type name
 * on a rounded, colored badge. The name and color come from matching the notice's type against the
 * dictionary list passed in with the notices, falling back to a default label and blue. Rows are
 * recycled through a ViewHolder tag, and every optional field sets its visibility in both branches
 * so that state from a recycled row does not carry over.
 */
package com.taldabex.guanjia.business.message.notice.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeTypeBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	
	private List<GJNoticeBean> noticeList;
	private List<GJNoticeTypeBean> noticeTypeList;
	private Context mContext;
	private LayoutInflater mInflater;

	public NoticeListAdapter(Context ctx, List<GJNoticeBean> noticeList, List<GJNoticeTypeBean> noticeTypeList) {
		this.noticeList = noticeList;
		this.noticeTypeList = noticeTypeList;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the notice bean.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * setBackground needs API 16 (Jelly Bean); the annotation only silences the lint check for
	 * older targets.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GJNoticeBean homeNoticeBean = noticeList.get(position);
		// 公告类型
		Integer noticeType = homeNoticeBean.getNoticeType();
		// 标题
		holder.titleTv.setText(homeNoticeBean.getName());
		// 发布人
		if (!TextUtils.isEmpty(homeNoticeBean.getCreateAt())) {
			holder.nameTv.setVisibility(View.VISIBLE);
			holder.nameTv.setText(homeNoticeBean.getCreateAt());
		} else {
			holder.nameTv.setVisibility(View.GONE);
		}
		// 时间
		holder.timeTv.setText(DateUtil.formatDatetime(homeNoticeBean.getCreateTime()));
		// 内容
		if (!TextUtils.isEmpty(homeNoticeBean.getDesc())) {
			// This adapter shows getDesc as the body text.
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.contentTv.setText(homeNoticeBean.getDesc());
		} else {
			holder.contentTv.setVisibility(View.GONE);
		}
		// 公告的图片
		List<String> imgs = homeNoticeBean.getImgs();
		if (imgs != null && imgs.size() > 0) {
			holder.noticeImage.setVisibility(View.VISIBLE);
			ImageManager.displayImage(mContext, imgs.get(0), holder.noticeImage);
		} else {
			holder.noticeImage.setVisibility(View.GONE);
		}
		// 公告类型名称和颜色
		String[] noticeNameAndColor = getNoticeNameAndColor(noticeType, noticeTypeList);
		// 设置类型名称
		holder.noticeTypeTv.setText("  " + noticeNameAndColor[0] + "  ");
		// A new drawable is built on each bind, because every row may need a different color.
		holder.noticeTypeTv.setBackground(createGradientDrawable(noticeNameAndColor[1]));
		return convertView;
	}

	/**
	 * 设置圆角矩形Drawable
	 * 
	 * @param colorStr
	 * @return
	 */
	private GradientDrawable createGradientDrawable(String colorStr) {
		// 矩形边框宽度
		int strokeWidth = 5;
		// 矩形边框外圆角
		int roundRadius = 50;
		// 矩形内部填充颜色
		int fillColor = 0;
		// 描边颜色
		int strokeColor = 0;
		// Normalizes the color to the "#" form that Color.parseColor takes. For example,
		// "0xFF0000" becomes "FF0000" and then "#FF0000", "16b3ff" becomes "#16b3ff", and
		// "#16b3ff" is left unchanged.
		if (colorStr.startsWith("0x")) {
			colorStr = colorStr.substring(2, colorStr.length());
		}
		if (!colorStr.contains("#")) {
			colorStr = "#" + colorStr;
		}
		try {
			// Stroke and fill use the same color, so the 5-pixel border blends into the badge.
			fillColor = Color.parseColor(colorStr);
			strokeColor = fillColor;
		} catch (Exception e) {
			// Any string that parseColor rejects falls back to the color resource c11.
			fillColor = mContext.getResources().getColor(R.color.c11);
			strokeColor = fillColor;
		}
		GradientDrawable drawable = new GradientDrawable();
		// 配置
		drawable.setColor(fillColor);
		// A radius of 50 pixels rounds the short badge into a pill shape.
		drawable.setCornerRadius(roundRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	/**
	 * 获取公告类型名称和颜色
	 * 
	 * @param noticeType
	 *            公告类型
	 * @param noticeTypeList
	 *            公告类型字典表
	 * @return
	 */
	private String[] getNoticeNameAndColor(Integer noticeType, List<GJNoticeTypeBean> noticeTypeList) {
		// 默认类型名称和颜色
		String[] nameAndColor = new String[] { "公告", "#16b3ff" };
		// 循环查找对应公告类型名称和颜色
		for (GJNoticeTypeBean noticeTypeBean : noticeTypeList) {
			// 类型字典表中类型值
			Integer type = noticeTypeBean.getNoticeType();
			// 如果该公告类型在字典表中存在
			if (noticeType == null ? type == null : noticeType.equals(type)) {
				// A type matches when both values are equal, or when both are null. Because of the
				// break, the first matching entry wins.
				nameAndColor[0] = noticeTypeBean.getNoticeName();
				nameAndColor[1] = noticeTypeBean.getNoticeColor();
				break;
			}
		}
		// With no match, the default is kept. For example, type 3 against a dictionary holding
		// types 1 and 2 gives "公告" and "#16b3ff".
		return nameAndColor;
	}

	private class ViewHolder {
		public TextView noticeTypeTv;
		public TextView titleTv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView contentTv;
		public ImageView noticeImage;
	}
}
