/*
 * Binds the task list screen: each ResultListBean becomes a placeholder row or a task card, chosen
 * by the bean's own view type. For a card, onBindViewHolder fills the common fields, looks up an
 * offline record by task code through ScOfflineDao, then switches on task status to show either
 * the acceptance block or the processing block, with statuses 2 and 3 delegating to
 * bindProcessingState. That helper counts completed points, adding those that only have offline
 * records, finds the next point of an ordered task, and drives bindProgress and the sign-in
 * button. The mode given at construction picks the state text: status words in mode 0, plan times
 * through bindTimeText in modes 1 and 2, empty otherwise. User actions go out through the
 * TaskActionListener, which may be unset.
 */
package com.calsalia.sc.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.HorizontalProgressBar;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the context for inflation, resources, the clipboard and toasts.
     */
    private ScMainListActivity activity;
    /**
     * Never null after construction, since a null list is replaced by an empty one.
     */
    private List<ScTaskListBean.DataBean.ResultListBean> taskList;
    /**
     * Chooses how stateText is filled; there is no setter, so it is fixed for the adapter's
     * lifetime.
     */
    private int mode;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private TaskActionListener listener;

    public TaskListAdapter(ScMainListActivity activity, List<ScTaskListBean.DataBean.ResultListBean> taskList,
                           int mode) {
        this.activity = activity;
        if (taskList == null) {
            this.taskList = new ArrayList<>();
        } else {
            this.taskList = taskList;
        }
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnActionListener(TaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * 绑定进度条
     *
     * @param hpbProgress：进度条
     * @param totalCount：任务点总数
     * @param completeCount：已完成点数
     */
    private void bindProgress(HorizontalProgressBar hpbProgress, TextView tvProcess,
                              int completeCount, int totalCount,
                              boolean isTimeOver, boolean hasClipData) {

        // An overdue task gets the sc_9CA7BC pair whatever its offline state; otherwise a task
        // with offline data gets the c_FF3C64 pair and the rest the c_0084FF pair.
        if (isTimeOver) {
            hpbProgress.setProgressBgColor(Util.getColor(R.color.c_F0F4F7));
            hpbProgress.setProgressColor(Util.getColor(R.color.sc_9CA7BC));
        } else {
            if (hasClipData) {
                hpbProgress.setProgressBgColor(Util.getColor(R.color.c_FFEBEF));
                hpbProgress.setProgressColor(Util.getColor(R.color.c_FF3C64));
            } else {
                hpbProgress.setProgressBgColor(Util.getColor(R.color.c_F0F4F7));
                hpbProgress.setProgressColor(Util.getColor(R.color.c_0084FF));
            }
        }
        // With 5 points of which 3 are done or recorded offline, the text reads 3/5 and the bar
        // shows 3 of a maximum of 5.
        tvProcess.setText(buildProgressText(completeCount, totalCount, hasClipData));
        hpbProgress.setMaxProgress(totalCount);
        hpbProgress.setProgress(completeCount);
    }

    /**
     * Builds text such as 3/5, appending the not-submitted string when offline data exists; the
     * completed count gets the DIN typeface and 1.5x size, and the whole string one color chosen
     * by hasClipData.
     */
    private SpannableString buildProgressText(int completeCount, int totalCount, boolean hasClipData) {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(completeCount).append("/").append(totalCount);
        if (hasClipData) {
            textBuilder.append(Util.getString(R.string.sc_not_submit));
        }
        SpannableString ss = new SpannableString(textBuilder);
        // The span ends at the digit count of completeCount, so for 12/20 it covers indices 0 to 2
        // and only "12" is styled.
        ss.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(activity)), 0,
                String.valueOf(completeCount).length(), 0);
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(completeCount).length(), 0);
        if (hasClipData) {
            ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_FF3C64)), 0, ss.length(), 0);
        } else {
            ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_788596)), 0, ss.length(), 0);
        }
        return ss;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 1 inflates the empty-state layout and 2 the end-of-list footer, both in
        // EmptyViewHolder since they bind no data; any other type is a task card.
        if (viewType == 1) {
            viewHolder =
                    new EmptyViewHolder(LayoutInflater.from(activity).inflate(R.layout.pc_layout_emptyview, parent, false));
        } else if (viewType == 2) {
            viewHolder = new EmptyViewHolder(LayoutInflater.from(activity).inflate(R.layout.pc_item_list_no_more_end, parent, false));
        } else {
            viewHolder = new TaskViewHolder(LayoutInflater.from(activity).inflate(R.layout.sc_item_main_list_fragment, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind.
        if (!(holder instanceof TaskViewHolder)) {
            return;
        }
        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
        final ScTaskListBean.DataBean.ResultListBean item = taskList.get(position);

        //设置任务名称
        if (item.getIfSequence() == 0) {
            // ifSequence 0 means the points must be visited in order, the same test that picks
            // nextPoint in bindProcessingState, so it gets the ordered tag drawable and anything
            // else the unordered one.
            taskHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,R.drawable.sc_task_order_tag),null,null,null);
        } else {
            taskHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,R.drawable.sc_task_disorder_tag),null,null,null);
        }
        taskHolder.titleText.setText(item.getTaskName());

        //设置任务编号
        taskHolder.codeText.setText(item.getTaskCode());

        //设置篇轨点文本
        taskHolder.locationText.setText(item.getRegionName());
        taskHolder.routeText.setText(item.getRouteName());

        //设置复制按钮
        taskHolder.copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the task code, the same value shown in codeText, as plain text with no
                // label.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, item.getTaskCode());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(activity, "复制成功");
            }
        });

        //是否需要显示离线标签开关
        QmTaskManageBean offlineTask = ScOfflineDao.getOfflineTaskByTaskCode(item.getTaskCode());

        // Status 1 shows the acceptance block; 2 and 3 the processing block with progress; 4 and 5
        // the processing block without progress or buttons. Each numbered branch sets the
        // visibility of every block it toggles because holders are recycled across statuses.
        switch (item.getTaskStatus()) {
            case 1:
                taskHolder.acceptStatusLayout.setVisibility(View.VISIBLE);
                taskHolder.processStatusLayout.setVisibility(View.GONE);

                //设置篇轨点文本
                taskHolder.acceptRouteText.setText(item.getRouteName());

                //设置计划时间文本
                taskHolder.acceptPlanTimeText.setText(ScTimeHelper.formatTimeRange(item.getPlanStartTime(), item.getPlanEndTime()));

                //隐藏进度条
                taskHolder.progressLayout.setVisibility(View.GONE);

                //设置抢单按钮的显示隐藏
                if (item.getGrabFlag()
                        && ScTimeHelper.getInstance().getCurrentTime() < item.getPlanEndTime()
                        && item.getTaskStatus() == 1) {
                    // Reached only for a grabbable task whose plan end is still ahead, e.g. now
                    // 1000 against a plan end of 2000; the next-point area is made INVISIBLE so it
                    // keeps its space.
                    taskHolder.bottomLayout.setVisibility(View.VISIBLE);
                    taskHolder.nextPointLayout.setVisibility(View.INVISIBLE);
                    taskHolder.grabText.setText(Util.getString(R.string.sc_common_graptask));
                    taskHolder.grabText.setEnabled(true);
                    taskHolder.grabText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onGrabClick(item);
                            }
                        }
                    });
                } else {
                    // No grab button otherwise, including once the plan end has passed.
                    taskHolder.bottomLayout.setVisibility(View.GONE);
                }

                //设置开始时间是否显示
                taskHolder.startTimeLayout.setVisibility(View.GONE);
                break;
            case 2:
                //设置开始时间是否显示
                taskHolder.startTimeLayout.setVisibility(View.GONE);

                // Status 2 never shows the start time row.
                bindProcessingState(taskHolder, item, offlineTask);
                break;
            case 3:
                // Status 3 shows the same processing block and also the handling start time,
                // formatted with 0 as the end of the range.
                bindProcessingState(taskHolder, item, offlineTask);

                //设置开始时间是否显示
                taskHolder.startTimeLayout.setVisibility(View.VISIBLE);
                //设置开始时间文案
                taskHolder.startTimeTipText.setText(Util.getString(R.string.sc_task_start_time_tip));
                //设置开始时间
                taskHolder.startTimeText.setText(ScTimeHelper.formatTimeRange(item.getHandleTime(), 0L));
                break;
            case 4:
                // Status 4 reuses the processing block but shows handle to finish time as a
                // duration, with no progress or buttons.
                taskHolder.planTimeText.setText(
                        ScTimeHelper.formatTimeRange(item.getPlanStartTime(), item.getPlanEndTime()));
                taskHolder.acceptStatusLayout.setVisibility(View.GONE);
                taskHolder.processStatusLayout.setVisibility(View.VISIBLE);

                //设置处理人
                taskHolder.personText.setText(item.getHandlerUserName());

                //隐藏进度条
                taskHolder.progressLayout.setVisibility(View.GONE);

                //隐藏底部
                taskHolder.bottomLayout.setVisibility(View.GONE);
                //设置开始时间是否显示
                taskHolder.startTimeLayout.setVisibility(View.VISIBLE);
                //设置开始时间文案
                taskHolder.startTimeTipText.setText(Util.getString(R.string.sc_task_start_time_duration_tip));
                //设置开始时间
                taskHolder.startTimeText.setText(ScTimeHelper.formatTimeRange(item.getHandleTime(), item.getFinishTime()));
                break;
            case 5:
                // Status 5 matches status 4 except that the start time row is hidden.
                taskHolder.planTimeText.setText(
                        ScTimeHelper.formatTimeRange(item.getPlanStartTime(), item.getPlanEndTime()));
                taskHolder.acceptStatusLayout.setVisibility(View.GONE);
                taskHolder.processStatusLayout.setVisibility(View.VISIBLE);

                //设置处理人
                taskHolder.personText.setText(item.getHandlerUserName());

                //隐藏进度条
                taskHolder.progressLayout.setVisibility(View.GONE);

                //隐藏底部
                taskHolder.bottomLayout.setVisibility(View.GONE);

                //设置开始时间是否显示
                taskHolder.startTimeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Statuses 2 and 3 share the unfinished text, and only status 1 sets its own text color
        // here.
        if (mode == 0) {
            //按任务状态显示状态文案
            if (item.getTaskStatus() == 1) {
                taskHolder.stateText.setTextColor(activity.getResources().getColor(R.color.sc_999999));
                taskHolder.stateText.setText(Util.getString(R.string.sc_common_tab_to_accept));
            } else if (item.getTaskStatus() == 2) {
                taskHolder.stateText.setText(Util.getString(R.string.sc_common_tab_un_finish));
            } else if (item.getTaskStatus() == 3) {
                taskHolder.stateText.setText(Util.getString(R.string.sc_common_tab_un_finish));
            } else if (item.getTaskStatus() == 4) {
                taskHolder.stateText.setText(Util.getString(R.string.sc_common_has_finished));
            } else if (item.getTaskStatus() == 5) {
                taskHolder.stateText.setText(Util.getString(R.string.sc_common_has_closed));
            }
        } else if (1 == mode) {
            // Modes 1 and 2 both show the plan time window instead of a status word.
            bindTimeText(item, taskHolder.stateText);
        } else if (2 == mode) {
            bindTimeText(item, taskHolder.stateText);
        } else {
            // Any other mode clears the text.
            taskHolder.stateText.setText("");
        }

        // A recycled holder keeps the width a tagged row fixed for its title, so the title wraps its
        // own text again before the tag below decides.
        taskHolder.titleText.setMinWidth(0);
        taskHolder.titleText.setMaxWidth(Integer.MAX_VALUE);
        // The container is cleared and the tag rebuilt on every bind, so a recycled row never
        // holds two tags.
        if (offlineTask != null) {
            //显示离线标签
            taskHolder.tagContainer.setVisibility(View.VISIBLE);
            taskHolder.tagContainer.removeAllViews();
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    activity.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            int padding = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextColor(activity.getResources().getColor(R.color.sc_9CA7BC));
            textView.setTextSize(14);
            textView.setMaxLines(1);
            textView.setIncludeFontPadding(false);
            textView.setBackground(activity.getResources().getDrawable(R.drawable.sc_shape_4f9efa_4));
            textView.setText("离线");
            //标签文字多的时候，会出现标签挤压标题的现象，需要手动限制标题宽度
            float maxWidth = textView.getPaint().measureText(textView.getText().toString());
            // The tag width estimate is the measured text width plus the padding value passed
            // through dip2px, e.g. text width 30 and padding 10 give 30 + dip2px(10).
            maxWidth += ScreenUtil.dip2px(activity, padding);
            taskHolder.tagContainer.addView(textView);

            // The title width comes from its text now, while the container width is read only
            // inside the delayed task.
            final float titleWidth = taskHolder.titleText.getPaint().measureText(taskHolder.titleText.getText().toString());
            final float finalMaxWidth = maxWidth;
            // Delayed by 20 ms so the container has been measured; if title plus tag exceed it,
            // the title is narrowed to the rest. E.g. container 600, title 550 and tag 80 give 630
            // > 600, so the title gets width 520.
            taskHolder.titleContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float containerWidth = taskHolder.titleContainer.getMeasuredWidth();
                    if (containerWidth < titleWidth + finalMaxWidth) {
                        taskHolder.titleText.setWidth((int) (containerWidth - finalMaxWidth));
                    }
                }
            }, 20);
        } else {
            //隐藏离线标签
            taskHolder.tagContainer.setVisibility(View.GONE);
        }

        // Tapping anywhere on the card reports onItemClick when a listener is set.
        taskHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Fills the processing block for statuses 2 and 3. Progress and the bottom bar appear only
     * when the logged-in user is the handler; for that user it counts points, picks the next one
     * and chooses the button state from the plan window.
     */
    private void bindProcessingState(TaskViewHolder taskHolder, ScTaskListBean.DataBean.ResultListBean item,
                                     QmTaskManageBean offlineTask) {
        //设置计划时间文本
        taskHolder.planTimeText.setText(
                ScTimeHelper.formatTimeRange(item.getPlanStartTime(), item.getPlanEndTime()));
        taskHolder.acceptStatusLayout.setVisibility(View.GONE);
        taskHolder.processStatusLayout.setVisibility(View.VISIBLE);

        //设置处理人
        taskHolder.personText.setText(item.getHandlerUserName());

        // equals is called on the session's user id, so that id must be non-null here.
        if (UserSession.getInstance().getUserId().equals(item.getHandlerUserId())) {
            //显示进度条
            taskHolder.progressLayout.setVisibility(View.VISIBLE);
            //显示底部
            taskHolder.bottomLayout.setVisibility(View.VISIBLE);
            //当前时间
            long nowTime = ScTimeHelper.getInstance().getCurrentTime();

            //绑定进度条
            List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> pointList = item.getTaskPointList();
            // Stays null without an offline record, and the loop then treats it like an empty map.
            LinkedHashMap<String, PointRequestBean> pointRequestBeanHashMap = null;
            if (offlineTask != null) {
                pointRequestBeanHashMap = offlineTask.getScpointRequestBeanHashMap();
            }
            ScTaskListBean.DataBean.ResultListBean.TaskPointListBean nextPoint = null;
            // An empty or null point list skips bindProgress; the button logic below still runs
            // with nextPoint null.
            if (!CollectionUtils.isEmpty(pointList)) {
                int completeCount = 0;
                // A point counts as complete if its status is 1 or an offline request exists under
                // its taskPointId. An ordered task stops at the first point that is neither, so
                // later points go uncounted: statuses 1, 0, 1 with no offline data give
                // completeCount 1 and the second point as nextPoint, while an unordered task gives
                // 2 and no next point.
                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : pointList) {
                    if (point.getPointStatus() == 1) {
                        completeCount = completeCount + 1;
                    } else {
                        if (pointRequestBeanHashMap != null && pointRequestBeanHashMap.size() > 0) {
                            PointRequestBean bean = pointRequestBeanHashMap.get(point.getTaskPointId());
                            if (bean != null) {
                                //有离线信息，任务点完成
                                completeCount = completeCount + 1;
                            } else {
                                //无离线信息
                                if (item.getIfSequence() == 0) {
                                    //顺序点，找到第一个未完成任务点
                                    nextPoint = point;
                                    break;
                                }
                            }
                        } else {
                            //无离线信息
                            if (item.getIfSequence() == 0) {
                                nextPoint = point;
                                break;
                            }
                        }
                    }
                }

                // The total is the full list size even when the loop stopped early; isTimeOver is
                // true once now passes the plan end, and any offline record for the task sets
                // hasClipData.
                bindProgress(taskHolder.progressBar, taskHolder.progressText, completeCount, pointList.size(),
                        nowTime > item.getPlanEndTime(), offlineTask != null);
            }

            // Comparisons are strict: strictly inside start..end the sign-in button is active and
            // calls onSignInClick; before start it is shown disabled; otherwise the bar is hidden.
            // With start 100 and end 200, now 150 is active, now 50 disabled, and now 100, 200 or
            // 250 hidden.
            if (item.getPlanStartTime() < nowTime && nowTime < item.getPlanEndTime()) {
                taskHolder.bottomLayout.setVisibility(View.VISIBLE);
                taskHolder.grabText.setText(Util.getString(R.string.sc_point_sign_in));
                taskHolder.grabText.setEnabled(true);
                if (nextPoint != null) {
                    taskHolder.nextPointLayout.setVisibility(View.VISIBLE);
                    //显示下一个任务点
                    taskHolder.pointText.setText(nextPoint.getPointName());
                } else {
                    // INVISIBLE keeps the button's place when no next point is known, as for any
                    // unordered task.
                    taskHolder.nextPointLayout.setVisibility(View.INVISIBLE);
                }

                taskHolder.grabText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSignInClick(item);
                        }
                    }
                });
            } else if (item.getPlanStartTime() > nowTime) {
                taskHolder.bottomLayout.setVisibility(View.VISIBLE);
                taskHolder.nextPointLayout.setVisibility(View.INVISIBLE);
                taskHolder.grabText.setText(Util.getString(R.string.sc_point_sign_in));
                // No click listener is set here; the disabled state keeps the button from handling
                // taps.
                taskHolder.grabText.setEnabled(false);
            } else {
                taskHolder.bottomLayout.setVisibility(View.GONE);
            }
        } else {
            //处理人不是当前用户，不显示底部和进度条
            taskHolder.bottomLayout.setVisibility(View.GONE);
            taskHolder.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean carries its own view type, so placeholder rows are entries in taskList
        // alongside tasks.
        int type = taskList.get(position).getViewType();
        return type;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds every view the card binding touches, looked up once per inflated card.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private LinearLayout titleContainer;
        private TextView titleText;
        private LinearLayout tagContainer;
        private TextView stateText;
        private TextView codeText;
        private TextView copyText;
        private TextView locationText;
        private LinearLayout processStatusLayout;
        private TextView routeText;
        private TextView personText;
        private TextView planTimeText;
        private LinearLayout acceptStatusLayout;
        private TextView acceptRouteText;
        private TextView acceptPlanTimeText;
        private LinearLayout startTimeLayout;
        private TextView startTimeTipText;
        private TextView startTimeText;
        private RelativeLayout progressLayout;
        private HorizontalProgressBar progressBar;
        private TextView progressText;
        private LinearLayout bottomLayout;
        private LinearLayout nextPointLayout;
        private TextView pointText;
        private TextView grabText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_layout);
            titleContainer = itemView.findViewById(R.id.ll_title_container);
            titleText = itemView.findViewById(R.id.sc_tv_title);
            tagContainer = itemView.findViewById(R.id.ll_tag_container);
            stateText = itemView.findViewById(R.id.sc_tv_state);
            codeText = itemView.findViewById(R.id.sc_tv_code);
            copyText = itemView.findViewById(R.id.tv_copy);
            locationText = itemView.findViewById(R.id.sc_tv_location);
            processStatusLayout = itemView.findViewById(R.id.ll_status_process);
            routeText = itemView.findViewById(R.id.sc_tv_route);
            personText = itemView.findViewById(R.id.sc_tv_person);
            planTimeText = itemView.findViewById(R.id.sc_tv_planTime);
            acceptStatusLayout = itemView.findViewById(R.id.ll_status_accept);
            acceptRouteText = itemView.findViewById(R.id.sc_tv_accept_route);
            acceptPlanTimeText = itemView.findViewById(R.id.sc_tv_accept_planTime);
            startTimeLayout = itemView.findViewById(R.id.sc_ll_startTime);
            startTimeTipText = itemView.findViewById(R.id.sc_tv_startTime_tip);
            startTimeText = itemView.findViewById(R.id.sc_tv_startTime);
            progressLayout = itemView.findViewById(R.id.rl_progress);
            progressBar = itemView.findViewById(R.id.hpb_progress);
            progressText = itemView.findViewById(R.id.sc_tv_progress);
            bottomLayout = itemView.findViewById(R.id.ll_bottom_layout);
            nextPointLayout = itemView.findViewById(R.id.ll_next_point);
            pointText = itemView.findViewById(R.id.sc_tv_point);
            grabText = itemView.findViewById(R.id.sc_tv_grab);
        }
    }

    /**
     * 时间绑定
     *
     * @param item
     * @param tvTime
     */
    private void bindTimeText(ScTaskListBean.DataBean.ResultListBean item, TextView tvTime) {
        // Status 1 uses the acceptance format and every other status the processing format, both
        // fed the plan times as strings. The color switches once now reaches the plan end: with
        // end 200, now 200 already gets sc_666666 while now 199 still gets c_FF3C64.
        long nowTime = ScTimeHelper.getInstance().getCurrentTime();
        long planStartTime = item.getPlanStartTime();
        long planEndTime = item.getPlanEndTime();
        if (item.getTaskStatus() == 1) {
            //待受理时计划时间
            tvTime.setText(TimeUtils.getScAcceptTimeInfo(planStartTime + "", planEndTime + ""));
        } else {
            //其他状态
            tvTime.setText(TimeUtils.getScProcessTimeInfo(planStartTime + "", planEndTime + ""));
        }
        if (nowTime >= planEndTime) {
            tvTime.setTextColor(activity.getResources().getColor(R.color.sc_666666));
        } else {
            tvTime.setTextColor(activity.getResources().getColor(R.color.c_FF3C64));
        }
    }

    /**
     * Card callbacks: grab for a status 1 task, sign-in inside the active plan window, and a tap
     * on the card itself.
     */
    public interface TaskActionListener {
        void onGrabClick(ScTaskListBean.DataBean.ResultListBean item);

        void onSignInClick(ScTaskListBean.DataBean.ResultListBean item);

        void onItemClick(ScTaskListBean.DataBean.ResultListBean item);
    }
}
