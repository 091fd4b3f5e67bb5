/*
 * Renders a list of strings as one card split into rows. Each row's background shape, divider line
 * and bottom spacer are chosen from its position, so the first, middle and last rows join into one
 * rounded block. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CommunitySearchAdapter2 extends BaseAdapter<String> {

	public CommunitySearchAdapter2(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its holder stored as the tag only when there is nothing to
		// recycle; otherwise the holder is taken from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
			viewHolder.initViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every branch sets all three properties, because a recycled row may still carry another
		// position's settings. Example with three items: row 0 gets the top-rounded shape, row 1
		// the side-only shape, and row 2 the bottom-rounded shape plus the spacer. A single item
		// takes this branch with all corners rounded.
		if (position == 0) {
			viewHolder.verticalLine.setVisibility(View.GONE);
			viewHolder.bottomSpace.setVisibility(View.GONE);
			if (mList.size() == 1) {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
			} else {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
			}
		} else if (position == mList.size() - 1) {
			viewHolder.verticalLine.setVisibility(View.VISIBLE);
			viewHolder.bottomSpace.setVisibility(View.VISIBLE);
			viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
		} else {
			viewHolder.verticalLine.setVisibility(View.VISIBLE);
			viewHolder.bottomSpace.setVisibility(View.GONE);
			viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
		}
		String s = mList.get(position);
		viewHolder.textView.setText(s);
		return convertView;
	}

	class ViewHolder {
		private TextView textView;
		private RelativeLayout contentLayout;
		private Space bottomSpace;
		private View verticalLine;

		public void initViews(View convertView) {
			textView = (TextView) convertView.findViewById(R.id.item_community_search_textview);
			contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_community_search_rlcontent);
			bottomSpace = (Space) convertView.findViewById(R.id.item_community_search_bottomspace);
			verticalLine = convertView.findViewById(R.id.v_item_community_vline);
		}
	}
}
