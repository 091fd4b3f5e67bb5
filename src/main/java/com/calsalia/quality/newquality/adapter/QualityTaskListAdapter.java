/*
 * Renders quality task rows with a type badge, title, region, status, planned start and end times,
 * and urgent, model and cached labels. getView reuses the recycled row through TaskViewHolder and
 * rewrites each view from the QualityTaskBean at that position. Every label that can be hidden is
 * explicitly shown or hidden on each bind, because the row may still carry state from a different
 * task.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 说明 ：任务列表adapter
 */
public class QualityTaskListAdapter extends BaseAdapter<QualityTaskBean> {

    public QualityTaskListAdapter(Context context, List<QualityTaskBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.qm_item_new_quality_tasklist, null);
            holder = new TaskViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (TaskViewHolder) view.getTag();
        }

        // Guards against a null list and out-of-range positions; in those cases the row is
        // returned without binding.
        if (mList != null && i >= 0 && i < mList.size()) {
            QualityTaskBean task = mList.get(i);
            if (task == null) {
                return null;
            }

            holder.titleText.setText(task.getTaskTitle());
            // Type codes are compared as the strings "1" to "6", with equals called on the literal
            // so that a null code matches no branch. Each branch sets the badge's two-line label,
            // its pixel text size from a dimension resource and its background drawable. Codes 1
            // and 3 share the inspection background, and codes 4 and 5 share the temp background.
            if ("1".equals(task.getTaskTypeCode())) {
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                holder.typeText.setText("专项\n检查");
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
            } else if ("2".equals(task.getTaskTypeCode())) {
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                holder.typeText.setText("例行\n巡检");
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_quality));
            } else if ("3".equals(task.getTaskTypeCode())) {
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                holder.typeText.setText("其他");
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
            } else if ("4".equals(task.getTaskTypeCode())) {
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                holder.typeText.setText("临时\n任务");
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
            } else if("5".equals(task.getTaskTypeCode())){
                // Code 5 uses the smaller f26 size, since the first line of its label has three
                // characters instead of two.
                holder.typeText.setText("空置房\n巡检");
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f26));
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
            } else if("6".equals(task.getTaskTypeCode())){
                holder.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                holder.typeText.setText("装修\n巡检");
                holder.typeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_decorate));
            }

            holder.regionText.setText(task.getRegionName());
            // Statuses 1 to 5 map to not started, started, overdue, completed and closed. Only
            // started (2) uses qm_c3; the rest use qm_c5.
            if (task.getTaskStatus() == 1) {
                holder.stateText.setTextColor(Util.getColor(R.color.qm_c5));
                holder.stateText.setText("未开始");
            } else if (task.getTaskStatus() == 2) {
                holder.stateText.setTextColor(Util.getColor(R.color.qm_c3));
                holder.stateText.setText("已开始");
            } else if (task.getTaskStatus() == 3) {
                holder.stateText.setTextColor(Util.getColor(R.color.qm_c5));
                holder.stateText.setText("已逾期");
            } else if (task.getTaskStatus() == 4) {
                holder.stateText.setTextColor(Util.getColor(R.color.qm_c5));
                holder.stateText.setText("已完成");
            } else if (task.getTaskStatus() == 5) {
                holder.stateText.setTextColor(Util.getColor(R.color.qm_c5));
                holder.stateText.setText("已关闭");
            }

            // Planned times arrive as timestamp strings, which TimeUtils converts to the
            // "yyyy-MM-dd HH:mm" pattern before a label resource is prefixed. A null or empty
            // value hides the line rather than showing the label alone.
            String planStartTime = task.getPlanStartTime();
            if (!TextUtils.isEmpty(planStartTime)) {
                holder.startTimeText.setText(
                        StringUtils.getString(R.string.qm_plan_start_time)
                                +TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm",planStartTime));
                holder.startTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.startTimeText.setVisibility(View.GONE);
            }

            // Follows the same rule as the start time, using the end-time label.
            String planEndTime = task.getPlanEndTime();
            if (!TextUtils.isEmpty(planEndTime)) {
                holder.completeTimeText.setText(
                        StringUtils.getString(R.string.qm_plan_end_time)
                               + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm",planEndTime));
                holder.completeTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.completeTimeText.setVisibility(View.GONE);
            }

            // Only a value of exactly 1 shows the urgent label; any other value hides it.
            if (1 == task.getIsUrgent()) {  //是否是紧急类型
                holder.urgentText.setVisibility(View.VISIBLE);
            } else {
                holder.urgentText.setVisibility(View.GONE);
            }

            // A task model of 1 shows the model label, and any other value hides it.
            if(1 == task.getTaskModel()){
                holder.modelText.setVisibility(View.VISIBLE);
            }else{
                holder.modelText.setVisibility(View.GONE);
            }

            // The cache flag drives the temp-save label, which is shown or hidden on every bind.
            if (task.isHasCache()) {  //是否有缓存
                holder.cacheText.setVisibility(View.VISIBLE);
            } else {
                holder.cacheText.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds the nine child views, looked up once per inflated row. bindViews must run before the
     * holder is stored as the row's tag.
     */
    class TaskViewHolder {

        TextView typeText;
        TextView titleText;
        TextView regionText;
        TextView stateText;
        TextView startTimeText;
        TextView completeTimeText;
        TextView urgentText;
        TextView cacheText;
        TextView modelText;

        void bindViews(View view) {
            typeText = view.findViewById(R.id.tv_task_type);
            titleText = view.findViewById(R.id.tv_quality_task_title);
            urgentText = view.findViewById(R.id.tv_task_label);
            cacheText = view.findViewById(R.id.tv_temp_save_label);
            modelText = view.findViewById(R.id.tv_task_model);
            stateText = view.findViewById(R.id.tv_quality_task_state);
            regionText = view.findViewById(R.id.tv_task_detail);
            completeTimeText = view.findViewById(R.id.tv_complete_time);
            startTimeText = view.findViewById(R.id.tv_start_time);
        }
    }
}
