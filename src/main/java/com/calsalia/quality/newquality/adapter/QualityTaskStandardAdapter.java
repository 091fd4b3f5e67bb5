/*
 * Binds quality standard rows in a RecyclerView through BaseQuickAdapter. Each row shows the name
 * and code, a status word chosen from the numeric status, a temporary-save label when the item has
 * cached data, and a problem-count badge when the count is positive. The divider is hidden on the
 * first row only.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityStandardBean;

import java.util.List;

public class QualityTaskStandardAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        // Every item in the data list must be a QualityStandardBean, or this cast throws.
        bindItem(holder, (QualityStandardBean) o);
    }

    public QualityTaskStandardAdapter(Context context, List<QualityStandardBean> standardBeanList) {
        super(R.layout.qm_item_new_quality_point_group_listview, standardBeanList);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, QualityStandardBean item) {
        int index = holder.getAdapterPosition();
        View noRecordLabel = holder.getView(R.id.space_divider);
        // The divider sits above each row, so hiding it at adapter position 0 leaves no gap before
        // the first item.
        if (index == 0) {
            noRecordLabel.setVisibility(View.GONE);
        } else {
            noRecordLabel.setVisibility(View.VISIBLE);
        }
        TextView tempSaveLabel = holder.getView(R.id.tv_temp_save_label);
        if (item.isHasCache()) {
            tempSaveLabel.setVisibility(View.VISIBLE);
        } else {
            tempSaveLabel.setVisibility(View.GONE);
        }
        TextView taskName = holder.getView(R.id.tv_task_name);
        taskName.setText(item.getName());
        TextView tvTaskCode = holder.getView(R.id.tv_task_code);
        tvTaskCode.setText(item.getCode());
        TextView executeStatusTv = holder.getView(R.id.tv_task_status);
        // Status codes 0 to 3 map to fixed Chinese labels. Any other code leaves whatever text the
        // reused view already held.
        if (item.getStatus() == 0) {
            executeStatusTv.setText("未完成");
        } else if (item.getStatus() == 1) {
            executeStatusTv.setText("已完成");
        } else if (item.getStatus() == 2) {
            executeStatusTv.setText("不适用");
        } else if (item.getStatus() == 3) {
            executeStatusTv.setText("已关闭");
        }
        TextView problemNumTv = holder.getView(R.id.tv_recode_number);
        int problemNum = item.getProblemNum();
        // Zero or a negative count hides the badge instead of showing "0".
        if (problemNum > 0) {
            problemNumTv.setVisibility(View.VISIBLE);
            problemNumTv.setText(String.valueOf(problemNum));
        } else {
            problemNumTv.setVisibility(View.GONE);
        }
    }
}
