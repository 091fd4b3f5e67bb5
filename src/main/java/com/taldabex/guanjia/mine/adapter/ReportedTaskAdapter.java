/*
 * Shows the tasks a user has reported, one row each, with a heading shown above the first row
 * only. bindHolder reads the TaskListBean for the row. bindTaskText then fills the type, location
 * and content lines from labels picked by task type. bindTaskIcon chooses between a status icon
 * and the status text. Both helpers do nothing for a null bean, so such a row keeps whatever a
 * recycled holder last showed.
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
import com.taldabex.guanjia.mine.bean.HouseArchivesReportedBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class ReportedTaskAdapter extends GJBaseRecyclerViewAdapter {


    static class ReportedTaskHolder extends GJBaseRecyclerViewHolder {
        private TextView typeText = (TextView) findViewById(R.id.item_report_type);
        private TextView statusText = (TextView) findViewById(R.id.item_report_status);
        private TextView positionText = (TextView) findViewById(R.id.item_report_position);
        private TextView contentText = (TextView) findViewById(R.id.item_report_content);
        private TextView titleText = (TextView) findViewById(R.id.item_report_title);
        private ImageView statusIcon = (ImageView) findViewById(R.id.item_report_status_iv);

        public ReportedTaskHolder(View view) {
            super(view);
        }
    }


    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindHolder((ReportedTaskHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportedTaskHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public ReportedTaskAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayoutID() {
        return R.layout.item_proprietor_reported;
    }

    protected void bindHolder(ReportedTaskHolder holder, int position) {
        HouseArchivesReportedBean.TaskListBean bean = (HouseArchivesReportedBean.TaskListBean) getItem(position);
        bindTaskText(bean, holder);
        // The title sits inside the row layout, so it must be hidden again on every other row;
        // otherwise a recycled first row would carry it further down the list.
        if (position == 0) {
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
    }

    public ReportedTaskHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new ReportedTaskHolder(view);

    }


    private void bindTaskText(HouseArchivesReportedBean.TaskListBean bean, ReportedTaskHolder holder) {
        if (bean != null) {
            String title;
            String location;
            String content;
            // Task types 12, 13, 14 and 20 each get their own title and label prefixes. Every
            // other value falls to the default set, so all three strings are always assigned
            // before use.
            switch (bean.getTaskType()) {
                case 12:
                    title = mContext.getString(R.string.home_page_task_ele);
                    location = mContext.getString(R.string.text_eve_location);
                    content = mContext.getString(R.string.text_task_descrip);
                    break;
                case 13:
                    title = mContext.getString(R.string.home_page_task_fm);
                    location = mContext.getString(R.string.text_report_location);
                    content = mContext.getString(R.string.text_report_content);
                    break;
                case 14:
                    title = mContext.getString(R.string.home_page_task_qm);
                    location = mContext.getString(R.string.text_contains_comunity);
                    content = mContext.getString(R.string.text_task_content);
                    break;
                case 20:
                    title = mContext.getString(R.string.home_page_task_sc);
                    location = mContext.getString(R.string.text_contains_comunity);
                    content = mContext.getString(R.string.text_sc_taskname);
                    break;
                default:
                    title = mContext.getString(R.string.home_page_task_crm);
                    location = mContext.getString(R.string.text_crm_room);
                    content = mContext.getString(R.string.text_report_descrip);
                    break;
            }

            // An empty or null order type leaves the bare title; otherwise the order type follows
            // it after " - ". For example, title T and order type X give "T - X".
            if (TextUtils.isEmpty(bean.getOrderType())) {
                holder.typeText.setText(title);
            } else {
                holder.typeText.setText(String.format("%s - %s", title, bean.getOrderType()));
            }

            // Type 14 never shows the room, even if one is set. For other types the room follows
            // the region after " - " only when present: label L, region R and room 301 give "LR -
            // 301", and without the room the result is "LR".
            if (bean.getTaskType() == 14 || TextUtils.isEmpty(bean.getInformRoom())) {
                holder.positionText.setText(String.format("%s%s", location, bean.getRegionName()));
            } else {
                holder.positionText.setText(String.format("%s%s - %s", location, bean.getRegionName(), bean.getInformRoom()));
            }

            // The label and description are joined with no separator, so any spacing must come
            // from the label string itself.
            holder.contentText.setText(String.format("%s%s", content, bean.getTaskDesc()));

            bindTaskIcon(bean, holder);
        }

    }


    private void bindTaskIcon(HouseArchivesReportedBean.TaskListBean bean, ReportedTaskHolder holder) {
        if (bean != null) {
            // Values 1, 2 and 3 each show their own icon in place of the status text. Any other
            // value hides the icon and shows the status text, so exactly one of the two is visible
            // after binding.
            switch (bean.getTaskIconStatus()) {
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
                    holder.statusText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
