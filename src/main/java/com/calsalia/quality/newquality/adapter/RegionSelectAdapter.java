/*
 * Lists regions grouped by first letter, with a selection checkbox on each row. getView compares
 * the first character of each region's first letter with its neighbours in the list. That
 * comparison decides whether to show a letter header above the row and a divider below it, so the
 * list must already be ordered by that letter for each group to appear together.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class RegionSelectAdapter extends BaseAdapter<NewQualityUserBean.DataBean.RegionBean> {

    public RegionSelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.qm_item_select_project, null);
            holder = new RegionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        NewQualityUserBean.DataBean.RegionBean project = getItem(position);
        if (null != project) {

            // With no previous row, the comparison uses a space, so the first row always shows its
            // header. Each first letter must be non-empty, because charAt(0) is read directly.
            int itemPositonBeforeOne = position - 1;
            char beforeEnName = ' ';
            if (itemPositonBeforeOne >= 0) {
                beforeEnName = getItem(itemPositonBeforeOne).getFirstLetter().charAt(0);
            }
            char enName = project.getFirstLetter().charAt(0);
            if (beforeEnName != enName) {
                holder.letterText.setVisibility(View.VISIBLE);
            } else {
                holder.letterText.setVisibility(View.GONE);
            }

            // For example, with letters A, A, B: row 0 shows both header and divider, and row 1
            // hides both. Row 2 shows a header but no divider, because as the last row it is
            // compared against a space.
            int itemPositonAfterOne = position + 1;
            char afterEnName = ' ';
            if (itemPositonAfterOne < mList.size()) {
                afterEnName = getItem(itemPositonAfterOne).getFirstLetter().charAt(0);
            }
            if (enName == afterEnName) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }

            holder.letterText.setText(project.getFirstLetter());
            holder.nameText.setText(project.getRegionName());
            // The checkbox image follows the item's isSelect flag and is set again on every bind.
            int src = R.drawable.qm_common_checkbox_normal;
            if (project.isSelect()) {
                src = R.drawable.qm_common_checkbox_selected;
            }
            holder.selectedIcon.setImageResource(src);
        }
        return convertView;
    }

    class RegionViewHolder {
        private TextView letterText;
        private TextView nameText;
        private ImageView selectedIcon;
        private View dividerView;

        private RegionViewHolder(View convertView) {
            letterText = convertView.findViewById(R.id.tv_letter);
            nameText = convertView.findViewById(R.id.tv_name);
            selectedIcon = convertView.findViewById(R.id.iv_selected);
            dividerView = convertView.findViewById(R.id.view_divider);
        }
    }
}
