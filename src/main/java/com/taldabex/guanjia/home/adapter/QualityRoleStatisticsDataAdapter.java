/*
 * Shows a list of quality tasks in a RecyclerView, where each QualityTaskBean also picks its own
 * row layout through getViewType: 0 is the no-more-data footer, 1 a task card, 2 a statistics
 * header and 3 the all-finished placeholder. onBindViewHolder hands each row to a bind method by
 * holder class. Task cards take their icon, labels, location line, time status and reminder icon
 * from the bean's task type, task status and icon status. Header rows show a title, completion
 * rate and period, plus optional tips. Taps on a task card go to the OnClickItemListener, if one
 * is set.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.home.bean.QualityTaskBean;
import com.calsalia.property.framwork.utils.DateUtils2;

import java.util.List;

/**
 * Holds the caller's list by reference, so the caller changes the list and notifies the adapter;
 * row count and view types both come straight from it.
 */
public class QualityRoleStatisticsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QualityTaskBean> taskList;
    /**
     * May stay null; it is checked at tap time, so a listener set after binding still receives
     * taps on rows that are already bound.
     */
    private OnClickItemListener clickListener;
    private Context context;

    public QualityRoleStatisticsDataAdapter(Context context, List<QualityTaskBean> taskList) {
        this.taskList = taskList;
        this.context = context;
    }

    public void setClickListener(OnClickItemListener listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, 1, 2 or 3, and is returned as is.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                // The footer alone inflates from the adapter's context rather than the parent's.
                view = LayoutInflater.from(context).inflate(R.layout.task_no_more_data_layout, parent, false);
                viewHolder = new NoMoreDataViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_task_item, parent, false);
                viewHolder = new QualityTaskViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_statistics_data_header, parent, false);
                viewHolder = new QualityHeaderViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_placeholder_view_empty, parent, false);
                viewHolder = new FinishedViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry is not bound at all, so its holder keeps whatever it last showed.
        final QualityTaskBean bean = taskList.get(position);
        if (bean != null) {
            // A NoMoreDataViewHolder matches no branch here; its inflated layout is shown
            // unchanged.
            if (holder instanceof QualityTaskViewHolder) {
                bindTaskItem(bean, (QualityTaskViewHolder) holder);
            } else if (holder instanceof QualityHeaderViewHolder) {
                bindHeader(bean, (QualityHeaderViewHolder) holder);
            } else if (holder instanceof FinishedViewHolder) {
                ((FinishedViewHolder) holder).icon.setImageResource(R.drawable.icon_all_task_finished);
                ((FinishedViewHolder) holder).message.setText(R.string.all_task_finished);
            }
        }
    }

    /**
     * Fills one task card in four passes: the branch for the task type, the coloured title line,
     * the status line with its remaining or overdue time, and the reminder icon. The click
     * listener is set last.
     */
    private void bindTaskItem(final QualityTaskBean bean, QualityTaskViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String descripStr;
        // Types 14, 24 and 25 share one style, and type 20 is the only branch that leaves the
        // order type off its label; any other type takes the default style.
        switch (bean.getTaskType()) {
            case 12:
                holder.taskTypeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_tasktype_eve));
                holder.cardLocation.setText(AppContextUtils.getString(R.string.text_eve_location));
                descripStr = AppContextUtils.getString(R.string.text_task_descrip);
                holder.taskType.setText(AppContextUtils.getString(R.string.text_eve_manage) + bean.getOrderType());
                break;
            case 13:
                holder.taskTypeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_shebei));
                holder.cardLocation.setText(AppContextUtils.getString(R.string.text_report_location));
                descripStr = AppContextUtils.getString(R.string.text_report_content);
                holder.taskType.setText(AppContextUtils.getString(R.string.text_equipment_manage) + bean.getOrderType());
                break;
            case 14:
            case 24:
            case 25:
                holder.taskTypeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_qm));
                holder.cardLocation.setText(AppContextUtils.getString(R.string.text_contains_comunity));
                descripStr = AppContextUtils.getString(R.string.text_task_content);
                holder.taskType.setText(AppContextUtils.getString(R.string.text_qm_inspection) + bean.getOrderType());
                break;
            case 20:
                holder.taskTypeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.gj_sc_icon));
                holder.cardLocation.setText(AppContextUtils.getString(R.string.text_contains_comunity));
                descripStr = AppContextUtils.getString(R.string.text_sc_taskname);
                holder.taskType.setText(AppContextUtils.getString(R.string.text_sc_report));
                break;
            default:
                holder.taskTypeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_crm));
                holder.cardLocation.setText(AppContextUtils.getString(R.string.text_crm_room));
                descripStr = AppContextUtils.getString(R.string.text_report_descrip);
                holder.taskType.setText(AppContextUtils.getString(R.string.text_crm_report) + bean.getOrderType());
                break;
        }
        //标题内容
        builder.append(descripStr);
        builder.append(bean.getTaskDesc());
        // Only the prefix is coloured: if descripStr is 5 characters long, characters 0 to 4 get
        // the colour and the task description after them keeps the view's own colour.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_788596)), 0, descripStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);     //前段字修改颜色
        holder.cardContent.setText(builder);
        //报事地点显示
        if (bean.getTaskType() == 14
                || bean.getTaskType() == 24
                || bean.getTaskType() == 25
                || TextUtils.isEmpty(bean.getInformRoom())) {
            // Task types 14, 24 and 25 show only the region name even when a room is present.
            // Other types add the room when it is non-empty: region "A" with room "101" gives "A -
            // 101".
            holder.reportLocation.setText(bean.getRegionName());
        } else {
            holder.reportLocation.setText(bean.getRegionName() + " - " + bean.getInformRoom());
        }

        //显示类型
        switch (bean.getTaskStatus()) {
            // Status 1 sets its own text colour. Statuses 8 and 9 set none, so their text keeps
            // the colour from the last bind.
            case 1:
                holder.timeStatus.setTextColor(AppContextUtils.getColor(R.color.c_0B1D32));
                holder.timeStatus.setVisibility(View.VISIBLE);
                holder.residueTime.setVisibility(View.GONE);
                if (bean.getEndTime() > 0) {
                    // An end time above zero is formatted as a date and time after the label; zero
                    // or a negative value shows the completed label instead.
                    holder.timeStatus.setText(AppContextUtils.getString(R.string.text_plan_isover) + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", bean.getEndTime() + ""));
                } else {
                    holder.timeStatus.setText(AppContextUtils.getString(R.string.completed_type));
                }
                holder.completedLine.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.timeStatus.setVisibility(View.VISIBLE);
                holder.residueTime.setVisibility(View.GONE);
                holder.completedLine.setVisibility(View.VISIBLE);
                holder.timeStatus.setText(AppContextUtils.getString(R.string.task_status_undo_overdue));
                break;
            case 9:
                holder.timeStatus.setVisibility(View.VISIBLE);
                holder.residueTime.setVisibility(View.GONE);
                holder.completedLine.setVisibility(View.VISIBLE);
                holder.timeStatus.setText(AppContextUtils.getString(R.string.task_status_closed));
                break;
            default:
                if (bean.getPlanEndTime() > 0) {
                    holder.timeStatus.setVisibility(View.VISIBLE);
                    holder.residueTime.setVisibility(View.VISIBLE);
                    // A positive difference is time remaining and a negative one is overdue: plan
                    // end 10000 with current 4000 gives 6000 remaining, while current 12000 gives
                    // -2000, which the else branch negates to show 2000 overdue.
                    long lastTime = bean.getPlanEndTime() - bean.getCurrentTime();
                    if (lastTime >= 0) {
                        holder.timeStatus.setText(AppContextUtils.getString(R.string.text_plan_least_time));
                        holder.timeStatus.setTextColor(AppContextUtils.getColor(R.color.c_788596));
                        holder.residueTime.setText(DateUtils2.formatDuration(lastTime));
                        holder.residueTime.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                    } else {
                        holder.timeStatus.setText(AppContextUtils.getString(R.string.text_plan_over_time));
                        holder.timeStatus.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                        holder.residueTime.setText(DateUtils2.formatDuration(-lastTime));
                        holder.residueTime.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                    }
                } else {
                    // With no plan end time, only the label shows and the residue view is hidden,
                    // though its colour is still set.
                    holder.timeStatus.setVisibility(View.VISIBLE);
                    holder.residueTime.setVisibility(View.GONE);
                    holder.timeStatus.setText(AppContextUtils.getString(R.string.text_plan_least_time));
                    holder.timeStatus.setTextColor(AppContextUtils.getColor(R.color.c_788596));
                    holder.residueTime.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                }
                // Statuses 1, 8 and 9 show the completed line; every other status hides it.
                holder.completedLine.setVisibility(View.GONE);
                break;
        }

        //图标提示显示
        switch (bean.getTaskIconStatus()) {
            case 1:
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_urge_large);
                break;
            case 2:
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_overdue_large);
                break;
            case 3:
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_invalid_large);
                break;
            default:
                holder.remindIcon.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on every bind and captures this bean, so a recycled card reports
        // the task it now shows.
        holder.container
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClickItem(bean);
                        }
                    }
                });
    }

    /**
     * Title, rate and period are always set. The two tips show only when hasList is true and their
     * text is non-empty; otherwise both are hidden.
     */
    private void bindHeader(QualityTaskBean bean, QualityHeaderViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        holder.title.setText(bean.getTitle());
        holder.value.setText(bean.getCompleteRate());
        holder.timeRange.setText(bean.getPeriod());
        if (bean.isHasList()) {
            if (TextUtils.isEmpty(bean.getTip())) {
                holder.tip.setVisibility(View.GONE);
            } else {
                holder.tip.setVisibility(View.VISIBLE);
                holder.tip.setText(bean.getTip());
            }
            if (TextUtils.isEmpty(bean.getDataTitle())) {
                holder.dataTip.setVisibility(View.GONE);
            } else {
                holder.dataTip.setVisibility(View.VISIBLE);
                holder.dataTip.setText(bean.getDataTitle());
            }
        } else {
            holder.tip.setVisibility(View.GONE);
            holder.dataTip.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Header, footer and placeholder rows are list entries too, so they count as items.
        return taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0 to 3 to match a case in onCreateViewHolder.
        return taskList.get(position).getViewType();
    }

    class QualityTaskViewHolder extends RecyclerView.ViewHolder {
        TextView taskType;
        TextView reportLocation;
        ImageView reportPic;
        TextView residueTime;
        View completedLine;
        TextView timeStatus;
        TextView cardLocation;
        TextView cardContent;
        TextView taskTypeIcon;
        ImageView remindIcon;

        RelativeLayout container;

        public QualityTaskViewHolder(View itemView) {
            super(itemView);
            taskType = itemView.findViewById(R.id.tv_task_type);
            reportLocation = itemView.findViewById(R.id.tv_task_report_location);
            reportPic = itemView.findViewById(R.id.iv_task_report_pic);
            residueTime = itemView.findViewById(R.id.tv_task_residue_time);
            completedLine = itemView.findViewById(R.id.line_completed);
            timeStatus = itemView.findViewById(R.id.tv_time_status);
            cardLocation = itemView.findViewById(R.id.tv_card_location);
            cardContent = itemView.findViewById(R.id.tv_card_content);
            taskTypeIcon = itemView.findViewById(R.id.tv_tasktype_icon);
            remindIcon = itemView.findViewById(R.id.iv_order_remind_gj_workbench_mytask_item);
            container = itemView.findViewById(R.id.rl_container);


        }
    }

    class QualityHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView timeRange;
        TextView value;
        TextView tip;
        TextView dataTip;

        public QualityHeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_desc);
            timeRange = itemView.findViewById(R.id.tv_time_range);
            value = itemView.findViewById(R.id.tv_value);
            tip = itemView.findViewById(R.id.tv_tip);
            dataTip = itemView.findViewById(R.id.tv_data_tip);
        }
    }

    class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Icon and message are set on each bind, not in the layout, so the empty-placeholder layout
     * serves this row.
     */
    class FinishedViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView message;

        public FinishedViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            message = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the bean of the task card that was tapped.
     */
    public interface OnClickItemListener {
        void onClickItem(QualityTaskBean bean);
    }
}
