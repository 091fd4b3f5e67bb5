/*
 * Binds work-bench task cards from TaskListBean items and forwards row taps to an
 * OnItemClickListener with the tapped position. Each bind chooses the icon, location caption, bold
 * description prefix, type label and color strip from the task type, then fills the location line,
 * the time status and the remind icon. The time status comes from the item's status, its end or
 * planned end time and the currentTime carried in the item; the remind icon shows only when
 * reminderMode is 1 and the item's getIsCuiBan is 1.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class WorkBenchTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TaskListBean.ItemsBean> items;
    /**
     * Null until setOnItemClickListener is called; holders check for null and then ignore the tap.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * Only the value 1 lets items flagged through getIsCuiBan show the remind icon; any other
     * value hides it on every row.
     */
    int reminderMode;
    public WorkBenchTaskAdapter(Context context, List<TaskListBean.ItemsBean> items, int reminderMode) {
        this.context = context;
        this.items = items;
        this.reminderMode = reminderMode;
    }
    /**
     * Uses the row position as the id, so ids follow positions rather than items.
     */
    public long getItemId(int position) {

        return position;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout parameters
        // apply and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gj_workbench_mytask_item, parent, false);
        ViewHolder vh = new ViewHolder(view,itemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!items.isEmpty()) {
            // The picture is hidden when the item has no image, so a reused row never keeps the
            // previous item's image.
            if (!TextUtils.isEmpty(items.get(position).getTaskImage())) {
                ((ViewHolder) holder).reportPic.setVisibility(View.VISIBLE);
                ImageManager.displayImage(context, items.get(position).getTaskImage(), ((ViewHolder) holder).reportPic);
            } else {
                ((ViewHolder) holder).reportPic.setVisibility(View.GONE);
            }
            SpannableStringBuilder ssb=new SpannableStringBuilder();
            StyleSpan style = new StyleSpan(Typeface.BOLD);
            // Set by the type branch below to the caption shown in bold ahead of the task
            // description.
            String textName="";
            // Types 12, 13, 14 and 20 each get their own icon, location caption, prefix, label and
            // color strip; labels other than type 20's end with getOrderType.
            if (items.get(position).getTaskType()==12){  //taskType=12 代表 常规工作
                ((ViewHolder) holder).typeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_tasktype_eve));
                ((ViewHolder) holder).cardLocation.setText(AppContextUtils.getString(R.string.text_eve_location));
                textName=AppContextUtils.getString(R.string.text_task_descrip);
                ((ViewHolder) holder).typeLabel.setText(AppContextUtils.getString(R.string.text_eve_manage)+items.get(position).getOrderType());
                ((ViewHolder) holder).typeColorView.setBackgroundColor(AppContextUtils.getColor(R.color.c_66CC33));

            }  else if (items.get(position).getTaskType() ==13){ //taskType=13 代表 设备报修工作
                ((ViewHolder) holder).typeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_shebei));
                ((ViewHolder) holder).cardLocation.setText(AppContextUtils.getString(R.string.text_report_location));
                textName=AppContextUtils.getString(R.string.text_report_content);
                ((ViewHolder) holder).typeLabel.setText(AppContextUtils.getString(R.string.text_equipment_manage)+items.get(position).getOrderType());
                ((ViewHolder) holder).typeColorView.setBackgroundColor(AppContextUtils.getColor(R.color.c_CC6633));

            }   else if (items.get(position).getTaskType() ==14){  // taskType=14 代表 品质检查任务（QM）
                ((ViewHolder) holder).typeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_qm));
                ((ViewHolder) holder).cardLocation.setText(AppContextUtils.getString(R.string.text_contains_comunity));
                textName=AppContextUtils.getString(R.string.text_task_content);
                ((ViewHolder) holder).typeLabel.setText(AppContextUtils.getString(R.string.text_qm_inspection)+items.get(position).getOrderType());
                ((ViewHolder) holder).typeColorView.setBackgroundColor(AppContextUtils.getColor(R.color.c_FFCC01));
            } else if (items.get(position).getTaskType() == 20) {
                ((ViewHolder) holder).typeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.gj_sc_icon));
                ((ViewHolder) holder).cardLocation.setText(AppContextUtils.getString(R.string.text_contains_comunity));
                textName = AppContextUtils.getString(R.string.text_sc_taskname);
                ((ViewHolder) holder).typeLabel.setText(AppContextUtils.getString(R.string.text_sc_report));
                ((ViewHolder) holder).typeColorView.setBackgroundColor(AppContextUtils.getColor(R.color.c_BB700A));
            } else {  // 其他类型按 CRM 投诉报修任务显示
                ((ViewHolder) holder).typeIcon.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_crm));
                ((ViewHolder) holder).cardLocation.setText(AppContextUtils.getString(R.string.text_crm_room));
                // Every type not matched above, including unknown values, is shown with the CRM
                // icon, room caption and color.
                textName=AppContextUtils.getString(R.string.text_report_descrip);
                ((ViewHolder) holder).typeLabel.setText(AppContextUtils.getString(R.string.text_crm_report)+items.get(position).getOrderType());
                ((ViewHolder) holder).typeColorView.setBackgroundColor(AppContextUtils.getColor(R.color.c_4BB6FF));
            }
            ssb.append(textName);
            ssb.append(items.get(position).getTaskDesc()) ;
            // The bold span covers only the prefix: with a 4-character prefix and a 10-character
            // description the text has 14 characters and indices 0 to 3 are bold.
            // INCLUSIVE_EXCLUSIVE means text inserted at the start would join the span, text at
            // its end would not.
            ssb.setSpan(style,0,textName.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).cardContent.setText(ssb);
            // The room is appended after " - " only when present and the task type is not 14, e.g.
            // region A and room 1203 give "A - 1203"; otherwise just the region name is shown.
            if (items.get(position).getTaskType() !=14&& !TextUtils.isEmpty(items.get(position).getInformRoom())) {
                ((ViewHolder) holder).locationLabel.setText(items.get(position).getRegionName() + " - " + items.get(position).getInformRoom());
            } else {
                ((ViewHolder) holder).locationLabel.setText(items.get(position).getRegionName() );
            }
            final TaskListBean.ItemsBean bean = items.get(position);
            // Status 1 shows only the time status view: the end time after the plan-is-over text
            // when getEndTime is positive, otherwise the completed text; the remaining-time view
            // is hidden.
            if (bean.getTaskStatus() == 1) {
                ((ViewHolder) holder).timeStatus.setTextColor(AppContextUtils.getColor(R.color.c3));
                ((ViewHolder) holder).timeStatus.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).residueTime.setVisibility(View.GONE);
                // DateUtils2.formatTimestamp receives the timestamp as a string, hence the + ""
                // conversion.
                if (bean.getEndTime() > 0) {
                    ((ViewHolder) holder).timeStatus.setText(AppContextUtils.getString(R.string.text_plan_isover) + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss",bean.getEndTime()+""));
                } else {
                    ((ViewHolder) holder).timeStatus.setText(AppContextUtils.getString(R.string.completed_type));
                }
            } else {
                // For any other status a positive planned end time shows both views with a
                // remaining or overdue duration; without one only the least-time caption is shown,
                // in color c3.
                if (bean.getPlanEndTime() > 0) {
                    ((ViewHolder) holder).timeStatus.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).residueTime.setVisibility(View.VISIBLE);
                    // The difference uses the item's own currentTime, not the device clock: a
                    // planned end of 5000 and a current time of 2000 give 3000 left, while a
                    // current time of 7000 gives -2000, shown as overdue with duration 2000 in
                    // color c_ff0000.
                    long sysDiffer = bean.getPlanEndTime() - (bean.getCurrentTime());
                    // Zero counts as not yet overdue.
                    if (sysDiffer >= 0) {
                        ((ViewHolder) holder).timeStatus.setText(AppContextUtils.getString(R.string.text_plan_least_time));
                        ((ViewHolder) holder).timeStatus.setTextColor(AppContextUtils.getColor(R.color.c3));
                        ((ViewHolder) holder).residueTime.setText(DateUtils2.formatDuration(sysDiffer));
                    } else {
                        ((ViewHolder) holder).timeStatus.setText(AppContextUtils.getString(R.string.text_plan_over_time));
                        ((ViewHolder) holder).timeStatus.setTextColor(AppContextUtils.getColor(R.color.c_ff0000));
                        ((ViewHolder) holder).residueTime.setText(DateUtils2.formatDuration(-sysDiffer));
                    }
                } else {
                    ((ViewHolder) holder).timeStatus.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).residueTime.setVisibility(View.GONE);
                    ((ViewHolder) holder).timeStatus.setText(AppContextUtils.getString(R.string.text_plan_least_time));
                    ((ViewHolder) holder).timeStatus.setTextColor(AppContextUtils.getColor(R.color.c3));
                }
            }
            //催办图标显示处理
            if (reminderMode == 1 && bean.getIsCuiBan() == 1) {
                ((ViewHolder) holder).remindIcon.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).remindIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The items list must not be null; its size is read directly.
        return items.size();
    }


   /**
    * Holds the card views and makes the whole row the click target; a tap reports
    * getAdapterPosition to the adapter's current listener.
    */
   class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView typeLabel;
        TextView statusLabel;
        TextView remindPicLabel;
        TextView locationLabel;
        ImageView reportPic;
        TextView residueTime;
        TextView timeStatus;
        private View typeColorView;
        TextView cardLocation;
        TextView  cardContent;
        TextView  typeIcon;
        ImageView remindIcon;
        public ViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            itemClickListener = listener;
            itemView.setOnClickListener(this);
            typeLabel = itemView.findViewById(R.id.tv_task_type);
            statusLabel = itemView.findViewById(R.id.tv_task_status);
            remindPicLabel = itemView.findViewById(R.id.tv_remind_pic);
            locationLabel = itemView.findViewById(R.id.tv_task_report_location);
            reportPic = itemView.findViewById(R.id.iv_task_report_pic);
            residueTime = itemView.findViewById(R.id.tv_task_residue_time);
            timeStatus = itemView.findViewById(R.id.tv_time_status);
            typeColorView = itemView.findViewById(R.id.view_type_color);
            cardLocation=itemView.findViewById(R.id.tv_card_location);
            cardContent=itemView.findViewById(R.id.tv_card_content);
            typeIcon=itemView.findViewById(R.id.tv_tasktype_icon);
            remindIcon=itemView.findViewById(R.id.iv_order_remind_gj_workbench_mytask_item);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is being
                // updated, and that value is passed on unchanged.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    /**
     * Can be called at any time, because holders read the field when a row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }
}
