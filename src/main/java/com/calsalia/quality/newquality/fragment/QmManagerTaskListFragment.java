/*
 * Shows one tab of the quality task list for the month held in `currentYearMonth`, as expandable
 * groups in a floating-group list. The tab index and date come from the fragment arguments, and
 * the manager flag comes from the logged-in user's account tag. `getData` and each refresh event
 * reset to page 1 and call `TaskRequest`; the order type sent depends on the tab. On success the
 * JSON is parsed, the standards or rooms are filtered by the tab's status, and the results are
 * aggregated by `TaskListProcessor` and appended to `mData`. On failure `mData` is replaced from
 * `ApiCache` instead. `loadMoreData` requests the next page only while the server's total exceeds
 * the rows already loaded.
 */
package com.calsalia.quality.newquality.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.activity.QmTaskListActivity;
import com.calsalia.quality.newquality.adapter.QmManagerTaskListAdapter;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QmManagerTaskListFragment extends QdBaseFragment {
    /**
     * Tab position 0, 1 or 2, read from the "index" argument. It chooses both the order type sent
     * to the server and the status filter applied to the results; it stays 0 when there are no
     * arguments.
     */
    private int tabIndex;
    private TextView mTvEmpty;
    private WrapperExpandableListAdapter mWrapperAdapter;
    /**
     * The same list instance passed to `mAdapter` in `onQdCreated`; it is only cleared and
     * appended in place, never reassigned, and each change is followed by `notifyDataSetChanged`.
     */
    private List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> mData;
    private QmManagerTaskListAdapter mAdapter;
    private FloatingGroupExpandableListView mExpandListView;
    /**
     * Stays null when the host activity is of another type, in which case `endLoadEverything` does
     * nothing.
     */
    private QmTaskListActivity mActivity;
    /**
     * Query date sent to the server and used as the cache key. It starts from the "date" argument
     * and is replaced by a String carried in a refresh event.
     */
    private String currentYearMonth;
    /**
     * Set from the server's total on success. On the cache path it equals the number of loaded
     * groups, so `loadMoreData` finds nothing more to fetch.
     */
    private int mTotalCount;
    //是否是管理人员
    private boolean isManager;
    //加载更多
    private int pageNumber;

    @Override
    protected int getQdContentView() {
        return R.layout.qm_frag_task_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof QmTaskListActivity) {
            mActivity = (QmTaskListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Without arguments, `tabIndex` keeps 0 and `currentYearMonth` stays null until an event
        // supplies a date.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index");
            currentYearMonth = getArguments().getString("date");
        }
        mData = new ArrayList<>();
        // The adapter is built here, before the views exist; `setListener` attaches it to the list
        // later through the wrapper.
        mAdapter = new QmManagerTaskListAdapter(mContext, mData, tabIndex);
        mWrapperAdapter = new WrapperExpandableListAdapter(mAdapter);
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        if (userInfo != null) {
            // Only an account tag of 7 sets the manager flag; the flag is passed both to the
            // server query and to the cache lookup.
            if (userInfo.getHkAccountTag() == 7) {
                isManager = true;
            }
        }

    }

    @Override
    protected void initView() {
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mExpandListView = (FloatingGroupExpandableListView) findViewById(R.id.expand_list_view);
    }

    @Override
    protected void setListener() {
        // A tap on a group header reports its current state, and the list toggles it: an expanded
        // group collapses, a collapsed one expands.
        mAdapter.setListener(new QmManagerTaskListAdapter.OnExpandOrCollapseListener() {

            @Override
            public void onClick(int position, boolean isExpanded) {
                if (isExpanded) {
                    mExpandListView.collapseGroup(position);
                } else {
                    mExpandListView.expandGroup(position);
                }
            }
        });
        mExpandListView.setAdapter(mWrapperAdapter);
        // `setNestedScrollingEnabled` exists on views only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置嵌套滑动
            mExpandListView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    protected void getData() {
        // The progress dialog is shown only for this first load; both request callbacks close it.
        dialogOn();
        refreshListData();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        // A refresh event reloads page 1 even when `data1` is missing or not a String; in that
        // case the previous date is kept.
        switch (eventAction.type) {
            case QUALITY_REFRESH_TASK_LIST:
                if (eventAction.data1 != null && eventAction.data1 instanceof String) {
                    currentYearMonth = (String) eventAction.data1;
                }
                refreshListData();
                break;
            default:
                break;

        }
    }

    /**
     * 刷新页面的数据
     */
    public void refreshListData() {
        // Resetting to page 1 makes `initUrlResponse` clear the old rows before adding the new
        // ones.
        pageNumber = 1;
        getTaskList();
    }

    private void getTaskList() {
        // The order type is turned into a String by concatenation; for example tab 0 sends "3" and
        // tab 2 sends "2".
        TaskRequest.queryFilteredTaskPage(isManager, null, currentYearMonth, getOrderType(tabIndex) + "", pageNumber, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                initUrlResponse(data);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                // The error toast is skipped when the queried date equals today's date formatted
                // as yyyy-MM-dd; cached data is loaded in either case.
                if (!currentYearMonth.equals(TimeUtils.getDate("yyyy-MM-dd"))) {
                    ToastUtil.show(mContext, errorMsg);
                }
                loadCacheData(currentYearMonth);
            }
        });
    }

    private void initUrlResponse(String response) {
        // The host's refresh indicators are stopped first, so they stop even when the response
        // cannot be used.
        endLoadEverything();
        QualityTaskListBean taskListBean = JSON.parseObject(response, QualityTaskListBean.class);
        if (taskListBean != null && taskListBean.getData() != null) {
            // Page 1 replaces the list; later pages are appended after the rows already shown.
            if (pageNumber == 1) {
                mData.clear();
            }
            // The total is taken before filtering, so it counts server rows rather than the groups
            // left after filtering.
            mTotalCount = taskListBean.getData().getTotalCount();
            List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> polymerizeRespDataList =
                    filterUnFinishedStandards(taskListBean.getData().getPolymerizeRespDataList());
            if (!CollectionUtils.isEmpty(polymerizeRespDataList)) {
                // Aggregation runs only on a non-empty filtered list; an empty page adds nothing
                // but still updates the empty view.
                List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> unfinishedDataList = TaskListProcessor.aggregateTaskStats(polymerizeRespDataList);
                mData.addAll(unfinishedDataList);
            }
            handleDataEmpty();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // When the body parses to null or has no data, `mData` and the total are left as they
            // were.
            showToast(R.string.qm_http_failure);
        }
    }


    private void loadCacheData(String currentYearMonth) {
        // The cache path always replaces everything, whatever page was requested.
        mData.clear();
        mTotalCount = 0;
        // The cached groups are looked up by date, tab and manager flag, then pass through the
        // same filtering and aggregation as a server page.
        List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> taskList = ApiCache.getSortedPolymerizeList(currentYearMonth, tabIndex, isManager);
        if (!CollectionUtils.isEmpty(taskList)) {
            List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> polymerizeRespDataList =
                    filterUnFinishedStandards(taskList);
            List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> finalList = TaskListProcessor.aggregateTaskStats(polymerizeRespDataList);
            mData.addAll(finalList);
            mTotalCount = mData.size();
        }
        endLoadEverything();
        handleDataEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //过滤不属于当前状态的标准，并去掉不属于当前状态的房间
    private List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> filterUnFinishedStandards(final List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> polymerizeRespDataList) {
        if (!CollectionUtils.isEmpty(polymerizeRespDataList)) {
            for (final QualityTaskListBean.DataBean.PolymerizeRespDataListBean dataBean : polymerizeRespDataList) {
                if (dataBean != null && !CollectionUtils.isEmpty(dataBean.getTaskDetailRespDataList())) {
                    for (QualityTaskBean qualityTaskBean : dataBean.getTaskDetailRespDataList()) {
                        if (qualityTaskBean != null) {
                            if (!CollectionUtils.isEmpty(qualityTaskBean.getQualityRespDtoList())) {
                                Iterator<QualityStandardBean> iterator = qualityTaskBean.getQualityRespDtoList().iterator();
                                while (iterator.hasNext()) {
                                    QualityStandardBean qualityStandardBean = iterator.next();
                                    //第二个tab只保留状态为0的，第三个tab只保留状态为1的
                                    if (qualityStandardBean != null && (tabIndex == 1 && qualityStandardBean.getStatus() != 0 || tabIndex == 2 && qualityStandardBean.getStatus() != 1)) {
                                        // `Iterator.remove` is used because removing through the
                                        // list during a for-each loop would throw
                                        // `ConcurrentModificationException`.
                                        iterator.remove();
                                    }
                                }
                            } else {
                                //没有标准时处理查验任务的房间
                                if (!CollectionUtils.isEmpty(qualityTaskBean.getTaskInspectionData())) {
                                    for (TaskVacantInspectionBean taskVacantInspectionBean : qualityTaskBean.getTaskInspectionData()) {
                                        if (taskVacantInspectionBean != null && !CollectionUtils.isEmpty(taskVacantInspectionBean.getTaskInspectionUnitDataList())) {
                                            for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean taskInspectionUnitDataListBean : taskVacantInspectionBean.getTaskInspectionUnitDataList()) {
                                                if (taskInspectionUnitDataListBean != null && !CollectionUtils.isEmpty(taskInspectionUnitDataListBean.getTaskInspectionRoomDataList())) {
                                                    Iterator<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> iterator = taskInspectionUnitDataListBean.getTaskInspectionRoomDataList().iterator();
                                                    while (iterator.hasNext()) {
                                                        TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean roomDataListBean = iterator.next();
                                                        //第二个tab只保留状态为0的，第三个tab只保留状态为1的
                                                        if (roomDataListBean != null && (tabIndex == 1 && roomDataListBean.getStatus() != 0 || tabIndex == 2 && roomDataListBean.getStatus() != 1)) {
                                                            // The same tab-to-status rule as for standards,
                                                            // applied to each inspection room.
                                                            iterator.remove();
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
                }
            }
        }
        return polymerizeRespDataList;
    }

    /**
     * Maps tab 0 to 3, tab 1 to 1 and tab 2 to 2; any other index falls back to 1.
     */
    private int getOrderType(int index) {
        int orderType = 1;
        switch (index) {
            case 0:
                orderType = 3;
                break;
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 2;
                break;
        }
        return orderType;
    }

    private void handleDataEmpty() {
        // When the list is empty, the message shown depends on whether the network is available at
        // that moment.
        if (CollectionUtils.isEmpty(mData)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            if (NetWorkUtils.isNetOK(getActivity())) {
                mTvEmpty.setText(getString(R.string.qm_no_data));
            } else {
                mTvEmpty.setText(getString(R.string.qm_no_data_offline));
            }
            mExpandListView.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mExpandListView.setVisibility(View.VISIBLE);
        }
    }


    private void endLoadEverything() {
        if (mActivity != null) {
            mActivity.endRefreshEverything();
        }
    }

    public void loadMoreData() {
        // For example, with a total of 45 and 20 rows loaded, page 2 is requested. An empty list
        // or a total already reached shows a toast and stops the refresh without a request.
        if (!CollectionUtils.isEmpty(mData) && mTotalCount > mData.size()) {
            pageNumber++;
            getTaskList();
        } else {
            showToast(R.string.qm_new_load_more_empty);
            endLoadEverything();
        }
    }


}
