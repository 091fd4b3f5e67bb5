/*
 * Renders selectable project regions grouped by first letter. A row shows its letter header when
 * its first letter differs from the row before, and shows a divider when the next row starts with
 * the same letter, so the last row of each group has no divider. The check icon image follows the
 * item's selected flag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class SelectProjectAdapter extends BaseAdapter<NewFmCommunityBean.RegionlistBean> {


    public SelectProjectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProjectHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_fm_select_project, null);
            holder = new ProjectHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectHolder) convertView.getTag();
        }

        // getFirstLetter must return at least one character for this item and its neighbours,
        // because charAt(0) is read from each of them.
        NewFmCommunityBean.RegionlistBean item = getItem(position);
        if (null != item) {
            // The space is used as the comparison value for position 0, so the first row always
            // shows its header unless its first letter is itself a space.
            char lastFirstChar = ' ';
            if (position - 1 >= 0) {
                lastFirstChar = getItem(position - 1).getFirstLetter().charAt(0);
            }
            char firstChar = item.getFirstLetter().charAt(0);
            // The comparison is exact and case-sensitive, so "a" and "A" start separate groups.
            if (lastFirstChar != firstChar) {
                holder.letterView.setVisibility(View.VISIBLE);
            } else {
                holder.letterView.setVisibility(View.GONE);
            }

            char nextFirstChar =' ';
            // The last row compares against a space, so it gets no divider unless its first letter
            // is a space.
            if (position+1 < mList.size()) {
                nextFirstChar = getItem(position + 1).getFirstLetter().charAt(0);
            }

            if (firstChar == nextFirstChar) {
                holder.dividerView.setVisibility(View.VISIBLE);
            }else
            {
                holder.dividerView.setVisibility(View.GONE);
            }

            holder.letterView.setText(item.getFirstLetter());
            holder.nameView.setText(item.getRegionName());

            // The icon image itself changes instead of using a selected state, so the drawable
            // needs no selector.
            int selectedIcon = item.isSelect() ? R.drawable.fm_multiple_round_check : R.drawable.fm_multiple_round_uncheck;
            holder.checkIcon.setImageResource(selectedIcon);

        }

        return convertView;
    }

    class ProjectHolder {

        private TextView letterView;

        private TextView nameView;

        private ImageView checkIcon;

        private View dividerView;

        private ProjectHolder(View itemview) {

            letterView = (TextView) itemview.findViewById(R.id.tv_letter);
            nameView = (TextView) itemview.findViewById(R.id.tv_name);
            checkIcon = (ImageView) itemview.findViewById(R.id.iv_selected);
            dividerView = itemview.findViewById(R.id.view_divider);

        }
    }


}
