/*
 * Lists work-order tasks. Each row shows the order type followed by its detail in parentheses, an
 * optional reminder badge, the task description and the reported room. The type given at
 * construction controls the badge: only type 1 checks each task's isCuiBan flag, and every other
 * type keeps the badge hidden.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.homepage.bean.TaskListBean;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * Stored by reference; getCount and getView index into it, so it must not be null.
     */
    List<TaskListBean.ItemsBean> tasks;
    Context context;
    /**
     * Only 1 lets the reminder badge appear; any other value hides it on every row.
     */
    int type;

    public TaskAdapter(Context context, List<TaskListBean.ItemsBean> tasks, int type) {
        this.context = context;
        this.tasks = tasks;
        this.type = type;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the task, so a caller must index the task list
        // to reach the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TaskViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the XML root's layout params apply
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.gj_workbench_mytask_item, parent, false);
            holder = new TaskViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        // Joins type and detail, for example "Repair" and "Leak" give "Repair(Leak)".
        holder.typeView.setText(tasks.get(position).getOrderType() + "(" + tasks.get(position).getOrderTypeDetail() + ")");

        // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift between
        // tasks.
        if (type == 1) {
            if (tasks.get(position).getIsCuiBan() == 1) {
                holder.remindView.setVisibility(View.VISIBLE);
            } else {
                holder.remindView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.remindView.setVisibility(View.INVISIBLE);
        }

        // The bold span covers only the label, the range from 0 up to its length. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the end of that range is not bolded, so the
        // appended description stays regular.
        StyleSpan style = new StyleSpan(Typeface.BOLD);//加粗
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "报事内容:  ";
        builder.append(str);
        builder.append(tasks.get(position).getTaskDesc());
        builder.setSpan(style, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(builder);
        holder.contentView.setText(tasks.get(position).getTaskDesc());
        // Two leading spaces put a gap before the room text.
        holder.locationView.setText("  " + tasks.get(position).getInformRoom());
        return convertView;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder{

        TextView typeView;
        TextView statusView;
        TextView remindView;
        TextView locationView;
        TextView contentView;
        ImageView picView;
        TextView residueTimeView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_task_type);
            statusView = (TextView) itemView.findViewById(R.id.tv_task_status);
            remindView = (TextView) itemView.findViewById(R.id.tv_remind_pic);
            locationView = (TextView) itemView.findViewById(R.id.tv_task_report_location);
            contentView = (TextView) itemView.findViewById(R.id.tv_card_content);
            picView = (ImageView) itemView.findViewById(R.id.iv_task_report_pic);
            residueTimeView = (TextView) itemView.findViewById(R.id.tv_task_residue_time);
        }
    }
}
