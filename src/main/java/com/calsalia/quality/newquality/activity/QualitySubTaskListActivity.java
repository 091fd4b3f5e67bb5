/*
 * Shows the sub-tasks of one task, lets the task's owner select and delete some of them, and opens
 * the detail or add screens. initView binds an adapter to mList, getData reads the intent extras
 * and starts the first query, and the parsed server list is kept in reportList and copied into
 * mList by refreshAdapter. Rows are marked through the adapter's onSubTaskSelect callback. The
 * delete button collects the marked ids, asks for confirmation, sends the request, and on success
 * drops those ids through refreshAdapter. Event-bus events for task completion and sub-task
 * completion or creation reload the list.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.SubTaskAdapter;
import com.calsalia.quality.newquality.bean.QualitySubTaskListBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 子任务列表页面
 */
public class QualitySubTaskListActivity extends QdBaseActivity implements View.OnClickListener, SubTaskAdapter.SubTaskSelectListener {

    /**
     * Intent extra keys the caller must set: the parent task id, and two flags that must both be
     * true for the add and delete buttons to show.
     */
    public static final String INTENT_TASK_ID = "taskId";
    public static final String INTENT_TASK_CAN_DELETE = "canDelete";
    public static final String INTENT_TASK_BELONG_TO_LOGIN_USER = "taskBelongToLoginUser";

    private ImageView mBtnBack; // 返回
    private ImageView mBtnAdd; // 添加
    private ImageView mBtnDelete; //删除
    private ListView mListView;

    private String mTaskId;
    /**
     * Backing list the adapter displays; it is cleared and refilled in place, never replaced,
     * because the adapter holds this same instance.
     */
    private List<QualitySubTaskListBean.DataBean.ReportListBean> mList;
    private SubTaskAdapter mAdapter;
    private boolean mTaskCanDelete;

