/*
 * Shows the quality tasks tied to a scanned point code, paged from the server with pull-to-refresh
 * and load-more, and falls back to cached task lists when the request fails. getData reads the
 * scan code and manager flag and calls getTaskList. Its callbacks reset or extend mListData
 * according to pageNo. processData prunes each task's standards, syncs offline submissions, sorts
 * by plan end time and pushes the rows into the expandable list. The adapter is created on the
 * first non-empty result and only notified after that. Event-bus messages either reload page one
 * or re-run processData over the rows already shown.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.TaskScanListAdapter;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描之后的任务列表
 */

public class QualityScanListActivity extends QdBaseActivity {
    /**
     * The last task point whose code equals scanCode that processData met. Its name becomes the
     * title and its code goes to the adapter. It is never reset, so it keeps its value across
     * reloads.
     */
    private TaskPointsBean scanPoint;

    private SmartRefreshLayout mRefreshLayout;
    private AnimatedExpandableListView mExpandListView;
    private TextView mTvEmptyView;
    /**
     * Point code from the "data" extra. While it is empty, getTaskList sends nothing, so refresh
     * and load-more leave the list untouched.
     */
    private String scanCode;
    /**
     * Read from the "id" extra, defaulting to false. It selects both the server query variant and
     * the cache list read on failure.
     */
    private boolean isManager;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<QualityTaskBean> mListData;
    private TaskScanListAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_scan_task_list);
    }

    @Override
    protected void initView() {
        initTitleView("");

        mListData = new ArrayList<>();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mExpandListView = (AnimatedExpandableListView) findViewById(R.id.expand_list_view);
        mTvEmptyView = (TextView) findViewById(R.id.tv_empty_view);

        mExpandListView.setEmptyView(mTvEmptyView);

        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, null));
        // Load-more happens only on an explicit pull-up. The success callback then switches it on
        // or off by comparing pageNo times pageSize with totalCount.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void setListener() {
        // Returning true consumes the click so a group never collapses. processData also expands
        // every group after each update.
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //屏蔽分组点击，使分组内容不可收缩
                return true;
            }
        });

        // 设置下来刷新事件监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the success callback clear
                // mListData before anything is appended.
                pageNo = 1;
                getTaskList();
            }
        });
        // 设置上拉加载事件监听
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is raised before the request and rolled back on failure, so a failed
                // load-more asks for the same page next time.
                pageNo++;
                getTaskList();
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();

        if (intent != null) {
            scanCode = intent.getStringExtra("data");
            isManager = intent.getBooleanExtra("id", false);
        }
        // scanCode and isManager must be read just above before this call, since getTaskList uses
        // both.
        getTaskList();
    }

    private void getTaskList() {
        if (!TextUtils.isEmpty(scanCode)) {
            TaskRequest.queryPointTasks(isManager, scanCode, pageNo, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    // Page 1 clears and notifies before the response is parsed. A refresh that
                    // returns an empty report list therefore leaves the list empty, with the empty
                    // view shown.
                    if (pageNo == 1) {
                        mRefreshLayout.finishRefresh();
                        mListData.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    dialogOff();
                    QualityTaskListBean bean = JSON.parseObject(response, QualityTaskListBean.class);
                    if (bean != null && bean.getData() != null
                            && !CollectionUtils.isEmpty(bean.getData().getReportList())) {
                        int totalCount = bean.getData().getTotalCount();
                        // For example, with a page size of 20, pageNo 2 and totalCount 45, 40 < 45
                        // keeps load-more on; at pageNo 3, 60 >= 45 turns it off. An empty report
                        // list skips this check, leaving the previous setting.
                        if ((pageNo * pageSize) < totalCount) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        // Server pages go in with processAdd true, so the sorted rows are appended
                        // to mListData.
                        processData(bean.getData().getReportList(), true);
                    }
                }

                @Override
                public void onFailureCallBack(HttpException errorCode, String errorMsg) {
                    if (pageNo == 1) {
                        mRefreshLayout.finishRefresh();
                        mListData.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }

                    // Code 501 shows its own message and skips the cache. Any other failure tries
                    // the cache first.
                    if (errorCode != null && errorCode.getErrorCode() == 501) {
                        // 扫码点位不存在
                        ToastUtil.showErrorToast(mContext, Util.getString(R.string.qm_scan_point_not_exist));
                    } else { // 加载缓存数据
                        // This runs before pageNo is rolled back, so loadCacheData still sees the
                        // failed page number. It does nothing for pages after the first.
                        loadCacheData();
                    }
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    dialogOff();
                }
            });
        }
    }

    private void loadCacheData() {
        if (pageNo == 1) {
            // Each cached string is parsed as a whole task-list response, but its tasks are read
            // from polymerizeRespDataList, not reportList.
            List<String> taskList = ApiCache.readCacheList(isManager);
            if (CollectionUtils.isEmpty(taskList)) {
                showCustomToast();
            } else {
                List<QualityTaskBean> temp = new ArrayList<>();
                for (String task : taskList) {
                    QualityTaskListBean cache = JSON.parseObject(task, QualityTaskListBean.class);
                    if (cache != null && cache.getData() != null && cache.getData().getPolymerizeRespDataList() != null) {
                        for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean : cache.getData().getPolymerizeRespDataList()) {
                            List<QualityTaskBean> taskDetailRespDataList = polymerizeRespDataListBean.getTaskDetailRespDataList();
                            if (!CollectionUtils.isEmpty(taskDetailRespDataList)) {
                                // 每组取一个状态不为3、4、5且执行人匹配的任务
                                QualityTaskBean cacheTaskBean = null;
                                for (QualityTaskBean taskBean : taskDetailRespDataList) {
                                    if (taskBean.getTaskStatus() != 3
                                            && taskBean.getTaskStatus() != 4
                                            && taskBean.getTaskStatus() != 5) {
                                        String exeUserId = taskBean.getExeUserId();
                                        if (!TextUtils.isEmpty(exeUserId) && TaskListProcessor.containsId(exeUserId, QualityLoginStore.getOrganId())) {
                                            cacheTaskBean = taskBean;
                                            break;
                                        }
                                    }
                                }

                                if (cacheTaskBean != null) {
                                    List<QualityStandardBean> qualityRespDtoList = cacheTaskBean.getQualityRespDtoList();
                                    // Edits the cached task's own standard list, removing
                                    // standards with a non-zero status or no points, the same
                                    // first two checks processData repeats later.
                                    Iterator<QualityStandardBean> iterator = qualityRespDtoList.iterator();
                                    while (iterator.hasNext()) {
                                        QualityStandardBean cacheStandardBean = iterator.next();
                                        // status 不为 0 的不显示
                                        if (cacheStandardBean.getStatus() != 0) {
                                            iterator.remove();
                                            continue;
                                        }

                                        ArrayList<TaskPointsBean> taskPoints = cacheStandardBean.getTaskPoints();
                                        if (CollectionUtils.isEmpty(taskPoints)) {
                                            iterator.remove();
                                            continue;
                                        }

                                        // A task is kept once any remaining standard has a point
                                        // whose code equals scanCode and whose isQualified is not
                                        // 1.
                                        if (!CollectionUtils.isEmpty(qualityRespDtoList)) {
                                            for (TaskPointsBean taskPointsBean : taskPoints) {
                                                if (taskPointsBean.getCode().equals(scanCode)) {
                                                    if (taskPointsBean.getIsQualified() != 1) {
                                                        // A task is added at most once even when several
                                                        // standards have an unqualified point for the scan code.
                                                        if (!temp.contains(cacheTaskBean)) {
                                                            temp.add(cacheTaskBean);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (CollectionUtils.isEmpty(temp)) {
                    showCustomToast();
                } else {
                    // Cached tasks are appended like a server page; on page 1 the failure callback
                    // has already cleared mListData.
                    processData(temp, true);
                }
            }
        }
    }

    private void showCustomToast() {
        // Picks the message by connectivity: no network, otherwise a generic request error.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.showErrorToast(mContext, Util.getString(R.string.qm_net_not_available));
        } else {
            ToastUtil.showErrorToast(mContext, Util.getString(R.string.qm_http_request_error));
        }
    }

    /**
     * 处理任务列表数据并刷新列表
     */
    private void processData(List<QualityTaskBean> mData, boolean processAdd) {
        // With processAdd false, callers pass mListData itself, so the pruning edits the displayed
        // rows in place and only the adapter is refreshed. Standards are pruned for every task,
        // but only status 1 and 2 tasks are collected for display.
        if (!CollectionUtils.isEmpty(mData)) {
            List<QualityTaskBean> inList = new ArrayList<>();
            List<QualityTaskBean> executeList = new ArrayList<>();
            for (QualityTaskBean task : mData) {
                if (task.getTaskStatus() == 1) {
                    inList.add(task);
                }

                if (task.getTaskStatus() == 2) {
                    executeList.add(task);
                }
                List<QualityStandardBean> qualityStandardBeanDtoList = task.getQualityRespDtoList();

                // Removal goes through the iterator, so the task's own standard list shrinks, and
                // the adapter later shows only what is left.
                Iterator<QualityStandardBean> iterator = qualityStandardBeanDtoList.iterator();
                while (iterator.hasNext()) {
                    QualityStandardBean beanDto = iterator.next();
                    // 点位
                    ArrayList<TaskPointsBean> taskPoints = beanDto.getTaskPoints();
                    // status 不为 0 的不显示
                    if (beanDto.getStatus() != 0) {
                        iterator.remove();
                        continue;
                    }

                    if (CollectionUtils.isEmpty(taskPoints)) {
                        iterator.remove();
                        continue;
                    }

                    // The loop does not stop at the first match, so scanPoint ends as the last
                    // matching point across all standards and tasks. A qualified matching point
                    // removes the standard and stops scanning its points, but the steps below
                    // still run for that standard.
                    for (TaskPointsBean tpBean : taskPoints) {
                        if (tpBean.getCode().equals(scanCode)) {
                            scanPoint = tpBean;
                        }

                        // 判断点位是否达标   1：达标  否则：未达标
                        if (tpBean.getCode().equals(scanCode)) {
                            if (tpBean.getIsQualified() == 1) {
                                iterator.remove();
                                break;
                            }
                        }
                    }

                    // The check is on the task's whole standard list. If every standard has been
                    // removed, the offline sync and count update are skipped.
                    if (!CollectionUtils.isEmpty(qualityStandardBeanDtoList)) {

                        // Offline completion records are looked up by task item id.
                        StandardCompleteRequestBean offlineTask = NewQualityStandardCompleteOfflineDao.getOfflineTask(beanDto.getTaskItemId());
                        if (offlineTask != null) { // 如果离线缓存提交的数据不为空
                            if (beanDto.getStatus() != 0) { // 如果标准任务状态不为0，就删除离线的标准任务数据
                                NewQualityStandardCompleteOfflineDao.deleteOffline(offlineTask.getTaskItemId());
                                beanDto.setCached(false);
                            } else if (task != null && (task.getTaskStatus() == 3
                                    || task.getTaskStatus() == 4
                                    || task.getTaskStatus() == 5)) {
                                NewQualityStandardCompleteOfflineDao.deleteOffline(offlineTask.getTaskItemId());
                                beanDto.setCached(false);
                            } else {
                                beanDto.setCached(true);
                            }
                        }

                        // 标准有离线缓存时，整个任务标记为已缓存
                        if (beanDto.isHasCache()) {
                            // One cached standard marks the whole task cached and skips the count
                            // update for that standard; later standards are still pruned.
                            task.setCached(true);
                            continue;
                        }
                        // Executed point counts are updated only for tasks whose exeUserId
                        // contains QualityLoginStore.getOrganId(), using the already-pruned
                        // standard list.
                        String exeUserId = task.getExeUserId();
                        if (!TextUtils.isEmpty(exeUserId) && TaskListProcessor.containsId(exeUserId, QualityLoginStore.getOrganId())) {
                            TaskListProcessor.updateExecutedPointNums(task.getTaskCode(), qualityStandardBeanDtoList);
                        }
                    }
                }
            }

            // 按计划结束时间升序排序
            Collections.sort(inList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return comparePlanEndTime((QualityTaskBean) o1, (QualityTaskBean) o2);
                }

                public int comparePlanEndTime(QualityTaskBean task1, QualityTaskBean task2) {
                    return task1.getPlanEndTime().compareTo(task2.getPlanEndTime());
                }
            });

            // 按计划结束时间升序排序
            Collections.sort(executeList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return comparePlanEndTime((QualityTaskBean) o1, (QualityTaskBean) o2);
                }

                public int comparePlanEndTime(QualityTaskBean task1, QualityTaskBean task2) {
                    return task1.getPlanEndTime().compareTo(task2.getPlanEndTime());
                }
            });

            // The title is set only when a matching point was found; otherwise it keeps the empty
            // text from initView.
            if (scanPoint != null) {
                mTextTitle.setText(scanPoint.getName());
            }

            // Skipped when processAdd is false, because mData is then mListData and appending
            // would duplicate every row.
            if (processAdd) {
                // 先状态为2的任务，后状态为1的任务
                mListData.addAll(executeList);
                mListData.addAll(inList);
            }

            if (mAdapter == null) {
                // The first adapter gets the matched point's code, falling back to the raw scan
                // code. Later calls reuse it, so that code stays fixed for the screen's lifetime.
                mAdapter = new TaskScanListAdapter(mContext, mListData, scanPoint != null ? scanPoint.getCode() : scanCode);
                mExpandListView.setAdapter(mAdapter);
                mExpandListView.setGroupIndicator(null);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            for (int i = 0; i < mListData.size(); i++) {
                mExpandListView.expandGroup(i);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Three events reload page one from the server. The two offline events re-run processData
        // over the current rows with processAdd false, re-pruning them and refreshing cache flags
        // without a request.
        switch (event.getType()) {
            case QUALITY_STANDARD_NOT_APPLY:
                pageNo = 1;
                getTaskList();
                break;
            case QUALITY_STANDARD_RECORD: //标准任务已记录
                pageNo = 1;
                getTaskList();
                break;
            case QUALITY_STANDARD_OVER: // 标准任务已完成
                pageNo = 1;
                getTaskList();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE: // 离线缓存标准任务已记录
                if (mListData != null) {
                    processData(mListData, false);
                }
                break;
            case QUALITY_STANDARD_OVER_OFFLINE://离线缓存标准任务已完成
                if (mListData != null) {
                    processData(mListData, false);
                }
                break;
            default:
                break;
        }
    }
}
