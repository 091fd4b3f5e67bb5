/*
 * Feeds a RecyclerView with a mixed task list, choosing each row's layout from the TaskBean's view
 * type and filling it from that bean. Plain and evaluation rows take their labels, type title and
 * description prefix from the task type. Work-order rows carry a JobEntityEntity and get a status
 * label, a reporter line built from image spans, report media, a time bar and up to three action
 * buttons whose clicks open pages or send requests. Rows are recycled, so each bind path resets or
 * overwrites the views it uses. Clicks on plain and evaluation rows go to the listener given to
 * setOnItemClickListener, while work-order rows handle their own clicks.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import com.taldabex.guanjia.homepage.adapter.WorkBenchTaskAdapter;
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
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps this list as given, without copying it. It is the only source for the
     * item count, the view types and every bind, so a caller that edits it must then call a
     * RecyclerView notify method for the rows to match.
     */
    List<TaskBean> tasks;
    /**
     * Used to inflate rows, resolve colors and images, and start pages from click handlers. It is
     * held for as long as the adapter lives.
     */
    Context context;
    /**
     * Text for the empty-list row. When it is null or empty, the row keeps whatever text it
     * already shows.
     */
    private String emptyText;
    int listType;

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Stores the three values without checks. A null list gives zero rows, because getItemCount
     * then returns 0 and RecyclerView asks for no view types or binds.
     */
    public CommonTaskListAdapter(Context context, List<TaskBean> tasks, int listType) {
        this.context = context;
        this.tasks = tasks;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from TaskBean.getViewType through getItemViewType. Type 0 gives the
        // no-more-data footer, 4 the empty row, 2 a work-order row and 3 an evaluation row. Any
        // other value, for example 1 or 7, falls through to the plain task row.
        RecyclerView.ViewHolder holder = null;
        //任务列表无更多数据
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.task_no_more_data_layout, parent,
                    false);
            holder = new NoMoreDataViewHolder(v);
        } else if (4 == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.task_no_data_layout, parent, false);
            holder = new EmptyViewHolder(v);
        } else if (2 == viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.common_task_item_crm, parent, false);
            holder = new CrmViewHolder(convertView);
        } else if (3 == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.common_task_item_good_reputation, parent, false);
            // Evaluation and plain holders are handed the listener field's current value. Their
            // clicks read the adapter field again when they happen, so a listener set after the
            // rows exist still receives those clicks.
            holder = new GoodReputationViewHolder(v, itemClickListener);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.common_task_item, parent, false);
            holder = new NormalItemViewHolder(v, itemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class rather than by view type, so each holder gets the bind
        // method for the layout it was built from. The footer has nothing to fill.
        if (holder instanceof NoMoreDataViewHolder) {
            //无更多数据项无需绑定
        } else if (holder instanceof EmptyViewHolder) {
            // The empty row still needs a TaskBean at its position, because getItemViewType reads
            // the view type from that bean.
            bindEmptyViewHolder(holder, position);
        } else if (holder instanceof NormalItemViewHolder) {
            bindNormalItemViewHolder(holder, position);
        } else if (holder instanceof CrmViewHolder) {
            bindCrmViewHolder(holder, position);
        } else if (holder instanceof GoodReputationViewHolder) {
            bindGoodReputationViewHolder(holder, position);
        }
    }

    private void bindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        // A null or empty text leaves the layout's current text in place and does not clear it.
        if (!TextUtils.isEmpty(getEmptyText())) {
            emptyViewHolder.emptyTextView.setText(getEmptyText());
        }
    }

    private void bindGoodReputationViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodReputationViewHolder goodReputationViewHolder = (GoodReputationViewHolder) holder;
        // Guards against an empty list and a null entry. The position is assumed to be in range,
        // as RecyclerView supplies it.
        if (!tasks.isEmpty() && null != tasks.get(position)) {
            TaskBean taskBean = tasks.get(position);
            String status = "";
            // Levels 1, 2 and 3 map to the good, medium and poor rating labels. Any other level
            // leaves the label blank, which also clears a label left from a recycled row.
            switch (taskBean.getEvaluateLevel()) {
                case 1:
                    status = "好评";
                    break;
                case 2:
                    status = "中评";
                    break;
                case 3:
                    status = "差评";
                    break;
                default:

                    break;
            }
            goodReputationViewHolder.statusText.setText(status);
            goodReputationViewHolder.timeText.setText(taskBean.getEvaluateTimeString());
            // An empty customer comment hides the comment view with GONE, so the card collapses
            // instead of showing a blank line.
            if (!TextUtils.isEmpty(taskBean.getCustomerIdea())) {
                goodReputationViewHolder.contentText.setVisibility(View.VISIBLE);
                goodReputationViewHolder.contentText.setText(taskBean.getCustomerIdea());
            } else {
                goodReputationViewHolder.contentText.setVisibility(View.GONE);
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String spaceString = "";
            // Task types 12, 13, 14, 20 and 30 each choose a location label, a description prefix
            // and a type title. Every other type, including 0, takes the work-order labels in the
            // final branch. The plain-row binder repeats the same mapping, so both methods must
            // change together.
            if (taskBean.getTaskType() == 12) {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string
                        .text_eve_location));
                spaceString = AppContextUtils.getString(R.string.text_task_descrip);
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_eve_manage) + taskBean.getOrderType());
            } else if (taskBean.getTaskType() == 13) {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string
                        .text_report_location));
                spaceString = AppContextUtils.getString(R.string.text_report_content);
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_equipment_manage) + taskBean.getOrderType());
            } else if (taskBean.getTaskType() == 14) {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string
                        .text_contains_comunity));
                spaceString = AppContextUtils.getString(R.string.text_task_content);
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_qm_inspection) + taskBean.getOrderType());
            } else if (taskBean.getTaskType() == 20) {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string
                        .text_contains_comunity));
                spaceString = AppContextUtils.getString(R.string.text_sc_taskname);
                // Type 20 shows its title alone. Every other branch appends the order type to its
                // title.
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_sc_report));
            } else if (taskBean.getTaskType() == 30) {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string.text_contains_resource_comunity));
                spaceString = AppContextUtils.getString(R.string.text_resource_time);
                // Type 30 joins the title and the order type with a hyphen. A title "R" and an
                // order type "Pipe" give "R-Pipe".
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string.home_page_resource) + "-" + taskBean.getOrderType());

            } else {
                goodReputationViewHolder.locationText.setText(AppContextUtils.getString(R.string
                        .text_crm_room));
                spaceString = AppContextUtils.getString(R.string.text_report_descrip);
                goodReputationViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_crm_report) + taskBean.getOrderType());
            }

            // The prefix and the description go into one builder so that only the prefix can be
            // tinted. With a four-character prefix and the description "leak", the text has 8
            // characters and the color covers indexes 0 to 3. INCLUSIVE_EXCLUSIVE means text
            // inserted before the prefix takes the tint, but text after it does not.
            stringBuilder.append(spaceString);
            stringBuilder.append(tasks.get(position).getTaskDesc());
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .c_788596)), 0, spaceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            goodReputationViewHolder.cardContentText.setText(stringBuilder);
            // Type 14 rows, and rows with no room, show only the region. The others show "region -
            // room": region "East" and room "1-201" give "East - 1-201".
            if (taskBean.getTaskType() == 14 || TextUtils.isEmpty(taskBean
                    .getInformRoom())) {
                goodReputationViewHolder.reportLocationText.setText(taskBean.getRegionName());
            } else {
                goodReputationViewHolder.reportLocationText.setText(taskBean.getRegionName() + " "
                        + "-" + " " + taskBean.getInformRoom());
            }
        }
    }

    /**
     * Fills a plain task row with the same type-driven texts as an evaluation row, plus a type
     * icon. After that it sets a time status from the task status and a reminder badge from the
     * icon status.
     */
    private void bindNormalItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalItemViewHolder itemViewHolder = (NormalItemViewHolder) holder;
        // Uses the same empty-list and null-entry guard as the evaluation binder. When the guard
        // fails, the recycled row keeps its old content.
        if (!tasks.isEmpty() && null != tasks.get(position)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String spaceString = "";
            if (tasks.get(position).getTaskType() == 12) {
                // The type icon is set as the background of a TextView, not as an image. Each
                // branch replaces it, so no icon from a recycled row is left behind.
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R
                        .drawable.icon_tasktype_eve));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string
                        .text_eve_location));
                spaceString = AppContextUtils.getString(R.string.text_task_descrip);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_eve_manage) + tasks.get(position).getOrderType());
            } else if (tasks.get(position).getTaskType() == 13) {
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R.drawable
                        .icon_taskype_shebei));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string
                        .text_report_location));
                spaceString = AppContextUtils.getString(R.string.text_report_content);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_equipment_manage) + tasks.get(position).getOrderType());
            } else if (tasks.get(position).getTaskType() == 14) {
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R.drawable
                        .icon_taskype_qm));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string
                        .text_contains_comunity));
                spaceString = AppContextUtils.getString(R.string.text_task_content);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_qm_inspection) + tasks.get(position).getOrderType());
            } else if (tasks.get(position).getTaskType() == 20) {
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R.drawable
                        .gj_sc_icon));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string
                        .text_contains_comunity));
                spaceString = AppContextUtils.getString(R.string.text_sc_taskname);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_sc_report));
            } else if (tasks.get(position).getTaskType() == 30) {
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R.drawable
                        .icon_taskype_resource));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string.text_contains_resource_comunity));
                spaceString = AppContextUtils.getString(R.string.text_resource_time);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string.home_page_resource)+"-" + tasks.get(position).getOrderType());

            } else {
                itemViewHolder.taskTypeIconText.setBackground(AppContextUtils.getDrawable(R.drawable
                        .icon_taskype_crm));
                itemViewHolder.cardLocationText.setText(AppContextUtils.getString(R.string
                        .text_crm_room));
                spaceString = AppContextUtils.getString(R.string.text_report_descrip);
                itemViewHolder.taskTypeText.setText(AppContextUtils.getString(R.string
                        .text_crm_report) + tasks.get(position).getOrderType());
            }

            // Builds the prefix-tinted description the same way as the evaluation row: the prefix
            // is colored from index 0 to its length, and the description follows untinted.
            stringBuilder.append(spaceString);
            stringBuilder.append(tasks.get(position).getTaskDesc());
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .c_788596)), 0, spaceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            itemViewHolder.cardContentText.setText(stringBuilder);
            // Uses the same region and room rule as the evaluation row: type 14, or an empty room,
            // shows the region alone.
            if (tasks.get(position).getTaskType() == 14 || TextUtils.isEmpty(tasks
                    .get(position).getInformRoom())) {
                itemViewHolder.reportLocationText.setText(tasks.get(position).getRegionName());
            } else {
                itemViewHolder.reportLocationText.setText(tasks.get(position).getRegionName() + " " +
                        "-" + " " + tasks.get(position).getInformRoom());
            }
            TaskBean taskBean = tasks.get(position);
            //已完成
            if (taskBean.getTaskStatus() == 1) {
                itemViewHolder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color
                        .c_0B1D32));
                itemViewHolder.timeStatusText.setVisibility(View.VISIBLE);
                itemViewHolder.residueTimeText.setVisibility(View.GONE);
                // An end time of zero or less means no finish time is known, so only the generic
                // completed text appears.
                if (taskBean.getEndTime() > 0) {
                    // The numeric end time is turned into a string and formatted by DateUtils2
                    // with the full date-and-time pattern, after the "finished at" label.
                    itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string.text_plan_isover) + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", taskBean.getEndTime() + ""));
                } else {
                    itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string.completed_type));
                }

                itemViewHolder.completedLine.setVisibility(View.VISIBLE);
            } else if (taskBean.getTaskStatus() == 9) {
                itemViewHolder.timeStatusText.setVisibility(View.VISIBLE);
                itemViewHolder.residueTimeText.setVisibility(View.GONE);
                itemViewHolder.completedLine.setVisibility(View.VISIBLE);
                itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string.task_status_closed));
            } else if (taskBean.getTaskStatus() == 8) {
                itemViewHolder.timeStatusText.setVisibility(View.VISIBLE);
                itemViewHolder.residueTimeText.setVisibility(View.GONE);
                itemViewHolder.completedLine.setVisibility(View.VISIBLE);
                itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string.task_status_undo_overdue));
            } else {
                // A plan end time above zero is needed to compute the time left. Otherwise the
                // fallback branch below shows only the label.
                if (taskBean.getPlanEndTime() > 0) {
                    itemViewHolder.timeStatusText.setVisibility(View.VISIBLE);
                    itemViewHolder.residueTimeText.setVisibility(View.VISIBLE);
                    // Both times come from the bean, so the result does not depend on the device
                    // clock. For a plan end of 10000 and a current time of 4000, 6000 remains and
                    // the time-left label shows. For a current time of 12000 the difference is
                    // -2000: the overdue label shows and the negated 2000 is formatted, so
                    // formatDuration never receives a negative value.
                    long leastTime = taskBean.getPlanEndTime() - taskBean.getCurrentTime();
                    // A difference of exactly zero counts as time left, not as overdue.
                    if (leastTime >= 0) {
                        itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string
                                .text_plan_least_time));
                        itemViewHolder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color
                                .c_788596));
                        itemViewHolder.residueTimeText.setText(DateUtils2.formatDuration(leastTime));
                        itemViewHolder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color
                                .c_FF587A));
                    } else {
                        itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string
                                .text_plan_over_time));
                        itemViewHolder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color
                                .c_FF587A));
                        itemViewHolder.residueTimeText.setText(DateUtils2.formatDuration(-leastTime));
                        itemViewHolder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color
                                .c_FF587A));
                    }
                } else {
                    // Without a plan end time, only the time-left label shows and the duration
                    // view is hidden. Its color is still set, as in the open case.
                    itemViewHolder.timeStatusText.setVisibility(View.VISIBLE);
                    itemViewHolder.residueTimeText.setVisibility(View.GONE);
                    itemViewHolder.timeStatusText.setText(AppContextUtils.getString(R.string
                            .text_plan_least_time));
                    itemViewHolder.timeStatusText.setTextColor(AppContextUtils.getColor(R.color
                            .c_788596));
                    itemViewHolder.residueTimeText.setTextColor(AppContextUtils.getColor(R.color
                            .c_FF587A));
                }
                // Hides the completed line for every open task, undoing a line left visible by a
                // recycled completed row.
                itemViewHolder.completedLine.setVisibility(View.GONE);
            }
            // Icon statuses 1, 2 and 3 each show a different large badge. Any other value hides
            // the badge, so a recycled row never keeps an old one.
            switch (taskBean.getTaskIconStatus()) {
                case 1:
                    itemViewHolder.remindIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.remindIcon.setImageResource(R.drawable.icon_urge_large);
                    break;
                case 2:
                    itemViewHolder.remindIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.remindIcon.setImageResource(R.drawable.icon_overdue_large);
                    break;
                case 3:
                    itemViewHolder.remindIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.remindIcon.setImageResource(R.drawable.icon_invalid_large);
                    break;
                default:
                    itemViewHolder.remindIcon.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * 处理crm item
     */
    private void bindCrmViewHolder(RecyclerView.ViewHolder convertView, final int position) {
        // Returns before any reset when the position is past the list end or the entry is null. In
        // that case the recycled row keeps showing its previous job.
        if (tasks.size() <= position || tasks.get(position) == null) {
            return;
        }
        final CrmViewHolder holder = (CrmViewHolder) convertView;
        // The reset comes before the job-entity checks. A bean without a job list entity or job
        // entity therefore leaves a blank row with disabled buttons, not the previous job's data.
        resetCrmViewHolder(holder);
        final TaskBean taskBean = tasks.get(position);
        final JobList.DataEntity.JobListEntity jobListEntity = taskBean.getJobListEntity();
        if (jobListEntity != null) {
            final JobList.DataEntity.JobListEntity.JobEntityEntity jobEntityEntity = jobListEntity.getJobEntity();
            if (jobEntityEntity != null) {
                if (holder.photosContainer != null) {
                    // Thumbnails from the previous job are removed before new ones are built.
                    holder.photosContainer.removeAllViews();
                }

                // The state is read once and captured by the button listeners below. A click acts
                // on the state the row was bound with, even if the bean changes later.
                final int state = jobEntityEntity.getJobState();

                // A remind flag of 1 shows the urgent icon. Any other value hides it.
                if (jobEntityEntity.getRemindFlag() == 1) {//加急
                    holder.reminderIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.reminderIcon.setVisibility(View.GONE);
                }

                // States 1 to 5 each get a label and a color. Any other state keeps the empty
                // label left by the reset.
                switch (state) {
                    case 1:  //待分派
                        setStatusLabel("待分派", context.getResources().getColor(R.color.cFDA413), holder);
                        break;
                    case 2://已接单
                        setStatusLabel("已接单", context.getResources().getColor(R.color.c_0B1D32), holder);
                        break;
                    case 3: //处理中
                        setStatusLabel("处理中", context.getResources().getColor(R.color.cFDA413), holder);
                        break;
                    case 4: //已完成
                        setStatusLabel("已完成", context.getResources().getColor(R.color.c_0B1D32), holder);
                        break;
                    case 5: //已评价
                        setStatusLabel("已评价", context.getResources().getColor(R.color.c_0B1D32), holder);
                        break;
                    default:
                        break;
                }

                holder.jobCodeText.setText(jobEntityEntity.getJobCode());

                String roomCode = jobEntityEntity.getRoomCode();
                String roomName = jobEntityEntity.getRoomName();
                // The room code is preferred, then the room name. When both are empty the text is
                // cleared, so a recycled row shows no stale room.
                if (roomCode != null && !TextUtils.isEmpty(roomCode)) {
                    holder.roomText.setText(roomCode);
                } else if (roomName != null && !TextUtils.isEmpty(roomName)) {
                    holder.roomText.setText(roomName);
                } else {
                    holder.roomText.setText("");
                }

                // Report type "1" marks an owner report, any other non-empty value a staff report,
                // and an empty value gets a placeholder. The same "1" test later decides phone
                // hiding, the reservation row and the evaluation action.
                if (!TextUtils.isEmpty(jobEntityEntity.getReportType())) {
                    if ("1".equals(jobEntityEntity.getReportType())) {
                        holder.personText.setText("报事业主:");
                    } else {
                        holder.personText.setText("报事员工:");
                    }
                } else {
                    holder.personText.setText("无法获取报事人类型");
                }

                // Each image span replaces one three-character "img" run in the text. The offsets
                // below must cover exactly those three characters, or an icon would cover part of
                // the name or number.
                ImageSpan phoneSpan = new ImageSpan(context, R.drawable.icon_phone);
                ImageSpan vipSpan = new ImageSpan(context, R.drawable.crm_owner_vip);
                ImageSpan junlinSpan = new ImageSpan(context, R.drawable.img_junlinhui);
                SpannableString ss;

                // reportStr1 ends with a space and reportStr2 begins with one, so the phone icon
                // sits between the name and the number with a gap on each side. A null name or
                // number becomes the text "null" through concatenation.
                String reportStr1 = (jobEntityEntity.getReportName()) + " ";
                String reportStr2 = " " + jobEntityEntity.getPhoneNumber();

                // For the name "Li" and the number "13800000000", reportStr1 is "Li " (3
                // characters) and reportStr2 is " 13800000000" (12 characters). The VIP text is
                // then "Li img 13800000000   img": the phone icon covers 3 to 6, three spaces fill
                // 18 to 21, and the VIP icon covers 21 to 24. With the second badge, a further
                // "img" covers 24 to 27.
                if (jobEntityEntity.getIsVip() == 1) {
                    String s;
                    // 显示VIP标
                    if (jobEntityEntity.getIsJunLinHui() == 1) {
                        s = reportStr1 + "img" + reportStr2 + "   imgimg";
                    } else {
                        s = reportStr1 + "img" + reportStr2 + "   img";
                    }
                    ss = new SpannableString(s);

                    ss.setSpan(phoneSpan, reportStr1.length(), reportStr1.length() + 3, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(vipSpan, reportStr1.length() + reportStr2.length() + 3 + 3, reportStr1.length() + reportStr2.length() + 6 + 3, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (jobEntityEntity.getIsJunLinHui() == 1) {
                        ss.setSpan(junlinSpan, reportStr1.length() + reportStr2.length() + 3 + 6, reportStr1.length() + reportStr2.length() + 9 + 3,
                                Spannable
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Without VIP, the text is just name, phone icon and number: for the example,
                    // "Li img 13800000000", with the icon at 3 to 6.
                    ss = new SpannableString(reportStr1 + "img" + reportStr2);

                    ss.setSpan(phoneSpan, reportStr1.length(), reportStr1.length() + 3, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Tints the name together with its trailing space, from index 0 up to the phone
                // icon.
                ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)),
                        0, reportStr1
                                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod passes taps on the text to the ClickableSpan below. Without
                // it the span would draw but never receive clicks.
                holder.reportNameText.setMovementMethod(LinkMovementMethod.getInstance());
                // The clickable range starts at the space after the name and runs to the end. Taps
                // on the icon, the number or the badges open the call dialog; taps on the name
                // itself do not. The underline is turned off so the range looks like plain text.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // The call dialog opens only when the number passes the mobile or
                        // fixed-line check. Any other value makes the tap do nothing.
                        if (CallPhoneUtils.isMobile(jobEntityEntity.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(jobEntityEntity.getPhoneNumber())) {
                            CallPhoneUtils.showCallPhoneDialog(context, jobEntityEntity.getPhoneNumber());
                        }
                    }
                }, reportStr1.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // When a number is present it is shown, unless the user's conceal setting is 1 and
                // the report comes from an owner. In that case, as when there is no number, the
                // span text built above is dropped and only the name and badges are shown.
                if (jobEntityEntity.getPhoneNumber() != null && !jobEntityEntity.getPhoneNumber().equals("")) {
                    if (!(UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals
                            (jobEntityEntity.getReportType()))) {
                        // Colors the number from just after the phone icon. In the example this is
                        // indexes 6 to 18, exactly reportStr2 with its leading space.
                        ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)),
                                reportStr1.length() + 3, reportStr1.length() + reportStr2.length()
                                        + 3,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.reportNameText.setText(ss);
                    } else {
                        if (jobEntityEntity.getIsVip() == 1) {
                            SpannableString textSpan;
                            if (jobEntityEntity.getIsJunLinHui() == 1) {
                                // The name-only text places the badges after three spaces. For
                                // "Li" it is "Li   imgimg", with the VIP icon at 5 to 8 and the
                                // second badge at 8 to 11.
                                textSpan = new SpannableString(jobEntityEntity.getReportName() + "   imgimg");
                                textSpan.setSpan(vipSpan, jobEntityEntity.getReportName().length() +
                                        3, jobEntityEntity.getReportName().length() +
                                        6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textSpan.setSpan(junlinSpan, jobEntityEntity.getReportName().length() +
                                        6, jobEntityEntity.getReportName().length() +
                                        9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                textSpan = new SpannableString(jobEntityEntity.getReportName() + "   img");
                                textSpan.setSpan(vipSpan, jobEntityEntity.getReportName().length() +
                                        3, jobEntityEntity.getReportName().length() +
                                        6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // The name-only branches set the text color themselves, so the row's
                            // color does not depend on how a recycled row was last shown.
                            holder.reportNameText.setTextColor(Util.getColor(R.color.c_0B1D32));
                            holder.reportNameText.setText(textSpan);
                        } else {
                            holder.reportNameText.setText(jobEntityEntity.getReportName());
                            holder.reportNameText.setTextColor(Util.getColor(R.color.c_0B1D32));
                        }
                    }
                } else {
                    // With no phone number, the same name-and-badge text as the concealed case is
                    // built. The click span stays on the discarded text and is never attached.
                    if (jobEntityEntity.getIsVip() == 1) {
                        SpannableString textSpan;
                        if (jobEntityEntity.getIsJunLinHui() == 1) {
                            textSpan = new SpannableString(jobEntityEntity.getReportName() + "   imgimg");
                            textSpan.setSpan(vipSpan, jobEntityEntity.getReportName().length() + 3,
                                    jobEntityEntity.getReportName().length() + 6,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textSpan.setSpan(junlinSpan, jobEntityEntity.getReportName().length() + 6,
                                    jobEntityEntity.getReportName().length() + 9,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            textSpan = new SpannableString(jobEntityEntity.getReportName() + "   img");
                            textSpan.setSpan(vipSpan, jobEntityEntity.getReportName().length() + 3,
                                    jobEntityEntity.getReportName().length() + 6,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.reportNameText.setTextColor(Util.getColor(R.color.c_0B1D32));
                        holder.reportNameText.setText(textSpan);
                    } else {
                        holder.reportNameText.setText(jobEntityEntity.getReportName());
                        holder.reportNameText.setTextColor(Util.getColor(R.color.c_0B1D32));
                    }
                }
                // The creation time is a number and is turned into a string before DateUtils2
                // formats it with the full date-and-time pattern.
                String reportTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(jobEntityEntity.getOrderCreateTime()));
                holder.reportTimeText.setText(reportTime);

                // When a second-level reason exists, the text reads "reason1 (reason2)"; otherwise
                // it shows the first-level reason alone.
                if (!TextUtils.isEmpty(jobEntityEntity.getReason2Name())) {
                    holder.reason2Text.setText(jobEntityEntity.getReason1Name() + " (" + jobEntityEntity.getReason2Name() + ")");
                } else {
                    holder.reason2Text.setText(jobEntityEntity.getReason1Name());
                }

                jobEntityEntity.getImreCode();
                // All three report-media views start hidden. Only the message types actually found
                // in the detail list turn them back on.
                holder.contentText.setVisibility(View.GONE);
                holder.reportPicView.setVisibility(View.GONE);
                holder.photosContainer.setVisibility(View.GONE);
                List<AccessBean> messageList = jobListEntity.getReportDetail();
                if (messageList != null) {
                    StringBuffer contextStr = new StringBuffer();
                    ArrayList<String> listUrl = new ArrayList<String>();
                    // Type 1 entries are text, joined with no separator. Type 2 entries with a
                    // non-empty path are collected as image URLs. For type 3 the last audio entry
                    // wins: its duration is shown with a '' suffix, so "12" becomes 12'', and its
                    // path is stored as the view tag for playback.
                    for (int i = 0; i < messageList.size(); i++) {

                        if (1 == messageList.get(i).getType()) {
                            holder.contentText.setVisibility(View.VISIBLE);
                            contextStr.append(messageList.get(i).getPath());
                        } else if (2 == messageList.get(i).getType() && !TextUtils.isEmpty
                                (messageList.get(i).getPath())) {
                            holder.photosContainer.setVisibility(View.VISIBLE);
                            listUrl.add(messageList.get(i).getPath());
                        } else if (3 == messageList.get(i).getType()) {
                            holder.reportPicView.setVisibility(View.VISIBLE);
                            String radioTimeStr = messageList.get(i).getRadioTime();
                            if (!TextUtils.isEmpty(radioTimeStr)) {
                                holder.wenziText.setText(radioTimeStr + "''");
                            } else {
                                holder.wenziText.setText("");
                            }
                            String radioPlayPath = messageList.get(i).getPath();
                            holder.reportPicView.setTag(radioPlayPath);
                        }
                    }
                    holder.contentText.setText(contextStr.toString());
                    // showPhotos sets the photo container's visibility again from the collected
                    // URLs, hiding it when no image path was found.
                    showReportPhotos(listUrl, holder);
                }

                // Playback reads the path from the view tag when clicked, so it uses whatever tag
                // the latest bind left. A null or empty tag does nothing.
                holder.reportPicView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            String audioRadioUrl = (String) view.getTag();
                            if (!TextUtils.isEmpty(audioRadioUrl)) {
                                new FileDownloadPresenter(context).playAudio(audioRadioUrl);
                            }
                        }
                    }
                });

                holder.timeBarContainer.setVisibility(View.VISIBLE);
                long acceptOrderTime = 0;//接单时间
                long planEndTime = 0;//预计时间
                long feedbackTime = 0;//反馈时间
                String beginTimeStr = jobEntityEntity.getPlanBeginTime();
                long nowTime = jobEntityEntity.getNowTime();
                String planTimeStr = jobEntityEntity.getPlanEndTime();
                String finishTimeStr = jobEntityEntity.getEndTime();

                // Each time string is parsed on its own. An empty or non-numeric value leaves that
                // time at 0, and TimeBarView receives the zero as it is.
                if (!TextUtils.isEmpty(beginTimeStr)) {
                    try {
                        acceptOrderTime = Long.parseLong(beginTimeStr);
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(planTimeStr)) {
                    try {

                        planEndTime = Long.parseLong(planTimeStr);
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(finishTimeStr)) {
                    try {

                        feedbackTime = Long.parseLong(finishTimeStr);
                    } catch (Exception e) {
                    }
                }

                // The previous bar view is removed before the new one is added, so a recycled row
                // never stacks two time bars.
                holder.timeBarContainer.removeAllViews();
                TimeBarView timeBarView = new TimeBarView(context, nowTime, acceptOrderTime,
                        planEndTime, feedbackTime);
                View timeView = timeBarView.createView();
                holder.timeBarContainer.addView(timeView);

                holder.doneContainer.setVisibility(View.VISIBLE);

                // Tapping anywhere else on the row opens the job detail with flag "1" for this job
                // id and logs an analytics event.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrmPageNavigator.openJobDetailWithFlag(context, "1", jobEntityEntity
                                .getJobId());
                        QDAnalysisManager.getInstance().onEvent("event_Backlog_TodaybacklogDetailsClick");
                    }
                });

                String reserveTime = jobEntityEntity.getReserveTime();

                // The reservation row shows only for owner reports that carry a reservation time.
                // Every other case hides it, including recycled rows that showed one before.
                if (!TextUtils.isEmpty(reserveTime) && "1".equals(jobEntityEntity.getReportType())) {
                    holder.reserveContainer.setVisibility(View.VISIBLE);
                    String reserveTimeStr = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", reserveTime);
                    holder.reserveTimeText.setText(reserveTimeStr);
                } else {
                    holder.reserveContainer.setVisibility(View.GONE);
                }

                // In state 1 the reply button is hidden, and the assign and grab buttons are
                // enabled from their own flags. setActionButtons shows the grab button only when
                // taking is allowed, and the next line shows the assign button only when assigning
                // is allowed.
                if (state == 1) { //待分派
                    holder.firstButton.setVisibility(View.GONE);
                    holder.assignButton.setEnabled(jobEntityEntity.isBtnAssign());
                    holder.grabButton.setEnabled(jobEntityEntity.isBtnTaking());
                    holder.assignButton.setText(Util.getString(R.string.report_fenpai));
                    holder.grabButton.setText(Util.getString(R.string.report_qiangdan));
                    setActionButtons(jobEntityEntity.isBtnTaking(), holder.assignButton, holder.grabButton);
                    holder.assignButton.setVisibility(jobEntityEntity.isBtnAssign() ? View.VISIBLE : View.GONE);
                } else if (state == 2) { //已接单
                    // State 2 calls setActionButtons twice, and the order matters. The first call
                    // shows or hides the execute button; the second restyles the reply button and
                    // hides the forward button when forwarding is not allowed, overriding the
                    // style the first call gave it.
                    holder.firstButton.setVisibility(jobEntityEntity.isBtnReply() ? View.VISIBLE : View.GONE);
                    holder.firstButton.setText(Util.getString(R.string.reply));
                    holder.assignButton.setText(Util.getString(R.string.order_transmit));
                    holder.grabButton.setText(Util.getString(R.string.order_execute));
                    holder.firstButton.setEnabled(jobEntityEntity.isBtnReply());
                    holder.assignButton.setEnabled(jobEntityEntity.isBtnForward());
                    holder.grabButton.setEnabled(jobEntityEntity.isBtnExe());
                    setActionButtons(jobEntityEntity.isBtnExe(), holder.assignButton, holder.grabButton);
                    setActionButtons(jobEntityEntity.isBtnForward(), holder.firstButton, holder.assignButton);

                } else if (state == 3) { //处理中
                    holder.firstButton.setVisibility(jobEntityEntity.isBtnReply() ? View.VISIBLE : View.GONE);
                    holder.firstButton.setText(Util.getString(R.string.reply));
                    holder.assignButton.setText(Util.getString(R.string.order_transmit));
                    holder.firstButton.setEnabled(jobEntityEntity.isBtnReply());
                    holder.assignButton.setEnabled(jobEntityEntity.isBtnForward());
                    // When isNext is 1, the third button becomes the next-step action, tied to the
                    // next flag. Otherwise it is the finish action, tied to the finish flag.
                    if (jobEntityEntity.getIsNext() == 1) {
                        holder.grabButton.setText(Util.getString(R.string.repair_next));
                        holder.grabButton.setEnabled(jobEntityEntity.isBtnNext());
                        setActionButtons(jobEntityEntity.isBtnNext(), holder.assignButton, holder.grabButton);
                    } else {
                        holder.grabButton.setText(Util.getString(R.string.over));
                        holder.grabButton.setEnabled(jobEntityEntity.isBtnFinish());
                        setActionButtons(jobEntityEntity.isBtnFinish(), holder.assignButton, holder.grabButton);
                    }
                    setActionButtons(jobEntityEntity.isBtnForward(), holder.firstButton, holder.assignButton);
                } else if (state == 4) { //已完成
                    // In state 4 only the third button, for evaluation, is used. Owner reports
                    // take the master flag and staff reports the assess flag. Any other report
                    // type leaves the button as the reset set it: visible but disabled.
                    holder.firstButton.setVisibility(View.GONE);
                    holder.assignButton.setVisibility(View.GONE);
                    holder.grabButton.setText("评价");
                    if ("1".equals(jobEntityEntity.getReportType())) { //业主报事
                        holder.grabButton.setEnabled(jobEntityEntity.isBtnMaster());
                        setActionButtons(jobEntityEntity.isBtnMaster(), holder.assignButton, holder.grabButton);
                    }
                    if ("2".equals(jobEntityEntity.getReportType())) { //员工报事
                        holder.grabButton.setEnabled(jobEntityEntity.isBtnAssess());
                        setActionButtons(jobEntityEntity.isBtnAssess(), holder.assignButton, holder.grabButton);
                    }
                } else if (state == 5) { //已评价
                    // State 5 hides all three buttons. States outside 1 to 5 keep the reset's
                    // visible but disabled buttons.
                    holder.firstButton.setVisibility(View.GONE);
                    holder.assignButton.setVisibility(View.GONE);
                    holder.grabButton.setVisibility(View.GONE);
                }

                // Reply opens the reply page with a bean built from the job and the task's
                // finish-photo value.
                holder.firstButton.setOnClickListener(new View.OnClickListener() { //回复
                    @Override
                    public void onClick(View v) {
                        CrmJobIntentBean bean = buildJobIntentBean(jobEntityEntity, taskBean.getFinishPhoto());
                        CrmPageNavigator.openReply(context, bean);
                    }
                });

                holder.assignButton.setOnClickListener(new View.OnClickListener() { //分派
                    @Override
                    public void onClick(View v) {
                        // The network check runs before any assign or transmit action. When
                        // offline, only a toast is shown.
                        if (!NetworkUtil.isNetworkAvaliable(context)) {
                            ToastUtil.show(context, Util.getString(R.string.pc_network_none));
                            return;
                        }
                        // In state 1 without a second-level reason, the shared reason cache is
                        // cleared and the first-level reason picker starts. With a second-level
                        // reason, the picker is skipped and the worker page opens with that reason
                        // already set.
                        if (state == 1) { //分派
                            CrmJobIntentBean bean = buildJobIntentBean(jobEntityEntity, taskBean.getFinishPhoto());
                            bean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                            bean.setType(1);
                            if (TextUtils.isEmpty(jobEntityEntity.getReason2Id())) {// 一级原因
                                ReasonCache.cachedReasons.clear();
                                GetReason1Activity.startActivity(context, bean);
                            } else {//二级原因列表
                                bean.setReason2Id(jobEntityEntity.getReason2Id());
                                bean.setReason2Name(jobEntityEntity.getReason2Name());
                                CrmPageNavigator.openGetWorker(context, bean, false);
                            }

                        } else if (state == 2) { //转单
                            // States 2 and 3 both open the transmit page with a fresh bean. In any
                            // other state a click does nothing.
                            CrmPageNavigator.openJobTransmit(context, buildJobIntentBean(jobEntityEntity, taskBean
                                    .getFinishPhoto()));
                        } else if (state == 3) { //转单
                            CrmPageNavigator.openJobTransmit(context, buildJobIntentBean(jobEntityEntity, taskBean
                                    .getFinishPhoto()));
                        }
                    }
                });

                holder.grabButton.setOnClickListener(new View.OnClickListener() { //抢单/执行
                    @Override
                    public void onClick(View v) {

                        if (state == 1) {// 待分派
                            // Each network-backed branch is guarded by
                            // ButtonUtils.isFastDoubleClick, so a quick second tap does not send a
                            // second request.
                            if (!ButtonUtils.isFastDoubleClick()) {
                                // On success, a CRM_REFRESH_LIST event with data1 set to 3 is
                                // posted before the job detail opens. The response body is not
                                // inspected here. On failure, only the base callback's handling
                                // runs.
                                CrmRequests.requestJobExtra(jobEntityEntity.getJobId(), new HttpRequestAbstractCallBack() {
                                    @Override
                                    public void onSuccessCallBack(String result) {
                                        super.onSuccessCallBack(result);
                                        EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                                        eventAction.data1 = 3;
                                        EventBus.getDefault().post(eventAction);
                                        CrmPageNavigator.openJobDetailWithFlag(context, "1", jobEntityEntity.getJobId());
                                    }

                                    @Override
                                    public void onFailureCallBack(HttpException e, String result) {
                                        super.onFailureCallBack(e, result);

                                    }
                                });
                            }
                        } else if (state == 2) {// 已接单;
                            if (!ButtonUtils.isFastDoubleClick()) {
                                // The job detail is requested first. Success parses the body as
                                // JSON, passes it to BeanUtils.handleQdpCode, and only when code
                                // is 0 posts a refresh event with data1 set to 4 and opens the
                                // detail. A body that is not valid JSON is ignored.
                                JobDetailApi.getInstance().requestJobDetail(jobEntityEntity.getJobId(), new HttpRequestAbstractCallBack() {
                                    @Override
                                    public void onCacheCallBack(String result) {
                                        super.onCacheCallBack(result);
                                    }

                                    @Override
                                    public void onStartCallBack() {
                                        super.onStartCallBack();
                                    }

                                    @Override
                                    public void onSuccessCallBack(String result) {
                                        super.onSuccessCallBack(result);
                                        try {
                                            JSONObject resultObject = new JSONObject(result);
                                            new BeanUtils(context).handleQdpCode(resultObject);
                                            if (resultObject.getInt("code") == 0) {
                                                EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                                                eventAction.data1 = 4;
                                                EventBus.getDefault().post(eventAction);

                                                CrmPageNavigator.openJobDetailWithFlag(context, "1", jobEntityEntity.getJobId());
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }

                                    @Override
                                    public void onFailureCallBack(HttpException e, String result) {
                                        super.onFailureCallBack(e, result);

                                    }
                                });
                            }
                        } else if (state == 3) {// 处理中
                            if (!ButtonUtils.isFastDoubleClick()) {
                                // Exactly one of next and finish must be allowed for anything to
                                // happen. When both or neither are allowed, the click does
                                // nothing.
                                if (jobEntityEntity.isBtnNext() && !jobEntityEntity.isBtnFinish()) {//有且只有一个能点击，就直接进入到下集
                                    CrmJobIntentBean bean = buildJobIntentBean(jobEntityEntity, taskBean
                                            .getFinishPhoto());

                                    // Next-step picking uses type 3, the JOB_NEXT reason type and
                                    // the next-step role ids, which replace the doRoles that
                                    // buildJobIntentBean copied.
                                    bean.setType(3);
                                    bean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
                                    bean.setDoRoles(jobEntityEntity.getNextRoleIds());
                                    CrmPageNavigator.openGetWorker(context, bean, false);

                                } else if (!jobEntityEntity.isBtnNext() && jobEntityEntity.isBtnFinish()) {
                                    // Offers two items, charge and finish, plus cancel. The
                                    // handler acts on item ids 0 and 1 only.
                                    DialogUtil.showActionSheet(context, new String[]{"去收费", "去完成"}, new ActionSheet.ItemClikListener() {
                                        @Override
                                        public void onItemClick(ActionSheet sheet, int id) {
                                            switch (id) {
                                                case 0:
                                                    // A public room cannot be charged, so a toast is
                                                    // shown and nothing opens.
                                                    if (jobEntityEntity.getRoomIsPublic() == 1) {
                                                        ToastUtil.show(context, Util.getString(R.string.room_is_public_not_charge));
                                                        break;
                                                    }
                                                    int orderType = jobEntityEntity.getOrderForm();
                                                    // Order form 0 opens a new charge page with source
                                                    // 3, 1 opens the charge summary, and 2 goes straight
                                                    // to the finish page. Any other value does nothing.
                                                    if (orderType == 0) {
                                                        //去创建收费单
                                                        CrmPageNavigator.openJobChargeNewFromPage(context, buildJobIntentBean(jobEntityEntity,
                                                                taskBean.getFinishPhoto()), 3);
                                                    } else if (orderType == 1) {
                                                        //创建汇总单界面
                                                        CrmPageNavigator.openJobChargeInfo(context, buildJobIntentBean(jobEntityEntity,
                                                                taskBean.getFinishPhoto()), false);
                                                    } else if (orderType == 2) {
                                                        CrmPageNavigator.openOverJob(context, buildJobIntentBean(jobEntityEntity,
                                                                taskBean.getFinishPhoto()));
                                                    }
                                                    break;
                                                case 1:
                                                    // The finish item opens the finish page directly,
                                                    // without the charge checks.
                                                    CrmPageNavigator.openOverJob(context, buildJobIntentBean(jobEntityEntity, taskBean
                                                            .getFinishPhoto()));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }, "取消", null);
                                }

                            }
                        } else if (state == 4) {// 已完成
                            if (!ButtonUtils.isFastDoubleClick()) {
                                // Owner reports log an analytics event and load the owner
                                // evaluation tags through OwnerEvaluatePresenter. Staff reports
                                // open the evaluation page. Any other report type does nothing.
                                if ("1".equals(jobEntityEntity.getReportType())) { //业主报事
                                    MobclickAgent.onEvent(context, "event_crm_matter_owner_evaluation_label");
                                    new OwnerEvaluatePresenter(context).requestOwnerTags(jobEntityEntity.getJobId());
                                }
                                if ("2".equals(jobEntityEntity.getReportType())) {
                                    CrmPageNavigator.openEvaluation(context, jobEntityEntity.getJobId());
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * @param enabled true 有三个按钮 false 只有两个按钮
     */
    private void setActionButtons(boolean enabled, TextView assignButton, TextView grabButton) {
        // When enabled is true, the first view gets the active style and the second is shown. When
        // false, the first view gets the plain style and the second is hidden with GONE. The first
        // view's visibility is never changed.
        if (enabled) {
            assignButton.setTextColor(Util.getColor(R.drawable.selector_text_color));
            assignButton.setBackground(Util.getDrawable(R.drawable.selector_btn_click2));
            grabButton.setVisibility(View.VISIBLE);
        } else {
            assignButton.setTextColor(Util.getColor(R.drawable.selector_text_color1));
            assignButton.setBackground(Util.getDrawable(R.drawable.selector_btn_click1));
            grabButton.setVisibility(View.GONE);
        }
    }

    /**
     * 重置状态:
     */
    private void resetCrmViewHolder(CrmViewHolder holder) {
        // A missing holder or item view skips the reset entirely.
        if (holder == null || holder.itemView == null) {
            return;
        }

        // Clears every text the bind fills, so a job with missing fields shows blanks instead of
        // values from the recycled row.
        holder.reason2Text.setText("");

        holder.statusText.setText("");
        holder.jobCodeText.setText("");

        holder.reportNameText.setText("");

        holder.roomText.setText("");

        holder.reportTimeText.setText("");

        holder.reminderIcon.setVisibility(View.GONE);

        holder.contentText.setVisibility(View.GONE);
        holder.reportPicView.setVisibility(View.GONE);
        holder.photosContainer.setVisibility(View.GONE);

        holder.timeBarContainer.setVisibility(View.GONE);

        // All three buttons start visible and disabled, so each state branch only has to enable or
        // hide the ones it uses.
        holder.firstButton.setVisibility(View.VISIBLE);
        holder.firstButton.setEnabled(false);
        holder.assignButton.setVisibility(View.VISIBLE);
        holder.assignButton.setEnabled(false);
        holder.grabButton.setVisibility(View.VISIBLE);
        holder.grabButton.setEnabled(false);

        // Clears the row click, so a row left blank by a missing job entity does not open the
        // previous job.
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Holder for the footer row. The bind step leaves it untouched.
     */
    class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

        NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the empty-list row; its only view is the text that setEmptyText can replace.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView emptyTextView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyTextView = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    class GoodReputationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //时间
        TextView timeText;
        //评价内容
        TextView contentText;
        //状态
        TextView statusText;
        //任务类型
        TextView taskTypeText;
        //地址
        TextView locationText;
        //城市和小区
        TextView reportLocationText;
        //任务描述
        TextView cardContentText;

        /**
         * The whole row is the click target, and it reports its adapter position to the listener.
         */
        GoodReputationViewHolder(View view, WorkBenchTaskAdapter.OnItemClickListener onItemClickListener) {
            super(view);
            // This assigns the adapter's own field, and the adapter passes that same field's value
            // in, so the stored listener does not change.
            itemClickListener = onItemClickListener;
            view.setOnClickListener(this);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            locationText = (TextView) view.findViewById(R.id.tv_card_location);
            reportLocationText = (TextView) view.findViewById(R.id.tv_task_report_location);
            cardContentText = (TextView) view.findViewById(R.id.tv_card_content);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes the click do nothing. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on as it is.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    class NormalItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //任务类型
        TextView taskTypeText;
        //城市和小区
        TextView reportLocationText;
        //任务描述
        TextView cardContentText;
        //任务描述带的前缀
        TextView cardLocationText;
        //任务类型图标
        TextView taskTypeIconText;
        //    报修图片
        ImageView reportPicView;
        //剩余多少时间
        TextView residueTimeText;
        //完成
        View completedLine;
        //预计已完成，预计剩余，已逾期，超时多少时间
        TextView timeStatusText;
        //        任务状态
        ImageView remindIcon;

        /**
         * Looks up the plain row's views once. The row click goes to onClick below, which forwards
         * it to the adapter's listener.
         */
        public NormalItemViewHolder(View itemView, WorkBenchTaskAdapter.OnItemClickListener onItemClickListener) {
            super(itemView);
            itemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            taskTypeText = (TextView) itemView.findViewById(R.id.tv_task_type);
            reportLocationText = (TextView) itemView.findViewById(R.id.tv_task_report_location);
            reportPicView = (ImageView) itemView.findViewById(R.id.iv_task_report_pic);
            residueTimeText = (TextView) itemView.findViewById(R.id.tv_task_residue_time);
            completedLine = itemView.findViewById(R.id.line_completed);
            timeStatusText = (TextView) itemView.findViewById(R.id.tv_time_status);
            cardLocationText = (TextView) itemView.findViewById(R.id.tv_card_location);
            cardContentText = (TextView) itemView.findViewById(R.id.tv_card_content);
            taskTypeIconText = (TextView) itemView.findViewById(R.id.tv_tasktype_icon);
            remindIcon = (ImageView) itemView.findViewById(R.id.iv_order_remind_gj_workbench_mytask_item);
        }

        @Override
        public void onClick(View v) {
            // Same rule as the evaluation row: the click is ignored without a listener, and the
            // position may be NO_POSITION.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    class CrmViewHolder extends RecyclerView.ViewHolder {

        TextView statusText; //工单状态
        TextView jobCodeText; //工单编号
        TextView roomText; //房号
        TextView reportNameText; //报事人
        TextView contentText; //报事类容
        RelativeLayout reportPicView; //报事-播报
        TextView wenziText; //报事-文字（语音）
        LinearLayout photosContainer; //报事-图片
        TextView reason2Text; //工单原因
        ImageView reminderIcon; //加急，催单
        LinearLayout timeBarContainer; //时间
        LinearLayout doneContainer; //操作按钮
        TextView firstButton; //回复
        TextView assignButton; //分派
        TextView grabButton; //抢单
        TextView reportTimeText;
        TextView personText;

        LinearLayout reserveContainer; // 预约时间容器
        TextView reserveTimeText;      // 预约时间

        /**
         * Every view is looked up once here. resetCrmViewHolder and the bind method reach them
         * through these fields.
         */
        public CrmViewHolder(View convertView) {
            super(convertView);
            statusText = (TextView) convertView.findViewById(R.id.item_workorder_state1);
            jobCodeText = (TextView) convertView.findViewById(R.id.item_workorder_num1);
            roomText = (TextView) convertView.findViewById(R.id.item_workorder_hoomNum2);
            reportNameText = (TextView) convertView.findViewById(R.id.item_workorder_phoneNum2);
            contentText = (TextView) convertView.findViewById(R.id.item_workorder_content2);
            reportPicView = (RelativeLayout) convertView.findViewById(R.id.container_record_item);
            wenziText = (TextView) convertView.findViewById(R.id.item_workorder_wenzi);

            photosContainer = (LinearLayout) convertView.findViewById(R.id.container_photos_item);

            reason2Text = (TextView) convertView.findViewById(R.id.item_workorder_reason2);
            reminderIcon = (ImageView) convertView.findViewById(R.id.tv_crm_job_order_reminder);
            timeBarContainer = (LinearLayout) convertView.findViewById(R.id.container_timeBar_item);

            doneContainer = (LinearLayout) convertView.findViewById(R.id.ll_done_container);

            firstButton = (TextView) convertView.findViewById(R.id.tv_btn_first);
            assignButton = (TextView) convertView.findViewById(R.id.tv_fenpai);
            grabButton = (TextView) convertView.findViewById(R.id.tv_qiangdan);

            reportTimeText = (TextView) convertView.findViewById(R.id.tv_report_time);

            personText = (TextView) convertView.findViewById(R.id.item_workorder_person1);

            reserveContainer = (LinearLayout) convertView.findViewById(R.id.ll_reserve_time);
            reserveTimeText = (TextView) convertView.findViewById(R.id.tv_reserve_time);
        }

    }

    /**
     * 设置列表项的状态
     *
     * @param text   状态描述
     * @param color  状态对应得颜色
     * @param holder view holder
     */
    private void setStatusLabel(String text, int color, CrmViewHolder holder) {

        // A null holder is ignored. The color is a resolved color int, not a resource id.
        if (holder != null) {
            holder.statusText.setText(text);
            holder.statusText.setTextColor(color);
        }
    }


    /**
     * 显示报事的图片
     */
    private void showReportPhotos(ArrayList<String> urls, CrmViewHolder holder) {
        // Thin wrapper that passes the adapter's context and this row's photo container to
        // showPhotos.
        showPhotos(context, holder.photosContainer, urls);
    }

    /**
     * @param photoLayout 显示图片的view 的父view
     * @param urls        图片的地址
     */
    public void showPhotos(Context ctx, LinearLayout photoLayout, final ArrayList<String>
            urls) {
        // Does nothing when either the context or the container is null, so the container keeps
        // its current state.
        if (ctx == null || photoLayout == null) {
            return;
        }

        // A null or empty list hides the container. Otherwise old thumbnails are removed first, so
        // a reused container shows only this list.
        if (CollectionUtils.isEmpty(urls)) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);

            //如果photoLayout在列表中复用，一定要把图片清理掉
            photoLayout.removeAllViews();

            // Thumbnails are 70 dp squares with a 7 dp right margin, converted with the screen
            // density: a density of 3 gives 210 px and 21 px. One LayoutParams object is shared by
            // every thumbnail.
            int size = (int) (70 * (ScreenUtil.getDensity(ctx)));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
            param.setMargins(0, 0, (int) (7 * (ScreenUtil.getDensity(ctx))), 0);
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(ctx);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Images load through the application context, with the same placeholder for
                // loading and for failure, and are center-cropped to fill the square.
                ImageManager.displayImage(ctx.getApplicationContext(), urls.get(i), imageView,
                        R.drawable
                                .icon_task_image_holder, R.drawable.icon_task_image_holder);
                // The index is stored as a tag so that the shared listener can tell which
                // thumbnail was tapped. The preview then opens at that index over the whole list.
                imageView.setTag(R.id.image_tag, i);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(R.id.image_tag);
                        ImagePreviewActivity.startActivity(ctx, urls, index, false);
                    }
                });
                photoLayout.addView(imageView, param);
            }
        }
    }

    /**
     * Shared by all plain and evaluation rows. Holders read it when clicked, so replacing it takes
     * effect at once.
     */
    private WorkBenchTaskAdapter.OnItemClickListener itemClickListener = null;

    /**
     * May be called before or after rows exist. Passing null turns row clicks off.
     */
    public void setOnItemClickListener(WorkBenchTaskAdapter.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Copies the job fields needed by the reply, assign, transmit, charge and finish pages into a
     * new bean. finishPhoto is stored as text, so 1 becomes "1". Each call returns a new bean, so
     * a caller that changes type, reason type or roles affects only its own copy.
     */
    private CrmJobIntentBean buildJobIntentBean(JobList.DataEntity.JobListEntity.JobEntityEntity jobEntityEntity, int finishPhoto) {
        CrmJobIntentBean bean = new CrmJobIntentBean();
        bean.setFinishPhoto(String.valueOf(finishPhoto));
        bean.setJobId(jobEntityEntity.getJobId());
        bean.setReason1Id(jobEntityEntity.getReason1Id());
        bean.setReason1Name(jobEntityEntity.getReason1Name());
        bean.setDoRoles(jobEntityEntity.getDoRoles());
        bean.setBeCommunityId(jobEntityEntity.getBeCommunityId());
        bean.setJobCode(jobEntityEntity.getJobCode());
        bean.setReportName(jobEntityEntity.getReportName());
        bean.setProcMode(jobEntityEntity.getProcMode());
        bean.setReason2Id(jobEntityEntity.getReason2Id());
        bean.setReason2Name(jobEntityEntity.getReason2Name());
        bean.setChargeFlag(jobEntityEntity.getChargeFlag());
        bean.setIsFinishPicture(jobEntityEntity.getIsFinishPicture());
        bean.setIsInsurance(jobEntityEntity.getIsInsurance());
        bean.setInsuranceNum(jobEntityEntity.getInsuranceNum());
        bean.setSourceSystem(jobEntityEntity.getSourceSystem());
        bean.setIfRework(jobEntityEntity.getIfRework());
        bean.setRoomIsPublic(jobEntityEntity.getRoomIsPublic());

        return bean;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no view type or bind is ever requested.
        return tasks == null ? 0 : tasks.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is read from the bean itself, so every position, including footer and
        // empty rows, must hold a non-null TaskBean.
        return tasks.get(position).getViewType();
    }
}
