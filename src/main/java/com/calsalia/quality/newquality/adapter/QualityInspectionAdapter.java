/*
 * Binds a list of inspection standard items into rows showing the item's name, its score, a count
 * of recorded problems and a completion status. getView reuses a recycled row and its
 * InspectionViewHolder, then rewrites each child view from the QualityStandardBean at that
 * position. Because rows are recycled, each field set for one item has to be set again for the
 * next.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 说明 ：检查界面
 */
public class QualityInspectionAdapter extends BaseAdapter<QualityStandardBean> {

    public QualityInspectionAdapter(Context context, List<QualityStandardBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InspectionViewHolder holder = null;
        if (null == view) {
            view = mInflater.inflate(R.layout.qm_item_new_quality_inspection, null);
            holder = new InspectionViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (InspectionViewHolder) view.getTag();
        }

        QualityStandardBean item = getList().get(i);
        if (item != null) {
            holder.nameText.setText(item.getName());

            // Status 0 and 3 show only the item's full score. Every other status fills both the
            // item score and the actual score into the second string resource; for example, status
            // 1 with scores 10 and 8 fills both placeholders.
            if (item.getStatus() == 0 || item.getStatus() == 3) {
                holder.scoreText.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score), item.getItemScore()));
            } else {
                holder.scoreText.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score_and_actual_score), item.getItemScore(), item.getActualScore()));
            }

            int problemNum = item.getProblemNum();
            // A zero or negative count hides the badge, so a recycled row never shows another
            // item's count.
            if (problemNum > 0) {
                holder.problemText.setVisibility(View.VISIBLE);
                holder.problemText.setText(problemNum + "");
            } else {
                holder.problemText.setVisibility(View.GONE);
            }

            // The color is reset to qm_c3 first because the row may be recycled from an unfinished
            // item that was switched to qm_c5. Only status 0 (unfinished) overrides it, while
            // statuses 1, 2 and 3 show completed, not applicable and closed.
            holder.statusText.setTextColor(Util.getColor(R.color.qm_c3));
            if (item.getStatus() == 0) {
                holder.statusText.setTextColor(Util.getColor(R.color.qm_c5));
                holder.statusText.setText("未完成");
            } else if (item.getStatus() == 1) {
                holder.statusText.setText("已完成");
            } else if (item.getStatus() == 2) {
                holder.statusText.setText("不适用");
            } else if (item.getStatus() == 3) {
                holder.statusText.setText("已关闭");
            }
        }
        return view;
    }

    /**
     * Caches the row's child views once per inflated row, so getView avoids repeated findViewById
     * lookups.
     */
    class InspectionViewHolder {
        TextView nameText;
        TextView scoreText;
        ImageView arrowIcon;
        TextView statusText;
        TextView problemText;

        void bindViews(View view) {
            nameText = view.findViewById(R.id.tv_quality_name);
            scoreText = view.findViewById(R.id.tv_quality_score);
            arrowIcon = view.findViewById(R.id.iv_arrow);
            statusText = view.findViewById(R.id.tv_task_status);
            problemText = view.findViewById(R.id.tv_recode_number);
        }
    }
}
