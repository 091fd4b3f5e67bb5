/*
 * Builds the rows of a task list as a ListView adapter, with five row kinds chosen by each
 * TaskBean's view type: a "no more data" footer, an empty-list placeholder, a review summary row,
 * a CRM work order row with action buttons, and a general task card. getView inflates the layout
 * once per recycled view and stores a holder in the view's tag. It then hands the holder to one
 * bind method, which fills text, spans, icons and visibility from the TaskBean at that position.
 * The CRM binder first resets the recycled row, then derives button labels, enabled states and
 * click behaviour from the job state. Its buttons open other pages through CrmPageNavigator, or
 * send HTTP requests whose success posts a CRM_REFRESH_LIST event on EventBus. Row taps go to an
 * optional ItemClickListener that a caller registers through setOnItemClickListener.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.request.JobDetailApi;
import com.calsalia.property.business.joblist.bean.JobList;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.OwnerEvaluatePresenter;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.widget.TimeBarView;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over TaskBean items. getItemViewType reads getViewType() from each bean, and getView
 * uses that value to pick the layout, the holder class and the bind method.
 */
public class TaskListAdapter extends BaseAdapter<TaskBean> {
    /**
     * Used to inflate layouts, resolve colours and drawables, build ImageSpans and start other
     * pages from the click handlers.
     */
    Context context;
    /**
     * The same list passed to the super constructor. Every bind method reads the TaskBean for a
     * row by indexing this reference with the row position.
     */
    List<TaskBean> taskList;
    int listType;
    /**
     * Stays null until setOnItemClickListener is called. While it is null, the row-level listeners
     * set in getView do nothing on tap.
     */
    private ItemClickListener itemClickListener = null;

    /**
     * Keeps its own references to the context and list because the bind methods use them directly.
     */
    public TaskListAdapter(Context context, List<TaskBean> list, int listType) {
        super(context, list);

        this.context = context;
        this.taskList = list;
        this.listType = listType;
    }

    /**
     * Text for the empty-state placeholder row. When it is null or empty, bindPlaceholder leaves
     * the text from the layout in place.
     */
    private String emptyText;

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Must return a value from 0 to getViewTypeCount() - 1, as ListView requires for recycling.
     * getView maps 0, 2, 3 and 4 to dedicated layouts, and every other value falls through to the
     * general task layout.
     */
    @Override
    public int getItemViewType(int position) {
        return taskList.get(position).getViewType();
    }

    /**
     * Five types cover the values 0 to 4. A bean whose view type is 5 or higher would break
     * ListView's per-type recycling, even though getView would still render it as a general task.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Each branch follows the same holder pattern: inflate and tag a new holder when convertView
     * is null, otherwise read the holder back from the tag. Recycling only happens between rows of
     * the same view type, so the cast on getTag matches the branch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // Type 0 is the "no more data" footer. Its holder carries no views, so nothing is bound
        // after the layout is inflated.
        if (itemViewType == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.task_no_more_data_layout, parent, false);
                NoMoreDataHolder viewHolder = new NoMoreDataHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                NoMoreDataHolder viewHolder = (NoMoreDataHolder) convertView
                        .getTag();
            }

        } else if (4 == itemViewType) {
            // Type 4 is the empty-list placeholder, filled from emptyText and a fixed icon.
            PlaceholderHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_placeholder_view_empty, parent, false);
                viewHolder = new PlaceholderHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PlaceholderHolder) convertView.getTag();
            }
            // Rebound on every call, so a later setEmptyText takes effect on the next getView for
            // this row.
            bindPlaceholder(viewHolder, position);
        } else if (2 == itemViewType) {
            // Type 2 is a CRM work order row, driven by the JobListEntity nested in the TaskBean.
            CrmItemHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.common_task_item_crm, parent, false);
                viewHolder = new CrmItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CrmItemHolder) convertView.getTag();
            }
            // The root view is passed in so that resetCrmItem and bindCrmItem can set the row's
            // own click listener as well as the holder's child views.
            bindCrmItem(convertView, viewHolder, position);

            // Forwards the tap with the position captured when this row was bound. Because the
            // view is reused, the listener is set again on every getView.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });


        } else if (3 == itemViewType) {
            // Type 3 is a review summary row that shows the evaluation level, time and customer
            // comment.
            GoodReputationHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.common_task_item_good_reputation, parent, false);
                viewHolder = new GoodReputationHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodReputationHolder) convertView.getTag();
            }
            bindGoodReputation(viewHolder, position);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });


        } else {
            // Every other view type, including 1, is drawn as the general task card.
            TaskItemHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.common_task_item, parent, false);
                viewHolder = new TaskItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TaskItemHolder) convertView.getTag();
            }

            bindTaskItem(viewHolder, position);

            // Same forwarding as the other row kinds. The listener only reports view and position,
            // and the caller decides what to open.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * The position parameter is not read here. The row's content depends only on emptyText and a
     * fixed drawable.
     */
    private void bindPlaceholder(PlaceholderHolder holder, final int position) {
        // TextUtils.isEmpty is true for both null and "", and in either case the text already in
        // the layout, or left from an earlier bind, is kept.
        if (!TextUtils.isEmpty(getEmptyText())) {
            holder.text.setText(getEmptyText());
        }
        holder.icon.setImageResource(R.drawable.ic_empty_placeholder_default);
    }

