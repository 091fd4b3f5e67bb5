/*
 * Shows repair company names as rows stacked into one rounded card. The first row, the last row
 * and the middle rows each get their own background shape and their own divider and spacer
 * visibility. A view holder stored in the tag lets recycled rows skip the lookups.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmFixCompanyBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 维修公司Adapter
 */

public class FixCompanySearchAdapter extends BaseAdapter<FmFixCompanyBean.FmCompanyVoList> {

    public FixCompanySearchAdapter(Context context, List<FmFixCompanyBean.FmCompanyVoList> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixCompanyViewHolder holder;
        if (convertView == null) {
            holder = new FixCompanyViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FixCompanyViewHolder) convertView.getTag();
        }

        // With two companies, row 0 takes the top-corner shape with no line, and row 1 matches the
        // last-position check, taking bottom corners with the line and bottom spacer visible. With
        // one company, position 0 is also the last row, but the first check wins and the
        // all-corner shape is used.
        if (position == 0) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // Set on every call with no empty check, so a reused row cannot show an old company name.
        String fixCompanyName = mList.get(position).getFixCompanyName();
        holder.textView.setText(fixCompanyName);

        return convertView;
    }

    class FixCompanyViewHolder {
        private Space bottomSpace;
        private View verticalLine;
        private TextView textView;
        private RelativeLayout contentLayout;

        /**
         * The ids come from the shared community search row layout. The spacer is cast to the
         * support library Space, so the layout must use that class.
         */
        public void bindViews(View root) {
            textView = (TextView) root.findViewById(R.id.item_community_search_textview);
            contentLayout = (RelativeLayout) root.findViewById(R.id.item_community_search_rlcontent);
            bottomSpace = (Space) root.findViewById(R.id.item_community_search_bottomspace);
            verticalLine = root.findViewById(R.id.v_item_community_vline);
        }
    }
}
