/*
 * Shows the review records of one task as a list. getData reads the task id, type code and
 * building list from the fragment arguments and, when the id is non-empty, requests the task
 * detail over HTTP. A parsed detail goes to processData, which binds its review list to a
 * RoutineFollowAdapter and adds an empty view when that list has no items. When the response
 * carries no detail or the request fails, type codes "1" and "2" fall back to the task held in
 * ApiCache. Record, over and not-apply standard events repeat the request without an error toast.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.RoutineFollowAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.bean.TaskReviewDto;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

public class RoutineFollowFragment extends QdBaseFragment {
    /**
     * The three keys below are what the creator of this fragment must put in its arguments bundle;
     * newInstance sets no arguments itself.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";
    public static final String INTENT_BUILDLISTENTITY = "buildListEntity";
    private RecyclerView mRv;

    private String taskId;
    private String taskTypeCode;
    private List<BuildListEntity> mBuildList;
    private RoutineFollowAdapter mAdapter;
    private List<TaskReviewDto> reviewDtoList;

    public static RoutineFollowFragment newInstance() {
        return new RoutineFollowFragment();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_routine_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // processData attaches its adapter to this view, so the view must be bound before any
        // detail or cached task is processed.
        mRv = (RecyclerView) findViewById(R.id.rv_follow);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        // getArguments() is dereferenced without a check, so creating the fragment with no
        // arguments bundle fails here.
        taskId = (String) bundle.get(INTENT_ID);
        taskTypeCode = (String) bundle.get(INTENT_TASK_TYPE_CODE);
        mBuildList = bundle.getParcelableArrayList(INTENT_BUILDLISTENTITY);
        // 有taskId，展示该id的任务详情

        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    /**
     * The flag is true for the first load from getData and false for event-driven refreshes, so
     * only the first load shows a toast on failure.
     */
    private void requestTaskDetail(final boolean isToastErrorShow) {
        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                QualityTaskDetailBean mTaskDetailBean = JSON.parseObject(data, QualityTaskDetailBean.class);
                if (mTaskDetailBean != null && mTaskDetailBean.getData() != null) {
                    processData(mTaskDetailBean.getData());
                } else {
                    //详情数据为null
                    if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                        loadCacheData(taskId);
                    }
                }
                // The dialog is closed on both branches, after the list has been rebuilt.
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException ex, String msg) {
                dialogOff();
                // On failure the dialog is closed first, then cached data is tried, then the
                // message is shown if the flag allows.
                if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                    loadCacheData(taskId);
                }
                if (isToastErrorShow)
                    ToastUtil.show(mContext, msg);
            }
        });
    }

    private void processData(QualityTaskBean mTaskDetailBean) {
        reviewDtoList = mTaskDetailBean.getReviewDtoList();
        // Each call builds a new adapter, so a refresh replaces the whole list instead of merging
        // into it.
        mAdapter = new RoutineFollowAdapter(reviewDtoList);
        mRv.setAdapter(mAdapter);

        // The empty view is added only when the review list has zero items; a non-empty list shows
        // its rows.
        if (reviewDtoList.size() == 0) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.qm_layout_emptyview, null, false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void loadCacheData(String mTaskId) {
        QualityTaskBean taskdetailBean = ApiCache.findTaskById(mTaskId);
        // A task not found in the cache leaves the screen unchanged.
        if (taskdetailBean != null) {
            processData(taskdetailBean);
        }

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Event types other than the three standard events are ignored.
        switch (eventAction.getType()) {
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_NOT_APPLY:
                requestTaskDetail(false);
                break;
        }
    }

}