    /**
     * Fills the review row. The task-type branching is the same as in bindTaskItem, but this row
     * has no type icon and shows the evaluation fields instead of a deadline.
     */
    private void bindGoodReputation(
            final GoodReputationHolder holder,
            final int position) {
        // Returns before binding when the list is empty or the slot holds null, so a recycled view
        // keeps whatever the previous row set.
        if (taskList.isEmpty() || taskList.get(position) == null) {
            return;
        }

        TaskBean task = taskList.get(position);
        String statusStr = "";
        // Levels 1, 2 and 3 map to good, neutral and bad review labels. Any other level leaves
        // statusStr as "", so the status text is cleared.
        switch (task.getEvaluateLevel()) {
            case 1:
                statusStr = "好评";
                break;
            case 2:
                statusStr = "中评";
                break;
            case 3:
                statusStr = "差评";
                break;
        }
        holder.statusText.setText(statusStr);
        holder.timeText.setText(task.getEvaluateTimeString());

        if (!TextUtils.isEmpty(task.getCustomerIdea())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(task.getCustomerIdea());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // Holds the grey label prefix plus the task description, styled as one spannable string.
        SpannableStringBuilder descBuilder = new SpannableStringBuilder();

        String descPrefix;
        // Task type selects the location label, the description prefix and the type title. Types
        // 14, 24 and 25 share one branch, type 20 shows a fixed title with no order type appended,
        // and every unlisted type is treated as CRM.
        if (task.getTaskType() == 12) {//巡更任务
            holder.locationText.setText(AppContextUtils.getString(R.string.text_eve_location));//岗点位置:
            descPrefix = AppContextUtils.getString(R.string.text_task_descrip);
            holder.taskTypeText.setText(AppContextUtils.getString(R.string.text_eve_manage) + task.getOrderType());
        } else if (task.getTaskType() == 13) {//设备报修
            holder.locationText.setText(AppContextUtils.getString(R.string.text_report_location));//设备位置:
            descPrefix = AppContextUtils.getString(R.string.text_report_content);
            holder.taskTypeText.setText(AppContextUtils.getString(R.string.text_equipment_manage) + task.getOrderType());
        } else if (task.getTaskType() == 14 || task.getTaskType() == 24 || task.getTaskType() == 25) {//质监
            holder.locationText.setText(AppContextUtils.getString(R.string.text_contains_comunity));//小区:
            descPrefix = AppContextUtils.getString(R.string.text_task_content);
            holder.taskTypeText.setText(AppContextUtils.getString(R.string.text_qm_inspection) + task.getOrderType());
        } else if (task.getTaskType() == 20) {//审查
            holder.locationText.setText(AppContextUtils.getString(R.string.text_contains_comunity));//小区:
            descPrefix = AppContextUtils.getString(R.string.text_sc_taskname);
            holder.taskTypeText.setText(AppContextUtils.getString(R.string.text_sc_report));
        } else {//其他情况全是crm
            holder.locationText.setText(AppContextUtils.getString(R.string.text_crm_room));//房间:
            descPrefix = AppContextUtils.getString(R.string.text_report_descrip);
            holder.taskTypeText.setText(AppContextUtils.getString(R.string.text_crm_report) + task.getOrderType());
        }
        //处理数据字符串
        descBuilder.append(descPrefix);
        descBuilder.append(task.getTaskDesc());
        // Only the prefix is coloured: the span covers 0 to descPrefix.length(). For example, a
        // 5-character prefix followed by the description colours characters 0 to 4 and leaves the
        // description in the default colour.
        descBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_788596)),
                0, descPrefix.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentDescText.setText(descBuilder);


