/*
 * Renders reported tasks on top of GJBaseRecyclerViewAdapter, using the inherited mContext,
 * mLayoutInflater and getItem. Each row shows a type label, a location line, a content line and
 * either a status icon or status text. The label prefixes are picked from the task's numeric type,
 * and only the first row shows its title. onCreateViewHolder is overridden to build
 * ReportViewHolder, which is what lets convert's cast succeed.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class ReportedTaskAdapter2 extends GJBaseRecyclerViewAdapter {

    public ReportedTaskAdapter2(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        // createReportHolder inflates this layout for every row.
        return R.layout.item_proprietor_reported;
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder below, which only ever creates ReportViewHolder.
        bindHolder((ReportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    protected void bindHolder(ReportViewHolder holder, int position) {
        // getItem returns Object and is cast to TaskBean. A null item makes fillTaskText skip all
        // text, but the title visibility below is still set.
        TaskBean taskBean = (TaskBean) getItem(position);
        fillTaskText(taskBean, (ReportViewHolder) holder);
        // The title shows only above position 0. Setting GONE elsewhere clears it from recycled
        // rows that were once at position 0.
        if (position == 0) {
            ((ReportViewHolder) holder).titleText.setVisibility(View.VISIBLE);
        } else {
            ((ReportViewHolder) holder).titleText.setVisibility(View.GONE);
        }
    }

    public ReportViewHolder createReportHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        ReportViewHolder holder = new ReportViewHolder(view);
        return holder;
    }

    //判断任务类型，获取任务描述文本
    private void fillTaskText(TaskBean taskBean, ReportViewHolder holder) {
        if (taskBean != null) {
            String typeText;
            String positionText;
            String preText;
            // Each of types 12, 13, 14 and 20 picks its own set of label, location prefix and
            // content prefix strings, and every other type falls to the default set.
            switch (taskBean.getTaskType()) {
                case 12:
                    typeText = mContext.getString(R.string.home_page_task_ele);
                    positionText = mContext.getString(R.string.text_eve_location);
                    preText = mContext.getString(R.string.text_task_descrip);
                    break;
                case 13:
                    typeText = mContext.getString(R.string.home_page_task_fm);
                    positionText = mContext.getString(R.string.text_report_location);
                    preText = mContext.getString(R.string.text_report_content);
                    break;
                case 14:
                    typeText = mContext.getString(R.string.home_page_task_qm);
                    positionText = mContext.getString(R.string.text_contains_comunity);
                    preText = mContext.getString(R.string.text_task_content);
                    break;
                case 20:
                    typeText = mContext.getString(R.string.home_page_task_sc);
                    positionText = mContext.getString(R.string.text_contains_comunity);
                    preText = mContext.getString(R.string.text_sc_taskname);
                    break;
                default:
                    typeText = mContext.getString(R.string.home_page_task_crm);
                    positionText = mContext.getString(R.string.text_crm_room);
                    preText = mContext.getString(R.string.text_report_descrip);
                    break;
            }
            //任务类型放在后边
            if (TextUtils.isEmpty(taskBean.getOrderType())) {
                holder.typeText.setText(typeText);
            } else {
                holder.typeText.setText(String.format("%s - %s", typeText, taskBean.getOrderType()));
            }

            // Type 14 always omits the room. Other types add " - room" after the region when a
            // room is present, e.g. prefix + region + " - " + room.
            if (taskBean.getTaskType() == 14
                    || TextUtils.isEmpty(taskBean.getInformRoom())) {
                holder.positionText.setText(String.format("%s%s", positionText, taskBean.getRegionName()));
            } else {
                holder.positionText.setText(String.format("%s%s - %s", positionText,
                        taskBean.getRegionName(), taskBean.getInformRoom()));
            }
            // The content prefix is joined with the description through %s, so a null description
            // is printed as "null".
            holder.contentText.setText(String.format("%s%s", preText, taskBean.getTaskDesc()));
            updateStatusIcon(taskBean, holder);
        }
    }

    private void updateStatusIcon(TaskBean taskBean, ReportViewHolder holder) {
        if (taskBean != null) {
            // Statuses 1, 2 and 3 show their icon and hide the status text. Any other value hides
            // the icon and shows the text, whose content is not set here. Both views are set on
            // every bind, so recycled rows drop earlier state.
            switch (taskBean.getTaskIconStatus()) {
                case 1:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.statusIcon.setImageResource(R.drawable.icon_urge);
                    break;
                case 2:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.statusIcon.setImageResource(R.drawable.icon_overdue);
                    break;
                case 3:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.statusIcon.setImageResource(R.drawable.icon_invalid);
                    break;
                default:
                    holder.statusIcon.setVisibility(View.GONE);
                    //默认显示状态标题
                    holder.statusText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Looks up the row's views once through the inherited findViewById.
     */
    static class ReportViewHolder extends GJBaseRecyclerViewHolder {

        private TextView typeText;
        private TextView statusText;
        private TextView positionText;
        private TextView contentText;
        private TextView titleText;
        private ImageView statusIcon;

        public ReportViewHolder(View view) {
            super(view);
            typeText = (TextView) findViewById(R.id.item_report_type);
            statusText = (TextView) findViewById(R.id.item_report_status);
            positionText = (TextView) findViewById(R.id.item_report_position);
            contentText = (TextView) findViewById(R.id.item_report_content);
            titleText = (TextView) findViewById(R.id.item_report_title);
            statusIcon = (ImageView) findViewById(R.id.item_report_status_iv);
        }
    }
}