    /**
     * Last list parsed from the server; its bean objects are shared with mList, so selection flags
     * set on rows are the same objects removed here after a delete.
     */
    private List<QualitySubTaskListBean.DataBean.ReportListBean> reportList;
    private boolean taskBelongToUserInfo; //是否属于当前登录用户

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtasklist);
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        TextView mTitle = (TextView) findViewById(R.id.content_title);
        mTitle.setText(StringUtils.getString(R.string.qm_new_sub_task_title));

        mBtnAdd = (ImageView) findViewById(R.id.add_tilte);
        mBtnDelete = (ImageView) findViewById(R.id.delete_title);

        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new SubTaskAdapter(mContext, mList, this);
        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with no task id are ignored, because the detail screen is opened by that id
                // and is told whether the task belongs to the logged-in user.
                QualitySubTaskListBean.DataBean.ReportListBean data = mList.get(position);
                if (data == null || TextUtils.isEmpty(data.getTaskId())) {
                    return;
                }
                IntentLauncher.startSubTaskDetail(mContext, data.getTaskId(), taskBelongToUserInfo);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
            mTaskCanDelete = intent.getBooleanExtra(INTENT_TASK_CAN_DELETE, false);
            taskBelongToUserInfo = intent.getBooleanExtra(INTENT_TASK_BELONG_TO_LOGIN_USER, false);
        }

        // This uses views looked up in initView, so it depends on initView having run before
        // getData; otherwise mBtnDelete would still be null here.
        mBtnDelete.setVisibility((mTaskCanDelete && taskBelongToUserInfo) ? View.VISIBLE : View.INVISIBLE);
        mBtnAdd.setVisibility((mTaskCanDelete && taskBelongToUserInfo) ? View.VISIBLE : View.INVISIBLE);

        querySubTaskList();
    }

    private void querySubTaskList() {
        // Without a task id from the intent no request is sent and the list stays empty, which
        // shows the empty view.
        if (TextUtils.isEmpty(mTaskId)) {
            return;
        }
        MobclickAgent.onEvent(mContext, "event_query_sub_task_list");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.QUERY_SUB_TASK_LIST, StringUtils.getString(R.string.qm_new_sub_task_title), ReportBusinessType.NewQM.name());

        TaskRequest.queryChildRegions(mTaskId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The response is parsed before the loading dialog is closed, so the list is
                // already refreshed when the dialog disappears.
                initSubTaskListResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                showToast(msg);
                dialogOff();
            }
        });
    }

    /**
     * 解析子任务List
     */
    private void initSubTaskListResponse(String response) {
        QualitySubTaskListBean subTaskListBean = JSON.parseObject(response, QualitySubTaskListBean.class);
        // If any level of the parsed response is missing, the method returns without touching
        // reportList, so the rows shown before stay on screen.
        if (subTaskListBean == null || subTaskListBean.getData() == null || subTaskListBean.getData().getReportList() == null) {
            return;
        }
        reportList = subTaskListBean.getData().getReportList();
        // A null id list means nothing is removed; the freshly parsed list is only copied into
        // mList.
        refreshAdapter(null);
    }

    /**
     * 刷新adapter，并移除idList中已删除的子任务
     */
    private void refreshAdapter(ArrayList<String> idList) {

        // Removal happens on reportList itself, then mList is rebuilt from it. Example: reportList
        // ids [a, b, c] and idList [b] gives reportList [a, c], and mList becomes [a, c]. A bean
        // whose id appears twice in idList is collected twice, and removeAll still removes it
        // once.
        if (idList != null && !idList.isEmpty() && !CollectionUtils.isEmpty(reportList)) {

            ArrayList<QualitySubTaskListBean.DataBean.ReportListBean> reportListBeanArrayList = new ArrayList<>();
            for (int i = 0; i < reportList.size(); i++) {
                for (int j = 0; j < idList.size(); j++) {
                    if (idList.get(j).equals(reportList.get(i).getTaskId())) {
                        reportListBeanArrayList.add(reportList.get(i));
                    }
                }
            }

            if (!reportListBeanArrayList.isEmpty()) {
                reportList.removeAll(reportListBeanArrayList);
            }
        }
        // While no query has succeeded, reportList is null and the displayed list is left
        // unchanged.
        if (reportList != null) {
            mList.clear();
            mList.addAll(reportList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnAdd) {
            IntentLauncher.startAddSubTask(mContext, mTaskId);
        } else if (v == mBtnDelete) {
            checkSubTask();
        }
    }

    /**
     * 检查子任务是否选中
     */
    private void checkSubTask() {
        // Ids are collected in display order from the rows whose select flag was toggled in
        // onSubTaskSelect.
        final ArrayList<String> selectTaskIdList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selectTaskIdList.add(mList.get(i).getTaskId());
            }
        }
        if (selectTaskIdList.isEmpty()) {
            showToast(StringUtils.getString(R.string.qm_new_task_delete_sub_task));
        } else {
            showDeleteSubTaskDialog(selectTaskIdList);
        }
    }

    /**
     * 展示确认删除子任务Dialog
     */
    private void showDeleteSubTaskDialog(final ArrayList<String> selectTaskIdList) {
        DialogUtil.showConfirm(mContext,
                StringUtils.getString(R.string.qm_new_task_delete_sub_task_sure),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // A confirm tap that ButtonUtils reports as a fast repeat is ignored, so
                        // one confirmation sends a single request.
                        if (!ButtonUtils.isFastDoubleClick()) {
                            deleteSubTask(selectTaskIdList);
                        }

                    }
                });
    }


    private void deleteSubTask(final ArrayList<String> selectTaskList) {
        MobclickAgent.onEvent(mContext, "event_delete_sub_task");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.DELETE_SUB_TASK, "子任务列表-删除子任务", ReportBusinessType.NewQM.name());
        // The selected ids go to TaskRequest.queryTasksByIds. Only when that call succeeds are the
        // same ids removed locally; on failure the list and its selection marks stay as they were.
        TaskRequest.queryTasksByIds(selectTaskList, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                refreshAdapter(selectTaskList);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(StringUtils.getString(R.string.qm_new_task_delete_sub_task_failure));
            }
        });
    }

    /**
     * 子任务被选定
     */
    @Override
    public void onSubTaskSelect(int position) {
        // The position comes from the adapter, so it is checked against mList before indexing, to
        // cover a list refilled between the tap and the callback.
        if (position < 0 || mList == null || position >= mList.size()) {
            return;
        }

        //状态为2的子任务不能删除
        if (2 == mList.get(position).getTaskStatus()) {
            showToast(StringUtils.getString(R.string.qm_new_task_cannot_delete_sub_task));
        } else {
            //改变里面某个选中的状态
            mList.get(position).setSelect(!mList.get(position).isSelect());
            // The adapter reads the select flag from the bean, so a redraw is enough to show the
            // new mark.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QUALITY_TASK_OVER:
            case QUALITY_SUBTASK_OVER:
            case QUALITY_SUBTASK_CREATE:
                // Each listed event reloads the whole list from the server. Any selection marks
                // are lost, because new beans replace the old ones.
                querySubTaskList();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is logged only when a task id is present.
        if (!TextUtils.isEmpty(mTaskId)) {
            MobclickAgent.onEvent(mContext, "event_query_sub_task_list");
        }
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