        // Types 14, 24 and 25 show only the region name. Other types append the room as "region -
        // room" when it is present, so region "A" with room "101" gives "A - 101".
        if (task.getTaskType() == 14
                || task.getTaskType() == 24
                || task.getTaskType() == 25) {
            holder.reportLocationText.setText(task.getRegionName());
        } else {
            if (!TextUtils.isEmpty(task.getInformRoom())) {
                holder.reportLocationText.setText(task.getRegionName() + " - " + task.getInformRoom());
            } else {
                holder.reportLocationText.setText(task.getRegionName());
            }
        }

    }

    /**
     * Fills the general task card: type icon, labels and description, location, time status and
     * the reminder badge. The taskType branches mirror bindGoodReputation and add a background
     * drawable for the icon view.
     */
    private void bindTaskItem(final TaskItemHolder holder, final int position) {
        if (taskList.isEmpty() || taskList.get(position) == null) {
            return;
        }


        SpannableStringBuilder descBuilder = new SpannableStringBuilder();


        String descPrefix;

        // Read once and reused for both the label branch and the location branch below.
        int taskType = taskList.get(position).getTaskType();
        if (taskType == 12) {//巡更任务
            holder.typeIconView.setBackground(AppContextUtils.getDrawable(R.drawable.icon_tasktype_eve));
            holder.locationText.setText(AppContextUtils.getString(R.string.text_eve_location));//岗点位置:
            descPrefix = AppContextUtils.getString(R.string.text_task_descrip);
            holder.typeText.setText(AppContextUtils.getString(R.string.text_eve_manage) + taskList.get(position).getOrderType());
        } else if (taskType == 13) {//设备报修
            holder.typeIconView.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_shebei));
            holder.locationText.setText(AppContextUtils.getString(R.string.text_report_location));//设备位置:
            descPrefix = AppContextUtils.getString(R.string.text_report_content);
            holder.typeText.setText(AppContextUtils.getString(R.string.text_equipment_manage) + taskList.get(position).getOrderType());
        } else if (taskType == 14 || taskType == 24 || taskType == 25) {//质监
            holder.typeIconView.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_qm));
            holder.locationText.setText(AppContextUtils.getString(R.string.text_contains_comunity));//小区:
            descPrefix = AppContextUtils.getString(R.string.text_task_content);
            holder.typeText.setText(AppContextUtils.getString(R.string.text_qm_inspection) + taskList.get(position).getOrderType());
        } else if (taskType == 20) {//审查
            holder.typeIconView.setBackground(AppContextUtils.getDrawable(R.drawable.gj_sc_icon));
            holder.locationText.setText(AppContextUtils.getString(R.string.text_contains_comunity));//小区:
            descPrefix = AppContextUtils.getString(R.string.text_sc_taskname);
            holder.typeText.setText(AppContextUtils.getString(R.string.text_sc_report));
        } else {//其他情况全是crm
            holder.typeIconView.setBackground(AppContextUtils.getDrawable(R.drawable.icon_taskype_crm));
            holder.locationText.setText(AppContextUtils.getString(R.string.text_crm_room));//房间:
            descPrefix = AppContextUtils.getString(R.string.text_report_descrip);
            holder.typeText.setText(AppContextUtils.getString(R.string.text_crm_report) + taskList.get(position).getOrderType());
        }
        //处理数据字符串
        descBuilder.append(descPrefix);
        descBuilder.append(taskList.get(position).getTaskDesc());
        // Colours only the prefix range, with the same span rule as the review row.
        descBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_788596)),
                0, descPrefix.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentText.setText(descBuilder);

        // Region-only display for the types 14, 24 and 25, and the "region - room" form for the
        // rest whenever informRoom is not empty.
        if (taskType == 14 || taskType == 24 || taskType == 25) {
            holder.reportLocationText.setText(taskList.get(position).getRegionName());
        } else {
            //如果不为空就显示这个
            if (!TextUtils.isEmpty(taskList.get(position).getInformRoom())) {
                holder.reportLocationText.setText(taskList.get(position).getRegionName() + " - " + taskList.get(position).getInformRoom());
            } else {
                holder.reportLocationText.setText(taskList.get(position).getRegionName());
            }
        }

        TaskBean task = taskList.get(position);

        // The status decides between a fixed end-state label and a live deadline display. Statuses
        // 1, 9 and 8 hide the remaining-time text and show the completed line, and every other
        // status shows the deadline and hides that line.
        if (task.getTaskStatus() == 1) {//已完成
            holder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color.c_0B1D32));
            holder.timeStatusText.setVisibility(View.VISIBLE);
            holder.residueTimeText.setVisibility(View.GONE);

            // A positive end time is formatted as a date after the completed label. When the end
            // time is 0 or negative, only the completed label is shown.
            if (task.getEndTime() > 0) {
                holder.timeStatusText.setText(AppContextUtils.getString(R.string.text_plan_isover)
                        + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", task.getEndTime() + ""));
            } else {
                holder.timeStatusText.setText(AppContextUtils.getString(R.string.completed_type));
            }

            holder.completedLine.setVisibility(View.VISIBLE);
        } else if (task.getTaskStatus() == 9) {//已闭单
            // Status 9 shows the closed label. Unlike status 1, it does not set a text colour, so
            // the colour from an earlier bind of this recycled view stays.
            holder.timeStatusText.setVisibility(View.VISIBLE);
            holder.residueTimeText.setVisibility(View.GONE);
            holder.completedLine.setVisibility(View.VISIBLE);
            holder.timeStatusText.setText(AppContextUtils.getString(R.string.task_status_closed));
        } else if (task.getTaskStatus() == 8) {
            // Status 8 shows the overdue-undone label, and it also leaves the text colour
            // unchanged.
            holder.timeStatusText.setVisibility(View.VISIBLE);
            holder.residueTimeText.setVisibility(View.GONE);
            holder.completedLine.setVisibility(View.VISIBLE);
            holder.timeStatusText.setText(AppContextUtils.getString(R.string.task_status_undo_overdue));
        } else {
            // Any other status is still open. A positive plan end time enables the remaining or
            // overdue duration, and 0 or less means there is no deadline.
            if (task.getPlanEndTime() > 0) {//有期限时间
                holder.timeStatusText.setVisibility(View.VISIBLE);
                holder.residueTimeText.setVisibility(View.VISIBLE);

                // Both times come from the bean, so the difference is measured against the task's
                // current time rather than the device clock. For example, plan end 1000 and
                // current 400 give 600, which is shown as remaining. Current 1500 gives -500,
                // which is shown as overdue, and the sign is flipped so formatDuration receives
                // 500.
                long timeDiff = task.getPlanEndTime() - task.getCurrentTime();
                if (timeDiff >= 0) {//还有余量
                    holder.timeStatusText.setText(AppContextUtils.getString(R.string.text_plan_least_time));//余量   R.string.text_plan_least_time
                    holder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color.c_788596));
                    holder.residueTimeText.setText(DateUtils2.formatDuration(timeDiff));

                    holder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                } else {//超时
                    holder.timeStatusText.setText(AppContextUtils.getString(R.string.text_plan_over_time));//超时  R.string.text_plan_over_time
                    holder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                    holder.residueTimeText.setText(DateUtils2.formatDuration(-timeDiff));

                    holder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
                }
            } else {//没有期限时间
                // Without a deadline, only the remaining label is shown, in grey, and the duration
                // view is hidden. Its colour is still set so that a later bind that shows it
                // starts in the expected colour.
                holder.timeStatusText.setVisibility(View.VISIBLE);
                holder.residueTimeText.setVisibility(View.GONE);

                holder.timeStatusText.setText(AppContextUtils.getString(R.string.text_plan_least_time));//余量
                holder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color.c_788596));
                holder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color.c_FF587A));
            }
            // Open tasks never show the completed line. This undoes the VISIBLE that a recycled
            // completed row may have left.
            holder.completedLine.setVisibility(View.GONE);
        }

        // The badge is 1 for a reminder, 2 for overdue and 3 for invalid. Every other value hides
        // the badge, so a recycled row does not keep an old icon.
        switch (task.getTaskIconStatus()) {
            case 1: // 催单
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_urge_large);
                break;
            case 2: // 超时
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_overdue_large);
                break;
            case 3://无效
                holder.remindIcon.setVisibility(View.VISIBLE);
                holder.remindIcon.setImageResource(R.drawable.icon_invalid_large);
                break;
            default:
                holder.remindIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds a CRM work order row: state label, job code, room, reporter with phone and badges,
     * description, photos and audio, the time bar, reserve time, and three action buttons. Button
     * labels, enabled flags and click actions all depend on the job state, which is captured once
     * in status.
     */
    private void bindCrmItem(final View view, final CrmItemHolder holder, int position) {
        // Bounds-checks the position against the list size, which the other binders do not do,
        // before reading the bean.
        if (taskList.size() <= position || taskList.get(position) == null) {
            return;
        }
        // Clears text, hides optional sections and disables all three buttons first, so any early
        // return below leaves a blank row instead of data from the recycled one.
        resetCrmItem(view, holder);
        final TaskBean task = taskList.get(position);
        // A missing JobListEntity or JobEntityEntity ends binding after the reset, which leaves
        // the buttons visible but disabled.
        JobList.DataEntity.JobListEntity jobListItem = null;
        jobListItem = task.getJobListEntity();
        if (null == jobListItem)
            return;
        JobList.DataEntity.JobListEntity.JobEntityEntity data
                = jobListItem.getJobEntity();
        if (null == data)
            return;
        final JobList.DataEntity.JobListEntity.JobEntityEntity baseInfoItem = data;

        // Removes thumbnails from a previous bind. showPhotoThumbnails also clears the container,
        // but it only runs when reportDetail is not null.
        if (holder.photosContainer != null) {
            holder.photosContainer.removeAllViews();
        }

        final int status = baseInfoItem.getJobState();
        // A remind flag of 1 shows the reminder icon, and any other value hides it.
        if (baseInfoItem.getRemindFlag() == 1) {
            holder.reminderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.reminderIcon.setVisibility(View.GONE);
        }
        // Job states 1 to 5 map to pending assignment, accepted, in progress, completed and
        // evaluated, each with its own colour. Any other state leaves stateText as cleared by
        // resetCrmItem.
        switch (status) {
            case 1:
                setStatusText("待分派", context.getResources().getColor(R.color.cFDA413), holder);
                break;
            case 2:
                setStatusText("已接单", context.getResources().getColor(R.color.c_0B1D32), holder);
                break;
            case 3:
                setStatusText("处理中", context.getResources().getColor(R.color.cFDA413), holder);
                break;
            case 4:
                setStatusText("已完成", context.getResources().getColor(R.color.c_0B1D32), holder);
                break;
            case 5:
                setStatusText("已评价", context.getResources().getColor(R.color.c_0B1D32), holder);
                break;
        }
        holder.jobCodeText.setText(baseInfoItem.getJobCode());
        String roomCode = baseInfoItem.getRoomCode();
        String roomName = baseInfoItem.getRoomName();
        // Room code takes priority over room name, and the text is set to "" when both are empty.
        // TextUtils.isEmpty already treats null as empty, so the explicit null checks change
        // nothing.
        if (roomCode != null && !TextUtils.isEmpty(roomCode)) {
            holder.roomText.setText(roomCode);
        } else if (roomName != null && !TextUtils.isEmpty(roomName)) {
            holder.roomText.setText(roomName);
        } else {
            holder.roomText.setText("");
        }
        // A report type of "1" labels the reporter as an owner. Any other non-empty value labels
        // them as staff, and an empty type shows a message that the reporter type cannot be
        // obtained.
        if (TextUtils.isEmpty(baseInfoItem.getReportType())) {
            holder.personText.setText("无法获取报事人类型");
        } else if ("1".equals(baseInfoItem.getReportType())) {
            holder.personText.setText("报事业主:");
        } else {
            holder.personText.setText("报事员工:");
        }
        SpannableString sp;
        // Three image spans: the phone icon, the VIP badge and the badge for the JunLinHui flag.
        // Each one replaces a three-character "img" placeholder in the text built below.
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_phone);
        ImageSpan imageSpan1 = new ImageSpan(context, R.drawable.crm_owner_vip);
        ImageSpan imageSpan2 = new ImageSpan(context, R.drawable.img_junlinhui);

        // The trailing space on the name and the leading space on the phone keep the phone icon
        // apart from both. The span offsets below depend on these exact lengths.
        String textName = baseInfoItem.getReportName() + " ";
        String textTel = " " + baseInfoItem.getPhoneNumber();
        // For VIP reporters, "   img" (three spaces and a placeholder) is appended after the
        // phone, plus a second "img" when the JunLinHui flag is 1.
        if (baseInfoItem.getIsVip() == 1) {
            if (baseInfoItem.getIsJunLinHui() == 1) {
                sp = new SpannableString(textName + "img" + textTel + "   imgimg");
            } else {
                sp = new SpannableString(textName + "img" + textTel + "   img");
            }

            //利用SpannableString对象设置图片
            sp.setSpan(imageSpan, textName.length(), textName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked offsets for name "Li" and a phone of 11 digits: textName has length 3 and
            // textTel has length 12. The phone icon covers 3 to 6, the phone text 6 to 18, the
            // spaces 18 to 21, and the VIP badge 21 to 24, which is textName + textTel + 6 to 9.
            sp.setSpan(imageSpan1, textName.length() + textTel.length() + 6, textName.length() + textTel.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (baseInfoItem.getIsJunLinHui() == 1) {
                // The second badge takes the next placeholder, covering +9 to +12, which is 24 to
                // 27 in the example above.
                sp.setSpan(imageSpan2, textName.length() + textTel.length() + 9, textName.length() + textTel.length() + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // A non-VIP reporter gets only the name, the phone icon and the phone.
            sp = new SpannableString(textName + "img" + textTel);
            //利用SpannableString对象设置图片
            sp.setSpan(imageSpan, textName.length(), textName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Colours only the reporter name, including its trailing space.
        sp.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, textName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so this
        // must be set for the dial action to work.
        holder.phoneText.setMovementMethod(LinkMovementMethod.getInstance());

        // The clickable range starts at the space after the name and runs to the end, covering the
        // phone icon, the number and any badges. For example, with textName "Li " it starts at
        // offset 2. updateDrawState turns off the default underline.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Offers the call dialog only when CallPhoneUtils accepts the number as a mobile
                // or a fixed-line phone. Other numbers do nothing on tap.
                if (CallPhoneUtils.isMobile(baseInfoItem.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(baseInfoItem.getPhoneNumber())) {
                    // 按电话号码拨号
                    CallPhoneUtils.showCallPhoneDialog(context, baseInfoItem.getPhoneNumber());

                }
            }
        }, textName.length() - 1, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // The name is shown without the phone when the number is null or "", or when the current
        // CRM user's concealTel is 1 and the reporter is an owner (report type "1"). In that case
        // the clickable span string is not used at all.
        if (baseInfoItem.getPhoneNumber() == null ||
                baseInfoItem.getPhoneNumber().equals("") ||
                (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(baseInfoItem.getReportType()))
                ) {
            // Rebuilds the badges without the phone part, so the span offsets here are counted
            // from the name alone.
            if (baseInfoItem.getIsVip() == 1) {
                SpannableString spTemp;
                if (baseInfoItem.getIsJunLinHui() == 1) {
                    spTemp = new SpannableString(baseInfoItem.getReportName() + "   imgimg");
                } else {
                    spTemp = new SpannableString(baseInfoItem.getReportName() + "   img");
                }
                // For name "Li" (length 2), the spaces cover 2 to 5, the VIP badge 5 to 8, and the
                // second badge 8 to 11.
                spTemp.setSpan(imageSpan1, baseInfoItem.getReportName().length() + 3, baseInfoItem.getReportName().length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (baseInfoItem.getIsJunLinHui() == 1) {
                    spTemp.setSpan(imageSpan2, baseInfoItem.getReportName().length() + 6, baseInfoItem.getReportName().length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.phoneText.setTextColor(Util.getColor(R.color.c_0B1D32));
                holder.phoneText.setText(spTemp);
            } else {
                holder.phoneText.setText(baseInfoItem.getReportName());
                holder.phoneText.setTextColor(Util.getColor(R.color.c_0B1D32));
            }
        } else {
            // Only when the phone is shown: the number itself, from just after the phone icon to
            // the end of textTel, gets the c11 colour. In the example this is 6 to 18.
            sp.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)),
                    textName.length() + 3, textName.length() + textTel.length() + 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.phoneText.setText(sp);
        }

        // The order creation time is converted to a string because formatTimestamp takes the
        // timestamp as text.
        holder.reportTimeText.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(baseInfoItem.getOrderCreateTime())));

        // When the second reason is present it is shown in brackets after the first, as "reason1
        // (reason2)". Otherwise only the first reason is shown.
        if (!TextUtils.isEmpty(baseInfoItem.getReason2Name()))
            holder.reason2Text.setText(baseInfoItem.getReason1Name() + " (" + baseInfoItem.getReason2Name() + ")");
        else
            holder.reason2Text.setText(baseInfoItem.getReason1Name());

        baseInfoItem.getImreCode();
        // Hides all three media sections. The loop below turns each one back on only if
        // reportDetail contains an entry of that kind.
        holder.contentText.setVisibility(View.GONE);
        holder.recordContainer.setVisibility(View.GONE);
        holder.photosContainer.setVisibility(View.GONE);
            List<AccessBean> reportDetail = jobListItem.getReportDetail();
        // Detail entries are typed: type 1 is text whose path is appended to the description, type
        // 2 is an image URL, and type 3 is an audio clip with a duration. Any other type is
        // ignored.
        if (null != reportDetail) {
            //拼接描述
            StringBuffer sbDes = new StringBuffer();
            ArrayList<String> imageList = new ArrayList<String>();
            // Every type 1 entry is concatenated with no separator. With several type 3 entries,
            // each one overwrites the duration text and the tag, so the last one wins.
            for (int i = 0; i < reportDetail.size(); i++) {
                if (reportDetail.get(i).getType() == 1) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    sbDes.append(reportDetail.get(i).getPath());
                } else if (reportDetail.get(i).getType() == 2 &&
                        !TextUtils.isEmpty(reportDetail.get(i).getPath())) {
                    // 此处控制图片列表容器的显示隐藏，以及显示图片缩略图
                    holder.photosContainer.setVisibility(View.VISIBLE);
                    imageList.add(reportDetail.get(i).getPath());
                } else if (reportDetail.get(i).getType() == 3) {
                    holder.recordContainer.setVisibility(View.VISIBLE);
                    String time = reportDetail.get(i).getRadioTime();
                    // The duration is shown with a double-quote suffix when present, and cleared
                    // otherwise.
                    if (!TextUtils.isEmpty(time))
                        holder.wenziText.setText(time + "''");
                    else
                        holder.wenziText.setText("");
                    String audioUrl = reportDetail.get(i).getPath();
                    // The audio URL is stored in the container's tag so that the click listener
                    // below can read it when the row is tapped.
                    holder.recordContainer.setTag(audioUrl);

                }
            }
            //显示文字描述
            holder.contentText.setText(sbDes.toString());
            //显示图片
            showPhotos(imageList, holder);
        }
        // Set on every bind, even when reportDetail is null. A null or empty tag makes the tap do
        // nothing, and otherwise a new FileDownloadPresenter plays the URL.
        holder.recordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    String tag = (String) v.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        FileDownloadPresenter presenter = new FileDownloadPresenter(context);
                        presenter.playAudio(tag);
                    }
                }
            }
        });


        // The time bar is always shown for a bound CRM row, after resetCrmItem hid it.
        holder.timeBarContainer.setVisibility(View.VISIBLE);
        long plan_begin_time = 0;
        long plan_end_time = 0;
        long end_time = 0;
        String tempTime = baseInfoItem.getPlanBeginTime();
        final long now_time = baseInfoItem.getNowTime();
        String tempEndTime = baseInfoItem.getPlanEndTime();
        String tempBackTime = baseInfoItem.getEndTime();
        // Each time string is parsed as a long. An empty value or one that cannot be parsed leaves
        // that time at 0 instead of failing the bind.
        if (!TextUtils.isEmpty(tempTime)) {
            try {
                plan_begin_time = Long.parseLong(tempTime);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(tempEndTime)) {
            try {
                plan_end_time = Long.parseLong(tempEndTime);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(tempBackTime)) {
            try {
                end_time = Long.parseLong(tempBackTime);
            } catch (Exception e) {
            }
        }
        // The container is emptied before a new TimeBarView is added, so reused rows never stack
        // more than one bar.
        holder.timeBarContainer.removeAllViews();
        TimeBarView instance = new TimeBarView(context, now_time, plan_begin_time, plan_end_time, end_time);
        View timeBarView = instance.createView();
        holder.timeBarContainer.addView(timeBarView);
        holder.doneContainer.setVisibility(View.VISIBLE);

        // Tapping the row opens the job detail with flag "1" and records an analytics event.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrmPageNavigator.openJobDetailWithFlag(context, "1", baseInfoItem.getJobId());
                QDAnalysisManager.getInstance().onEvent("event_Backlog_TodaybacklogDetailsClick");
            }
        });
        //返显预约时间。业主下单才有预约时间
        String reserveTime = baseInfoItem.getReserveTime();
        // The reserve time is shown only for owner reports (type "1") that carry a non-empty
        // reserve time. In every other case the section is hidden.
        if (!TextUtils.isEmpty(reserveTime) && "1".equals(baseInfoItem.getReportType())) {
            holder.reserveContainer.setVisibility(View.VISIBLE);
            holder.reserveTimeText.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", reserveTime));
        } else {
            holder.reserveContainer.setVisibility(View.GONE);
        }

        // State 1 (pending assignment) offers assign and grab. setButtonState styles assignButton
        // by the grab flag and shows or hides grabButton. The next line then sets assignButton's
        // visibility from its own flag, which overrides nothing set earlier for it.
        if (status == 1) {
            holder.firstButton.setVisibility(View.GONE);
            holder.assignButton.setEnabled(baseInfoItem.isBtnAssign());
            holder.grabButton.setEnabled(baseInfoItem.isBtnTaking());
            holder.assignButton.setText(Util.getString(R.string.report_fenpai));
            holder.grabButton.setText(Util.getString(R.string.report_qiangdan));
            setButtonState(baseInfoItem.isBtnTaking(), holder.assignButton, holder.grabButton);
            holder.assignButton.setVisibility(baseInfoItem.isBtnAssign() ? View.VISIBLE : View.GONE);
        } else if (status == 2) {
            // State 2 (accepted) offers reply, transmit and execute, each enabled by its own flag.
            holder.firstButton.setVisibility(baseInfoItem.isBtnReply() ? View.VISIBLE : View.GONE);
            holder.firstButton.setText(Util.getString(R.string.reply));
            holder.assignButton.setText(Util.getString(R.string.order_transmit));
            holder.grabButton.setText(Util.getString(R.string.order_execute));

            holder.firstButton.setEnabled(baseInfoItem.isBtnReply());
            holder.assignButton.setEnabled(baseInfoItem.isBtnForward());
            holder.grabButton.setEnabled(baseInfoItem.isBtnExe());
            setButtonState(baseInfoItem.isBtnExe(), holder.assignButton, holder.grabButton);
            // The order of these two calls matters. The first styles assignButton and toggles
            // grabButton by the execute flag, and the second restyles firstButton and decides
            // assignButton's visibility by the forward flag, so forward wins for assignButton.
            setButtonState(baseInfoItem.isBtnForward(), holder.firstButton, holder.assignButton);
        } else if (status == 3) {
            // State 3 (in progress) uses the same reply and transmit setup as state 2. The grab
            // slot becomes next step when isNext is 1, and finish otherwise.
            holder.firstButton.setVisibility(baseInfoItem.isBtnReply() ? View.VISIBLE : View.GONE);
            holder.firstButton.setText(Util.getString(R.string.reply));
            holder.assignButton.setText(Util.getString(R.string.order_transmit));

            holder.firstButton.setEnabled(baseInfoItem.isBtnReply());
            holder.assignButton.setEnabled(baseInfoItem.isBtnForward());
            if (baseInfoItem.getIsNext() == 1) {//下一步
                holder.grabButton.setText(Util.getString(R.string.repair_next));
                holder.grabButton.setEnabled(baseInfoItem.isBtnNext());
                setButtonState(baseInfoItem.isBtnNext(), holder.assignButton, holder.grabButton);
            } else {
                holder.grabButton.setText(Util.getString(R.string.over));
                holder.grabButton.setEnabled(baseInfoItem.isBtnFinish());
                setButtonState(baseInfoItem.isBtnFinish(), holder.assignButton, holder.grabButton);
            }

            setButtonState(baseInfoItem.isBtnForward(), holder.firstButton, holder.assignButton);
        } else if (status == 4) {
            // State 4 (completed) shows only the evaluate button. Owner reports use the master
            // flag and staff reports ("2") use the assess flag. Any other report type keeps the
            // disabled state from resetCrmItem.
            holder.firstButton.setVisibility(View.GONE);
            holder.assignButton.setVisibility(View.GONE);
            holder.grabButton.setText("评价");
            if ("1".equals(baseInfoItem.getReportType())) {
                holder.grabButton.setEnabled(baseInfoItem.isBtnMaster());
                setButtonState(baseInfoItem.isBtnMaster(), holder.assignButton, holder.grabButton);
            }
            if ("2".equals(baseInfoItem.getReportType())) {
                holder.grabButton.setEnabled(baseInfoItem.isBtnAssess());
                setButtonState(baseInfoItem.isBtnAssess(), holder.assignButton, holder.grabButton);
            }
        } else if (status == 5) {
            // State 5 (evaluated) hides all three buttons.
            holder.firstButton.setVisibility(View.GONE);
            holder.assignButton.setVisibility(View.GONE);
            holder.grabButton.setVisibility(View.GONE);
        }
        //回复
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            // Reply always builds a fresh intent bean from the job and the task's finish-photo
            // value.
            @Override
            public void onClick(View v) {
                CrmJobIntentBean crmJobIntentBean = buildCrmJobIntent(baseInfoItem, task.getFinishPhoto());
                CrmPageNavigator.openReply(context, crmJobIntentBean);
            }
        });
        //分派 转发
        holder.assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 1, assign first needs a second-level reason. If the job has none, the
                // reason cache is cleared and the reason picker opens. If it has one, the reason
                // is carried into the intent and the worker picker opens directly.
                if (status == 1) {
                    CrmJobIntentBean crmJobIntentBean = buildCrmJobIntent(baseInfoItem, task.getFinishPhoto());
                    crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                    crmJobIntentBean.setType(1);

                    if (TextUtils.isEmpty(baseInfoItem.getReason2Id())) {
                        ReasonCache.cache.clear();
                        GetReason1Activity.startActivity(context, crmJobIntentBean);
                    } else {
                        crmJobIntentBean.setReason2Id(baseInfoItem.getReason2Id());
                        crmJobIntentBean.setReason2Name(baseInfoItem.getReason2Name());
                        CrmPageNavigator.openGetWorker(context, crmJobIntentBean, false);
                    }
                } else if (status == 2) {
                    // In states 2 and 3, the same button opens the transmit page. In other states
                    // a tap does nothing.
                    CrmJobIntentBean crmJobIntentBean = buildCrmJobIntent(baseInfoItem, task.getFinishPhoto());
                    CrmPageNavigator.openJobTransmit(context, crmJobIntentBean);
                } else if (status == 3) {
                    CrmJobIntentBean crmJobIntentBean = buildCrmJobIntent(baseInfoItem, task.getFinishPhoto());
                    CrmPageNavigator.openJobTransmit(context, crmJobIntentBean);
                }
            }
        });
        //抢单 执行 下一步  完成
        holder.grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch of the grab button skips the tap when ButtonUtils.isFastDoubleClick
                // returns true, so repeated taps do not send duplicate requests or open duplicate
                // pages.
                if (status == 1) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        // In state 1, the grab request is sent. Only on success is a
                        // CRM_REFRESH_LIST event with data1 = 3 posted and the detail page opened,
                        // and a failure only runs the base callback.
                        CrmRequests.requestJobExtra(baseInfoItem.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onSuccessCallBack(String result) {
                                super.onSuccessCallBack(result);
                                //请求成功通知列表页刷新任务列表
                                EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                                eventAction.data1 = 3;
                                EventBus.getDefault().post(eventAction);
                                CrmPageNavigator.openJobDetailWithFlag(context, "1", baseInfoItem.getJobId());
                            }

                            @Override
                            public void onFailureCallBack(HttpException httpException, String result) {
                                super.onFailureCallBack(httpException, result);
                            }
                        });
                    }
                } else if (status == 2) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        JobDetailApi.getInstance().requestJobDetail(baseInfoItem.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                super.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                super.onSuccessCallBack(result);
                                // In state 2, the job detail is fetched and handleQdpCode is
                                // applied to the response. Only when "code" is 0 is the refresh
                                // event with data1 = 4 posted and the detail page opened. A body
                                // that is not valid JSON is silently ignored.
                                try {
                                    JSONObject object = new JSONObject(result);
                                    BeanUtils beanUtils = new BeanUtils(context);
                                    beanUtils.handleQdpCode(object);
                                    int code = object.getInt("code");
                                    if (code == 0) {
                                        //查询成功通知列表页刷新任务列表
                                        EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                                        eventAction.data1 = 4;
                                        EventBus.getDefault().post(eventAction);
                                        CrmPageNavigator.openJobDetailWithFlag(context, "1", baseInfoItem.getJobId());
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException httpException, String result) {
                                super.onFailureCallBack(httpException, result);
                            }

                            @Override
                            public void onCacheCallBack(String cacheResult) {
                                super.onCacheCallBack(cacheResult);
                            }
                        });
                    }
                } else if (status == 3) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        // In state 3, only one of next or finish may be enabled. Next alone opens
                        // the worker picker with type 3 and the next role ids, and finish alone
                        // opens the charge-or-finish sheet. When both or neither are enabled, the
                        // tap does nothing.
                        if (baseInfoItem.isBtnNext() && !baseInfoItem.isBtnFinish()) {
                            //有接口：进入下一步流程
                            CrmJobIntentBean intentBean = buildCrmJobIntent(baseInfoItem, task.getFinishPhoto());
                            intentBean.setType(3);
                            intentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
                            intentBean.setDoRoles(baseInfoItem.getNextRoleIds());
                            CrmPageNavigator.openGetWorker(context, intentBean, false);
                        } else if (!baseInfoItem.isBtnNext() && baseInfoItem.isBtnFinish()) {
                            //有接口：处理完成进入下一流程
                            DialogUtil.showActionSheet(context, new String[]{"去收费", "去完成"}, new ActionSheet.ItemClikListener() {
                                @Override
                                public void onItemClick(ActionSheet sheet, int index) {
                                    // Index 0 is the charge option and index 1 is finish. The
                                    // cancel entry is passed separately, with a null listener.
                                    switch (index) {
                                        case 0: {
                                            // Public rooms cannot be charged, so a toast is shown
                                            // instead of navigating.
                                            if (baseInfoItem.getRoomIsPublic() == 1) {
                                                ToastUtil.show(context, Util.getString(R.string.room_is_public_not_charge));
                                            } else {
                                                // The order form picks the charge page: 0 opens the
                                                // new-charge page from source 3, 1 opens the charge
                                                // info page, and 2 goes straight to the finish page.
                                                // Any other value does nothing.
                                                int orderForm = baseInfoItem.getOrderForm();
                                                if (orderForm == 0) {
                                                    CrmPageNavigator.openJobChargeNewFromPage(context, buildCrmJobIntent(baseInfoItem, task.getFinishPhoto()), 3);
                                                } else if (orderForm == 1) {
                                                    CrmPageNavigator.openJobChargeInfo(context, buildCrmJobIntent(baseInfoItem, task.getFinishPhoto()), false);
                                                } else if (orderForm == 2) {
                                                    CrmPageNavigator.openOverJob(context, buildCrmJobIntent(baseInfoItem, task.getFinishPhoto()));
                                                }
                                            }
                                            break;
                                        }
                                        case 1:
                                            CrmPageNavigator.openOverJob(context, buildCrmJobIntent(baseInfoItem, task.getFinishPhoto()));
                                            break;
                                    }

                                }
                            }, "取消", null);
                        }
                    }
                } else if (status == 4) {
                    //评价
                    if (!ButtonUtils.isFastDoubleClick()) {
                        // In state 4, owner reports log an analytics event and request owner tags
                        // through OwnerEvaluatePresenter, while staff reports open the evaluation
                        // page.
                        if ("1".equals(baseInfoItem.getReportType())) {
                            MobclickAgent.onEvent(context, "event_crm_matter_owner_evaluation_label");
                            new OwnerEvaluatePresenter(context).requestOwnerTags(baseInfoItem.getJobId());
                        } else if ("2".equals(baseInfoItem.getReportType())) {
                            CrmPageNavigator.openEvaluation(context, baseInfoItem.getJobId());
                        }
                    }
                }
            }
        });
    }

    /**
     * Styles btn1 as active or inactive according to isEnable, and shows or hides btn2 by the same
     * flag. Callers pass the flag that belongs to btn2, so btn1's look follows whether btn2 is
     * available.
     */
    private void setButtonState(boolean isEnable, TextView btn1, TextView btn2) {
        if (isEnable) {
            btn1.setTextColor(Util.getColor(R.drawable.selector_text_color));
            btn1.setBackground(Util.getDrawable(R.drawable.selector_btn_click2));
            btn2.setVisibility(View.VISIBLE);
        } else {
            btn1.setTextColor(Util.getColor(R.drawable.selector_text_color1));
            btn1.setBackground(Util.getDrawable(R.drawable.selector_btn_click1));
            btn2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a recycled CRM row to a neutral state before binding: texts cleared, optional
     * sections hidden, and all three buttons visible but disabled. It does nothing if either
     * argument is null.
     */
    private void resetCrmItem(View view, CrmItemHolder holder) {
        if (holder == null || view == null)
            return;
        holder.reason2Text.setText("");
        holder.stateText.setText("");
        holder.jobCodeText.setText("");
        holder.phoneText.setText("");
        holder.roomText.setText("");
        holder.reportTimeText.setText("");
        holder.reminderIcon.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        holder.recordContainer.setVisibility(View.GONE);
        holder.photosContainer.setVisibility(View.GONE);
        holder.timeBarContainer.setVisibility(View.GONE);
        holder.firstButton.setVisibility(View.VISIBLE);
        holder.firstButton.setEnabled(false);
        holder.assignButton.setVisibility(View.VISIBLE);
        holder.assignButton.setEnabled(false);
        holder.grabButton.setVisibility(View.VISIBLE);
        holder.grabButton.setEnabled(false);
        // Removes the previous row-level listener so that an early return in bindCrmItem cannot
        // leave a tap that opens another job.
        view.setOnClickListener(null);
    }

    /**
     * The second parameter is a resolved colour value, not a resource id, because callers pass the
     * result of getColor and it goes straight to setTextColor.
     */
    private void setStatusText(String text, int colorId, CrmItemHolder holder) {
        if (holder != null) {
            holder.stateText.setText(text);
            holder.stateText.setTextColor(colorId);
        }
    }

    /**
     * Views of the general task card, looked up once per inflated layout.
     */
    class TaskItemHolder {
        TextView typeText, reportLocationText;
        ImageView reportPicIcon;
        TextView residueTimeText;//剩余时间
        View completedLine;//已完成或者已超时的时间线
        TextView timeStatusText;//时间状态 比如剩余时间 和已超时 并字符固定颜色
        TextView locationText;//地址
        TextView contentText;//内容
        ImageView remindIcon;
        TextView typeIconView;


        public TaskItemHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_task_type);
            reportLocationText = (TextView) view.findViewById(R.id.tv_task_report_location);
            reportPicIcon = (ImageView) view.findViewById(R.id.iv_task_report_pic);
            residueTimeText = (TextView) view.findViewById(R.id.tv_task_residue_time);

            completedLine = view.findViewById(R.id.line_completed);
            timeStatusText = (TextView) view.findViewById(R.id.tv_time_status);
            locationText = (TextView) view.findViewById(R.id.tv_card_location);
            contentText = (TextView) view.findViewById(R.id.tv_card_content);
            typeIconView = (TextView) view.findViewById(R.id.tv_tasktype_icon);
            remindIcon = (ImageView) view.findViewById(R.id.iv_order_remind_gj_workbench_mytask_item);
        }
    }

    /**
     * Views of the review summary row. Its IDs overlap with the task card for the type, location
     * and content fields.
     */
    class GoodReputationHolder {
        TextView statusText;
        TextView timeText;
        TextView contentText;
        TextView taskTypeText;
        TextView locationText;
        TextView reportLocationText;
        TextView contentDescText;

        GoodReputationHolder(View view) {
            statusText = (TextView) view.findViewById(R.id.tv_status);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            locationText = (TextView) view.findViewById(R.id.tv_card_location);
            reportLocationText = (TextView) view.findViewById(R.id.tv_task_report_location);
            contentDescText = (TextView) view.findViewById(R.id.tv_card_content);
        }
    }


    /**
     * Only marks the footer view in its tag. The footer has nothing to bind.
     */
    class NoMoreDataHolder {
        NoMoreDataHolder(View view) {
        }
    }

    /**
     * Views of the CRM work order row, including the three action buttons whose meaning changes
     * with the job state.
     */
    class CrmItemHolder {
        TextView stateText;
        TextView jobCodeText;
        TextView roomText;
        TextView phoneText;
        TextView contentText;
        RelativeLayout recordContainer;
        TextView wenziText;
        LinearLayout photosContainer;
        TextView reason2Text;
        LinearLayout timeBarContainer;
        LinearLayout doneContainer;
        TextView firstButton;
        TextView assignButton;
        TextView grabButton;
        TextView reportTimeText;
        TextView personText;
        ImageView reminderIcon;

        LinearLayout reserveContainer;
        TextView reserveTimeText;

        public CrmItemHolder(View view) {
            stateText = (TextView) view.findViewById(R.id.item_workorder_state1);
            jobCodeText = (TextView) view.findViewById(R.id.item_workorder_num1);
            roomText = (TextView) view.findViewById(R.id.item_workorder_hoomNum2);
            phoneText = (TextView) view.findViewById(R.id.item_workorder_phoneNum2);
            contentText = (TextView) view.findViewById(R.id.item_workorder_content2);
            recordContainer = (RelativeLayout) view.findViewById(R.id.container_record_item);
            wenziText = (TextView) view.findViewById(R.id.item_workorder_wenzi);
            photosContainer = (LinearLayout) view.findViewById(R.id.container_photos_item);
            reason2Text = (TextView) view.findViewById(R.id.item_workorder_reason2);
            timeBarContainer = (LinearLayout) view.findViewById(R.id.container_timeBar_item);
            doneContainer = (LinearLayout) view.findViewById(R.id.ll_done_container);
            firstButton = (TextView) view.findViewById(R.id.tv_btn_first);
            assignButton = (TextView) view.findViewById(R.id.tv_fenpai);
            grabButton = (TextView) view.findViewById(R.id.tv_qiangdan);
            reportTimeText = (TextView) view.findViewById(R.id.tv_report_time);
            personText = (TextView) view.findViewById(R.id.item_workorder_person1);
            reminderIcon = (ImageView) view.findViewById(R.id.tv_crm_job_order_reminder);
            reserveContainer = (LinearLayout) view.findViewById(R.id.ll_reserve_time);
            reserveTimeText = (TextView) view.findViewById(R.id.tv_reserve_time);
        }
    }

    /**
     * Shows the collected image URLs in this row's photo container.
     */
    private void showPhotos(ArrayList<String> images, CrmItemHolder holder) {
        showPhotoThumbnails(context, holder.photosContainer, images);
    }


    /**
     * Rebuilds the container with one fixed-size thumbnail per URL. A null context or container
     * does nothing, and an empty or null list hides the container.
     */
    public void showPhotoThumbnails(final Context context, LinearLayout container, final ArrayList<String> photos) {
        if (context == null || container == null)
            return;

        if (CollectionUtils.isEmpty(photos)) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // Old thumbnails are cleared first because the container is reused across rows.
        container.removeAllViews();
        //设定imageview宽高
        int widthInPx = (int) (70 * ScreenUtil.getDensity(context));
        // Each thumbnail is 70 density-scaled pixels square, with a right margin of 7 scaled
        // pixels. At a density of 2.0 this gives 140 px squares with a 14 px gap. One LayoutParams
        // instance is shared by all the thumbnails.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthInPx, widthInPx);
        //设置右边间距
        lp.setMargins(0, 0, (int) (7 * ScreenUtil.getDensity(context)), 0);
        for (int i = 0; i < photos.size(); i++) {
            ImageView imageIv = new ImageView(context);
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImage(context.getApplicationContext(), photos.get(i), imageIv, R.drawable.icon_task_image_holder, R.drawable.icon_task_image_holder);
            // The index is stored in the view's tag, so the single listener shape can open the
            // preview at the photo that was tapped.
            imageIv.setTag(R.id.image_tag, i);
            imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview with the whole list, starting at the tapped index.
                    int index = (int) v.getTag(R.id.image_tag);
                    ImagePreviewActivity.startActivity(context, photos, index, false);
                }
            });
            container.addView(imageIv, lp);
        }
    }

    /**
     * CRM工单接口关联对象
     */
    private CrmJobIntentBean buildCrmJobIntent(JobList.DataEntity.JobListEntity.JobEntityEntity baseInfoItem, int finishPhoto) {
        // A new bean is built on every call, so callers can set type, reason type or roles on it
        // without affecting other clicks. The int finishPhoto is stored as its string form.
        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
        crmJobIntentBean.setFinishPhoto(String.valueOf(finishPhoto));
        crmJobIntentBean.setJobId(baseInfoItem.getJobId());
        crmJobIntentBean.setReason1Id(baseInfoItem.getReason1Id());
        crmJobIntentBean.setReason1Name(baseInfoItem.getReason1Name());
        crmJobIntentBean.setDoRoles(baseInfoItem.getDoRoles());
        crmJobIntentBean.setBeCommunityId(baseInfoItem.getBeCommunityId());
        crmJobIntentBean.setJobCode(baseInfoItem.getJobCode());
        crmJobIntentBean.setReportName(baseInfoItem.getReportName());
        crmJobIntentBean.setProcMode(baseInfoItem.getProcMode());
        crmJobIntentBean.setReason2Id(baseInfoItem.getReason2Id());
        crmJobIntentBean.setReason2Name(baseInfoItem.getReason2Name());
        crmJobIntentBean.setChargeFlag(baseInfoItem.getChargeFlag());
        crmJobIntentBean.setIsFinishPicture(baseInfoItem.getIsFinishPicture());
        crmJobIntentBean.setIsInsurance(baseInfoItem.getIsInsurance());
        crmJobIntentBean.setInsuranceNum(baseInfoItem.getInsuranceNum());
        crmJobIntentBean.setSourceSystem(baseInfoItem.getSourceSystem());
        crmJobIntentBean.setIfRework(baseInfoItem.getIfRework());
        crmJobIntentBean.setRoomIsPublic(baseInfoItem.getRoomIsPublic());
        return crmJobIntentBean;
    }


    /**
     * Views of the empty-state row: an icon and the text taken from emptyText.
     */
    class PlaceholderHolder {
        ImageView icon;
        TextView text;

        PlaceholderHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv);
            text = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns row-tap forwarding off.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called with the tapped row view and the position captured when that row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
