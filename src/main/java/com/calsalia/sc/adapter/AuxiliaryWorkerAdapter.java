/*
 * Binds a list of Auxiliary entries to rows that each show an optional section header, the
 * person's name and a check icon. The first pinnedCount positions form a pinned group with a
 * single title row at position 0; every later position shows a letter header only when it is the
 * first non-pinned entry with that first letter. When a filter key is set, each match of the key
 * in the lowercased name is shown in blue. applyFilter stores the key, reads the pinned count
 * again from pinnedList and triggers a redraw, so getView picks up both on the next pass.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean.DataBean.ResultListBean.Auxiliary;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class AuxiliaryWorkerAdapter extends BaseAdapter {
	/**
	 * The same list is handed to the base adapter, and getView uses row positions as indexes into
	 * it, so the first pinnedCount entries here are the rows drawn as the pinned group.
	 */
	List<Auxiliary> auxiliaryList;
	List<Auxiliary> pinnedList;
	private int pinnedCount;// 要置顶的List中的个数
	/**
	 * Kept in lower case by applyFilter; while it is empty, names are shown as given with no
	 * highlighting.
	 */
	private String filterKey = "";

	/**
	 * pinnedCount is taken from pinnedList once here; later size changes in pinnedList only take
	 * effect when applyFilter runs.
	 */
	public AuxiliaryWorkerAdapter(Context context, List<Auxiliary> auxiliaryList,List<Auxiliary> pinnedList) {
		super(context, auxiliaryList);
		this.auxiliaryList = auxiliaryList;
		this.pinnedList = pinnedList;
		this.pinnedCount = pinnedList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// stored in the view's tag is reused, so each branch below must reset every header and
		// icon state.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sc_item_select_worker, null);
			// initialize the view holder
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			// retrieve the holder
			holder = (ViewHolder) convertView.getTag();
		}
		Auxiliary auxiliary = auxiliaryList.get(position);
		if (auxiliary != null) {
			// 利用字母来取ASCII值,再通过ASCII值查询Letter出现的位置,为该位置则将Letter显示出来
			if (position < pinnedCount) {
				if (position == 0) {
					// 显示置顶分组的标题
					holder.headerView.setVisibility(View.VISIBLE);
					holder.headerView.setText(StringUtils.getString(R.string.sc_last_with_man));
					setHeaderLayout(holder.headerView);
				} else {
					holder.headerView.setVisibility(View.GONE);
				}
			} else {
				// Example: with 2 pinned rows and letters "a" at 2 and "b" at 3, position 3 gives
				// code 'B' (66), the scan from index 2 returns 3, and the header "B" is shown.
				int letterCode = getLetterCode(position);
				int letterCodePosition = getPositionForLetter(letterCode);
				if (position == letterCodePosition) {
					// 显示Letter
					holder.headerView.setVisibility(View.VISIBLE);
					holder.headerView.setText(auxiliary.getLetter().toUpperCase());
					setSmallHeaderLayout(holder.headerView);
				}else {
					holder.headerView.setVisibility(View.GONE);
				}
			}

			// 对高亮显示的处理
			if (TextUtils.isEmpty(filterKey)) {
				holder.nameView.setText(auxiliary.getAuxiliaryUserName());
			} else {
				// Once a filter is set, the name is shown in lower case even where nothing
				// matches, because the lowercased copy is what gets displayed.
				String targetStr = auxiliary.getAuxiliaryUserName().toLowerCase();
				if (targetStr.length() >= filterKey.length()) {
					SpannableString spannableString = new SpannableString(targetStr);
					if (targetStr.contains(filterKey)) {
						int count = 0;
						// Marks matches that do not overlap: for "banana" and key "an", spans
						// cover 1–3 and then 3–5, after which indexOf from 5 returns -1 and the
						// loop ends.
						while (count < targetStr.length()) {
							if (targetStr.indexOf(filterKey, count) != -1) {
								spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")), targetStr.indexOf(filterKey, (count)), targetStr.indexOf(filterKey, (count)) + filterKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								count = targetStr.indexOf(filterKey, (count)) + filterKey.length();
							} else {
								break;
							}
						}
					}
					holder.nameView.setText(spannableString);
				} else {
					holder.nameView.setText(targetStr);
				}
			}

			// The icon is set in both cases, so a recycled row never keeps the check state of the
			// entry it showed before.
			if (auxiliary.isChecked()) {
				holder.checkIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_multiple_round_check));
			} else {
				holder.checkIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_multiple_round_uncheck));
			}
		}
		return convertView;
	}

	/**
	 * Returns the character code of the uppercased first letter, for example "b" gives 66, or -1
	 * when the list is empty or the entry's letter is empty.
	 */
	public int getLetterCode(int position) {
		// 当前分类首字母的ASCII码,注意要取大写
		return !(auxiliaryList.size() == 0) && !TextUtils.isEmpty(auxiliaryList.get(position).getLetter()) ? auxiliaryList.get(position).getLetter().toUpperCase().charAt(0) : -1;
	}

	/**
	 * Scans only the non-pinned range and returns the first index whose uppercased first letter
	 * matches; it stops with -1 at the first entry with an empty letter, so entries after that one
	 * never match.
	 */
	public int getPositionForLetter(int letterCode) {
		for (int i = pinnedCount; i < auxiliaryList.size(); i++) {
			String letter = auxiliaryList.get(i).getLetter();
			if (TextUtils.isEmpty(letter)) {
				return -1;
			} else if (letter.toUpperCase().charAt(0) == letterCode) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The cast requires the header's parent to be a LinearLayout; the header is stretched to full
	 * width at the 52dp height used for the pinned title.
	 */
	private void setHeaderLayout(TextView tv) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = (int) mContext.getResources().getDimension(R.dimen.dimen_52dp);
		tv.setLayoutParams(params);
	}

	/**
	 * Same as setHeaderLayout, but with the 32dp height used for letter headers.
	 */
	private void setSmallHeaderLayout(TextView tv) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
		tv.setLayoutParams(params);
	}

	/**
	 * A null key throws NullPointerException on toLowerCase; an empty key turns highlighting off.
	 */
	public void applyFilter(String filterKey) {
		this.filterKey = filterKey.toLowerCase();
		this.pinnedCount = pinnedList.size();
		notifyDataSetChanged();
	}

	/**
	 * view holder
	 */
	class ViewHolder {

		private TextView headerView;
		private TextView nameView;
		private ImageView checkIcon;
		private View lineView;

		/**
		 * Must run once for each newly inflated row before getView reads any holder field.
		 */
		private void bindViews(View convertView) {
			this.headerView = (TextView) convertView.findViewById(R.id.sc_item_select_worker_tv_head);
			this.nameView = (TextView) convertView.findViewById(R.id.tv_worker_name);
			this.checkIcon = (ImageView) convertView.findViewById(R.id.iv_ischecked);
			this.lineView = convertView.findViewById(R.id.view_line);
		}
	}

}
