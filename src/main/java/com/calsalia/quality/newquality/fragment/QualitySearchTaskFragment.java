/*
 * Shows a paged, pull-to-refresh list of tasks that match a search key, a year-month and a query
 * type, and opens a task screen chosen by the task's type code when an item is tapped. The host
 * passes the search conditions through refreshData. getTaskList sends them with the current page
 * to TaskRequest, and initUrlResponse either replaces or appends the parsed report list, depending
 * on isRefresh. When the request fails, loadCacheData rebuilds the list from ApiCache's stored
 * task list, filtering it locally by keyword, date and query type. PAGE_NUM, isRefresh and
 * mTaskDataList are shared by all these paths, and mTaskDataList is the very list the adapter
 * displays, so it is only ever changed in place.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QualityTaskListAdapter;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

// 任务搜索结果
public class QualitySearchTaskFragment extends QdBaseFragment {

    /**
     * Page counter of this fragment instance; initView,
     * pull-down and refreshData reset it to 1 and pull-up increments it.
     */
    private int PAGE_NUM = 1;
    private RefreshableListView mRefreshListView;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place so the
     * adapter keeps seeing the current contents.
     */
    private final List<QualityTaskBean> mTaskDataList = new ArrayList<>();
    private QualityTaskListAdapter mAdapter;
    private String searchKey;
    private String currentYearMonth;
    /**
     * Query type sent with each request and reused by the cache filter, where the values 1, 2, 3
     * and 5 each select a different rule.
     */
    private int mQueryType;
    /**
     * When true, the next successful response clears the list before adding; pull-up sets it false
     * so that pages append.
     */
    private boolean isRefresh;

    public static QualitySearchTaskFragment newInstance() {
        return new QualitySearchTaskFragment();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_search_result_task;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mRefreshListView = (RefreshableListView) findViewById(R.id.lv_search_result);
                mAdapter = new QualityTaskListAdapter(mContext, mTaskDataList);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setEmptyView(findViewById(R.id.emptyView));
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        PAGE_NUM = 1;
    }

    @Override
    protected void setListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGE_NUM = 1;
                isRefresh = true;
                // Restores pull-up, which initUrlResponse switches off after an empty later page.
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                getTaskList(PAGE_NUM);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page number is advanced before the request and is not reduced again,
                // whatever the response.
                PAGE_NUM = PAGE_NUM + 1;
                getTaskList(PAGE_NUM);
            }
        });
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view puts a pull header at position 0, so data index is position - 1;
                // tapping the header (position 0) gives -1, which this check skips.
                if (!CollectionUtils.isEmpty(mTaskDataList) && position - 1 >= 0 && position - 1 < mTaskDataList.size()) {
                    QualityTaskBean bean = mTaskDataList.get(position - 1);
                    if (null != bean) {
                        final String taskId = bean.getTaskId();
                        final String taskTypeCode = bean.getTaskTypeCode();
                        // Dispatch on the task's type code: 1 and 2 open inspection screens, 3 and
                        // 4 share the detail screen, and 5 and 6 also pass the task's inspection
                        // data. Any other code does nothing.
                        if ("1".equals(taskTypeCode)) {
                            IntentLauncher.startTaskInspection(mContext, taskId);
                        } else if ("2".equals(taskTypeCode)) {
                            IntentLauncher.startRoutineInspection(mContext, taskId, taskTypeCode);
                        } else if ("3".equals(taskTypeCode) || "4".equals(taskTypeCode)) {
                            IntentLauncher.startRoutineTaskDetail(mContext, taskId, taskTypeCode);
                        } else if ("5".equals(taskTypeCode)) {
                            List<TaskVacantInspectionBean> spaceAreaList = bean.getTaskInspectionData();
                            IntentLauncher.startVacantRoom(mContext, taskId, taskTypeCode, spaceAreaList);
                        } else if ("6".equals(taskTypeCode)) {
                            List<TaskVacantInspectionBean> spaceAreaList = bean.getTaskInspectionData();
                            IntentLauncher.startDecoration(mContext, taskId, taskTypeCode, spaceAreaList);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The first load uses whatever conditions refreshData stored, or nulls and query type 0 if
        // it has not been called yet.
        getTaskList(PAGE_NUM);
    }

    private void initUrlResponse(String response) {
        if (mRefreshListView != null) {
            // Ends the pull animation first, so it stops even if parsing below throws.
            mRefreshListView.onRefreshComplete();
        }
        QualityTaskListBean bean = JSON.parseObject(response, QualityTaskListBean.class);
        if (isRefresh) {
            // Notifying right after clearing keeps the adapter in step even when the new page
            // turns out to be empty.
            mTaskDataList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        List<QualityTaskBean> list = bean.getData() != null ? bean.getData().getReportList() : null;
        if (bean.getData() != null && !CollectionUtils.isEmpty(list)) {
            mTaskDataList.addAll(list);
            // Only a first page scrolls back to the top; appended pages keep the current scroll
            // position.
            if (PAGE_NUM == 1) {
                mRefreshListView.getRefreshableView().smoothScrollToPosition(0);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty answer on a later page means there is no more data. The user gets a toast,
            // and pull-up stays disabled until the next pull-down. On page 1 the list is simply
            // left empty, so the empty view shows.
            if (PAGE_NUM > 1) {
                showToast(R.string.qm_new_load_more_empty);
                mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }
        }
    }

    // 根据用户选择的年月刷新数据
    public void refreshData(String searchKey, String currentYearMonth, int queryType) {
        // Stores the conditions for later requests and marks the next response as a replacement of
        // the whole list.
        this.searchKey = searchKey;
        this.currentYearMonth = currentYearMonth;
        PAGE_NUM = 1;
        this.mQueryType = queryType;
        isRefresh = true;
        // Before the fragment is attached, only the conditions are kept; getData then loads page 1
        // with them.
        if (isAdded()) {
            getTaskList(PAGE_NUM);
        }
    }

    private void getTaskList(int pageNum) {
        TaskRequest.queryTaskList(searchKey, currentYearMonth, mQueryType, pageNum, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // The loading dialog opened here is closed by dialogOff, either in the success
                // path or in loadCacheData.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                initUrlResponse(s);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                if (mRefreshListView != null) {
                    mRefreshListView.onRefreshComplete();
                }
                // currentYearMonth is read when the failure arrives, so a refreshData call made in
                // the meantime changes which month the cache is filtered by.
                loadCacheData(currentYearMonth);
            }
        });
    }

    private void loadCacheData(String yearMonth) {
        // The list is cleared before the cache is read, so a failed request with no usable cache
        // leaves the list empty, and the adapter is not notified in that case.
        mTaskDataList.clear();
        QualityTaskListBean cacheBean = ApiCache.readQualityTaskList();
        if (null != cacheBean) {
            if (cacheBean.getData() != null && !CollectionUtils.isEmpty(cacheBean.getData().getReportList())) {
                List<QualityTaskBean> list = cacheBean.getData().getReportList();
                // The target moment is the chosen year-month joined to the current time of day.
                // TimeUtils converts it, and the result is multiplied by 1000 before it is
                // compared with the tasks' plan times.
                long selectTime = TimeUtils.changeYMDHSToTamp(yearMonth + " " + TimeUtils.getDate("HH:mm:ss")) * 1000L;
                // A null search key becomes the empty string, which every title contains, so every
                // task passes the text check.
                String key = searchKey == null ? "" : searchKey.toLowerCase();
                for (QualityTaskBean task : list) {
                    // Missing plan times count as 0, so a missing end time puts every target
                    // moment outside the window.
                    long startTime = TextUtils.isEmpty(task.getPlanStartTime()) ? 0 : Long.parseLong(task.getPlanStartTime());
                    long endTime = TextUtils.isEmpty(task.getPlanEndTime()) ? 0 : Long.parseLong(task.getPlanEndTime());
                    // Case-insensitive match on title or region name; a null title or region
                    // throws here.
                    if (task.getTaskTitle().toLowerCase().contains(key) || task.getRegionName().toLowerCase().contains(key)) {
                        // Type 1 keeps tasks whose plan window strictly contains the target moment
                        // and whose status is 1, 2 or 3. For example, start 100, target 150 and
                        // end 200 passes, but target 200 does not. Type 1 tasks outside the window
                        // fall through to the other branches and match none of them. Type 2 keeps
                        // status 4, type 3 keeps every text match, and type 5 keeps tasks whose
                        // executor id equals the stored organ id.
                        if (startTime < selectTime && selectTime < endTime && mQueryType == 1) {
                            if (task.getTaskStatus() == 1 || task.getTaskStatus() == 2 || task.getTaskStatus() == 3) {
                                mTaskDataList.add(task);
                            }
                        } else if (mQueryType == 2 && task.getTaskStatus() == 4) {
                            mTaskDataList.add(task);
                        } else if (mQueryType == 3) {
                            mTaskDataList.add(task);
                        } else if (mQueryType == 5 && QualityLoginStore.getOrganId().equals(task.getExeUserId())) {
                            mTaskDataList.add(task);
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Closes, on the failure path, the dialog that onStartCallBack opened.
        dialogOff();
    }

}
