/*
 * Shows one task's details, fetched by the id passed in the launching intent, and lets its
 * executor complete it or delete it while it is still open. getData reads the extras and calls
 * requestTaskDetail. The JSON response, from cache or network, is parsed into mTaskDetailBean, and
 * initTaskDataView fills the views from it. It also decides whether deleting and completing are
 * allowed, and sorts image attachments into two photo grids. Click handlers open the image
 * preview, the sub-task list or the completion screen, or confirm a delete. Event-bus messages
 * close the page and notify the task list.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.AttachImageGridAdapter;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 例行任务详情页
 */
public class QualityTaskRoutineDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Extra keys the launching intent uses for the task id and the optional task type code.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";

    /**
     * taskId comes only from the intent; taskTypeCode comes from the intent and is later replaced
     * by the value in the loaded bean.
     */
    private String taskId;
    private String taskTypeCode;

    /**
     * Stays null until a response is parsed, so the click handlers check it before acting on it.
     */
    private QualityTaskBean mTaskDetailBean;

    private ImageView mIvBack;
    private TextView mTvTaskTitle, mTvTaskContent, mTvStartTime,
            mTvTaskType, mTvEndTime, mTvTaskRemindTime, mTvTaskCreater, mTvTaskResponsiblePerson;
    private MyGridView mGvDisplayPhoto, mGvAddPhoto;
    private LinearLayout mLlDisplayPhoto;
    //提交的时候的描述
    private TextView mTvRemark;
    //位置
    private TextView mTvLocationLabel, mTvLocation;
    //点击删除 进入流程
    private ImageView mIvDelete;
    //点击完成 进入流程
    private TextView mBottomBtnsButton1;

    private TextView mTvQualityTaskcode;

    /**
     * subTaskCandelete is passed on to the sub-task list. mIsNotifyTaskList is set only by the
     * QUALITY_TASK_OVER event and is read in onDestroy.
     */
    private boolean subTaskCandelete, mIsNotifyTaskList;

    /**
     * Filled from the bean's attachments in initTaskDataView. The grid item-click handlers index
     * into these lists by position.
     */
    private final ArrayList<AttachBean> mCreatePhotosList = new ArrayList<>(); // 创建的一般的图片集合
    private final ArrayList<AttachBean> mOverPhotosList = new ArrayList<>(); // 完成的一般的图片集合

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_routine_task_detail);
        // The business type saved here is reset to an empty string in onDestroy.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvQualityTaskcode = (TextView) findViewById(R.id.tv_quality_taskcode);
        mTvTaskTitle = (TextView) findViewById(R.id.tv_task_title);
        mTvTaskContent = (TextView) findViewById(R.id.tv_task_content);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvTaskRemindTime = (TextView) findViewById(R.id.tv_task_remind_time);
        mTvTaskCreater = (TextView) findViewById(R.id.tv_task_creater);
        mTvTaskResponsiblePerson = (TextView) findViewById(R.id.tv_task_responsible_person);
        mTvTaskType = (TextView) findViewById(R.id.tv_task_type);

        mLlDisplayPhoto = (LinearLayout) findViewById(R.id.ll_display_photo);
        mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvLocationLabel = (TextView) findViewById(R.id.tv_location_label);
        mTvLocation = (TextView) findViewById(R.id.tv_location);

        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);

        mTvTitle.setText(StringUtils.getString(R.string.qm_new_task_detail_title));
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_btn_ok));
        // The confirm button starts disabled until initTaskDataView has checked the time window,
        // the status and the executor.
        mBottomBtnsButton1.setEnabled(false);
    }

    /**
     * 初始化 taskId任务及自任务共同展示内容
     */
    private void initTaskDataView() {
        // Uses views bound in initView, so a response must not reach this method before initView
        // has run.
        if ((mTaskDetailBean == null) || TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            return;
        }

        mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code)+mTaskDetailBean.getTaskCode());
        mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle()); //任务主题
        mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());

        // Overwrites the intent's type code with the server's, which then decides whether the
        // delete icon can appear.
        taskTypeCode = mTaskDetailBean.getTaskTypeCode();

        // The plan times and the current time must be numeric strings, or parseLong throws. The
        // check is strict: with start 1000, current 1500, end 2000 and status 1 the task is open.
        // With current equal to 1000 or 2000 it is closed.
        if (Long.parseLong(mTaskDetailBean.getPlanStartTime()) < Long.parseLong(mTaskDetailBean.getCurrentTime())
                && Long.parseLong(mTaskDetailBean.getPlanEndTime()) > Long.parseLong(mTaskDetailBean.getCurrentTime())
                && mTaskDetailBean.getTaskStatus() == 1) {
            // Even inside the open window, the delete icon is shown only for type code "4".
            // Completing is enabled for any type.
            if ("4".equals(taskTypeCode)) {
                mIvDelete.setVisibility(View.VISIBLE);
            }
            // Also passed to the sub-task list when the type label is clicked, so a closed task
            // hands false there.
            subTaskCandelete = true;
            mBottomBtnsButton1.setEnabled(true);

        } else {
            subTaskCandelete = false;
            mIvDelete.setVisibility(View.GONE);
            mBottomBtnsButton1.setEnabled(false);
        }

        //不是责任人
        if (!mTaskDetailBean.getExeUserId().equals(QualityLoginStore.getOrganId())){
            // Executed when getExeUserId differs from QualityLoginStore.getOrganId(). It overrides
            // the window result above, so non-executors can neither complete nor delete.
            // getExeUserId must not be null here, or equals throws.
            mBottomBtnsButton1.setEnabled(false);
            mIvDelete.setVisibility(View.GONE);
        }

        final List<AttachBean> attachDtos = mTaskDetailBean.getAttachDtos();
        // This method can run twice, once for the cached result and once for the network result.
        // Clearing first keeps photos from being listed twice.
        mCreatePhotosList.clear();
        mOverPhotosList.clear();
        // Only attachments of type 1 are sorted, by refer type 5 or 6. Any other refer type is
        // dropped.
        if (!CollectionUtils.isEmpty(attachDtos)) {
            //根据ReferType分两种图片 创建任务照片和完成任务照片
            for (int i = 0; i < attachDtos.size(); i++) {
                AttachBean attachBean = attachDtos.get(i);
                if (attachBean.getAttachType() == 1) { // 图片类型
                    if (attachBean.getReferType() == 5) { //创建任务照片
                        mCreatePhotosList.add(attachBean);
                    } else if (attachBean.getReferType() == 6) { //完成任务照片
                        mOverPhotosList.add(attachBean);
                    }
                }
            }
        }

        // The grids are only ever switched to visible here. An empty list leaves each grid in
        // whatever state the layout or an earlier call gave it.
        if (mCreatePhotosList.size() > 0) {
            mGvAddPhoto.setVisibility(View.VISIBLE);
            AttachImageGridAdapter attachPicGridAdapter = new AttachImageGridAdapter(this, mCreatePhotosList, mCreatePhotosList.size());
            mGvAddPhoto.setAdapter(attachPicGridAdapter);
        }

        if (mOverPhotosList.size() > 0) {
            mLlDisplayPhoto.setVisibility(View.VISIBLE);
            AttachImageGridAdapter attachPicGridAdapter = new AttachImageGridAdapter(this, mOverPhotosList, mOverPhotosList.size());
            mGvDisplayPhoto.setAdapter(attachPicGridAdapter);
        }

        //开始结束时间（星期）
        mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
        // Without a lead time the remind field shows the "none" string instead of a formatted
        // date.
        mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
        mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
        mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());//负责人
        if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
            mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        } else {
            mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
        }

        // The remark view is shown only when a result memo exists, formatted into the remark
        // template string.
        if (!TextUtils.isEmpty(mTaskDetailBean.getResultMemo())) {
            mTvRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(StringUtils.getString(R.string.qm_new_task_detail_remark), mTaskDetailBean.getResultMemo()));
        }

        // An empty position hides both the label and the value. Otherwise both are shown with the
        // text.
        String position = mTaskDetailBean.getPosition();
        if (TextUtils.isEmpty(position)) {
            mTvLocationLabel.setVisibility(View.GONE);
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocationLabel.setVisibility(View.VISIBLE);
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(position);
        }

        // This label doubles as the entry to the sub-task list; see onClick.
        mTvTaskType.setText(StringUtils.getString(R.string.qm_task_detail_sub_task_list));
    }

    /**
     * 获取日期（含星期）
     */
    private String getTimeData(String timeStampStr) {
        //（星期）
        String data = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", timeStampStr);
        // With an empty timestamp the week stays empty, so the result is a space, then whatever
        // changeTampToDate returns, then a trailing space.
        String week = "";
        if (!TextUtils.isEmpty(timeStampStr)) {
            week = TimeUtils.getWeekOfDate(Long.parseLong(timeStampStr));
        }
        // The result is the weekday, a space, the "yyyy-MM-dd HH:mm" date, and a trailing space.
        return week + " " + data + " ";
    }

    @Override
    protected void setListener() {
        // onClick tells these four views apart by reference, so each must be the same instance
        // that was bound in initView.
        mIvBack.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mTvTaskType.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);

        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(mCreatePhotosList)) {
                    // Guards against a position beyond the list, since the grid's adapter may be
                    // stale next to the cleared list.
                    if (mCreatePhotosList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, mCreatePhotosList, position, false);
                    }
                }
            }
        });

        mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(mOverPhotosList)) {
                    if (mOverPhotosList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, mOverPhotosList, position, false);
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra(INTENT_ID);
            // Without the extra, taskTypeCode stays null, and requestTaskDetail then picks the
            // temporary-task label.
            if (intent.hasExtra(INTENT_TASK_TYPE_CODE)) {
                taskTypeCode = intent.getStringExtra(INTENT_TASK_TYPE_CODE);
            }
        }

        // No request is made for a missing or empty id, and the page stays in its initial state.
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail();
        }
    }

    /**
     * 任务详情
     */
    private void requestTaskDetail() {
        String name = "";
        // Picks the tracking label by type code. "1" or "2" gives the first label, "3" the second,
        // and anything else, null included, the third.
        if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
            name = "任务-任务详情";
        } else if ("3".equals(taskTypeCode)) {
            name = "其他例行-任务详情";
        } else {
            //临时任务
            name = "临时任务-任务详情";
        }
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.taskDetailPoint, name, ReportBusinessType.NewQM.name());
        // The loading dialog is opened on start and closed on every outcome: success, cache and
        // failure.
        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // The response is parsed and rendered before the dialog is closed.
                initTaskDetailUrlResponse(responseInfo);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String result) {
                // Cached data is rendered like a fresh response, so the page may render twice when
                // both arrive.
                super.onCacheCallBack(result);
                initTaskDetailUrlResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // On failure the server message is shown and the previous state of the view is
                // kept.
                dialogOff();
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except back does nothing until mTaskDetailBean has loaded.
        if (v == mIvBack) {
            finish();
        } else if (v == mIvDelete) {
            if(mTaskDetailBean!=null){
                showDeleteTaskDialog();
            }
        } else if (v == mTvTaskType) {
            // TaskListProcessor.isOwnTask decides ownership from the loaded bean and is passed
            // along with the delete flag.
            if (mTaskDetailBean != null) {
                // 进入子任务列表
                IntentLauncher.startSubTaskList(mContext, taskId, subTaskCandelete, TaskListProcessor.isOwnTask(mTaskDetailBean));
            }
        } else if (v == mBottomBtnsButton1) {
            // The completion screen gets only the task id. A successful completion is expected
            // back as the QUALITY_TASK_OVER event.
            if(mTaskDetailBean!=null){
                //点击完成
                IntentLauncher.startTaskComplete(mContext, taskId);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Only QUALITY_TASK_OVER is handled; other event types are ignored.
        EventType eventType = event.getType();
        switch (eventType) {
            case QUALITY_TASK_OVER:
                // The flag is set before finish so that onDestroy posts the task-list
                // notification.
                mIsNotifyTaskList = true;
                finish();
                break;

            default:
                break;
        }
    }

    private void initTaskDetailUrlResponse(String responseInfo) {
        // A body that parses to null, or has no data, leaves mTaskDetailBean and the views
        // unchanged.
        QualityTaskDetailBean taskDetailBean = JSON.parseObject(responseInfo, QualityTaskDetailBean.class);
        if (taskDetailBean != null) {
            if (taskDetailBean.getData() != null) {
                mTaskDetailBean = taskDetailBean.getData();
                initTaskDataView();
            }
        }
    }

    private void showDeleteTaskDialog() {
        // The delete runs only after the user confirms in this dialog.
        DialogUtil.showConfirm(mContext,StringUtils.getString(R.string.qm_new_task_delete_sub_task_sure),new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                // A quick repeat tap on the positive button is dropped so the request is not sent
                // twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    deletTask();
                }
            }
        });
    }

    /**
     * 删除任务
     *
     */
    private void deletTask() {
        // Both analytics events are recorded before the request, whatever its outcome.
        MobclickAgent.onEvent(mContext, "event_delete_task");//删除任务
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.taskDeletePoint, "任务详情-删除", ReportBusinessType.NewQM.name());
        // The dialog opens on start and closes on success or failure. Only success closes the
        // page.
        TaskRequest.queryTaskProgress(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                dialogOff();
                showToast(StringUtils.getString(R.string.qm_new_task_delete_task_success));

                // CLOSESUBTASKDETAIL is posted on the default EventBus, while onDestroy posts
                // through EventBusManager.
                EventAction<Long> eventCloseAction = new EventAction(EventType.CLOSESUBTASKDETAIL);
                EventBus.getDefault().post(eventCloseAction);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }

        });
    }

    @Override
    protected void onDestroy() {
        if(mIsNotifyTaskList){
            // Posted only when the page closed because the task was completed, so the task list
            // can reload.
            EventAction<Long> event = new EventAction<Long>(EventType.QUALITY_NOTIFY_TASK);
            EventBusManager.getInstance().post(event);
        }
        // The business type is cleared after super.onDestroy, undoing the value saved in
        // onQdCreate.
        super.onDestroy();
        //埋点相关
        UserReportUtils.saveBusinessType("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view event is recorded on every resume, so returning from another screen counts
        // again. onPause ends the analytics sessions begun here.
        MobclickAgent.onEvent(mContext, "event_query_task_remporary_detail");// 任务详情浏览
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

}
