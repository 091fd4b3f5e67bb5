/*
 * Shows a paged, expandable list of quality-inspection tasks for one tab and one selected date,
 * loading pages from the server and falling back to a local cache when the request fails.
 * onQdCreated reads the tab index and date from the arguments, builds the adapter over the shared
 * mData list, sets manager mode from the account tag and starts location updates. getData, the
 * refresh event and refreshListData all reset to page 1 and call getTaskList; its callbacks hand
 * off to initUrlResponse or loadCacheData, which filter items by tab, fill mData and notify the
 * adapter. Group clicks open a screen chosen by the task type code, and camera clicks end in a
 * draft record built from the photo path and the last known address.
 */
package com.calsalia.quality.newquality.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.activity.QmTaskListActivity;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QmEmployeeTaskListAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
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

/**
 * 管家和员工 任务列表
 */
public class QmEmployeeTaskListFragment extends QdBaseFragment implements LocationTools.OnLocationListener {
    /**
     * Set only when the host is a QmTaskListActivity, otherwise null; it ends the host's refresh
     * state and is the activity the gallery is started from.
     */
    private QmTaskListActivity mActivity;
    private QmEmployeeTaskListAdapter mAdapter;
    private FloatingGroupExpandableListView mExpandListView;
    /**
     * Wraps mAdapter so the FloatingGroupExpandableListView can draw its floating group header;
     * the list view is given this wrapper, not mAdapter.
     */
    private WrapperExpandableListAdapter mWrapperAdapter;
    private TextView mTvEmpty;

    private int tabIndex;//任务标签的状态
    /**
     * One-based page index: refreshListData resets it to 1 and loadMoreData increments it, and
     * initUrlResponse clears mData only when it is 1.
     */
    private int pageNumber;
    /**
     * The server's total for the query; in cache mode it is set to the list size, so loadMoreData
     * then finds nothing more to load.
     */
    private int mTotalCount;
    /**
     * The same list instance is given to the adapter, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> mData;
    /**
     * True only when the account tag is 7; it is sent with the request and is part of the cache
     * lookup key.
     */
    private boolean isManager;
    private LocationTools mLocationTools;
    /**
     * Address from the latest location fix; it stays empty until the first fix and is copied into
     * every draft built in getDraftRecordBean.
     */
    private String mTaskLocationdec = "";
    private String currentYearMonth;//当前选中的日期
    /**
     * Task whose camera button was tapped; it is kept here until the photo result comes back in
     * onActivityResult.
     */
    private QualityTaskBean intentTaskBean;//跳转需要的参数bean

    @Override
    protected int getQdContentView() {
        return R.layout.qm_frag_task_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host is some other activity, mActivity stays null and endLoadEverything does
        // nothing.
        if (activity instanceof QmTaskListActivity) {
            mActivity = (QmTaskListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments tabIndex stays 0 and currentYearMonth stays null.
            tabIndex = getArguments().getInt("index");
            currentYearMonth = getArguments().getString("date");
        }
        mData = new ArrayList<>();
        // The adapter gets tabIndex as well as the shared list.
        mAdapter = new QmEmployeeTaskListAdapter(mContext, mData, tabIndex);
        mWrapperAdapter = new WrapperExpandableListAdapter(mAdapter);

        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            isManager = true;
        }

        // Location runs from creation until onDestroy stops it, so an address is usually ready by
        // the time a photo returns.
        mLocationTools = new LocationTools(mContext, this);
        // 开始定位服务
        mLocationTools.start();
    }

    @Override
    protected void initView() {
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mExpandListView = (FloatingGroupExpandableListView) findViewById(R.id.expand_list_view);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new QmEmployeeTaskListAdapter.OnExpandOrCollapseListener() {
            @Override
            public void onClick(int groupPosition, boolean isExpand) {
                // isExpand is the group's current state as reported by the adapter, so this
                // toggles it.
                if (isExpand) {
                    mExpandListView.collapseGroup(groupPosition);
                } else {
                    mExpandListView.expandGroup(groupPosition);
                }
            }

            @Override
            public void onClickGroup(int groupPosition) {
                if (CollectionUtils.isEmpty(mData)) {
                    return;
                }
                // Only the first task of a group is used to decide the target screen.
                QualityTaskListBean.DataBean.PolymerizeRespDataListBean respDataList =mData.get(groupPosition);
                if (respDataList == null || CollectionUtils.isEmpty(respDataList.getTaskDetailRespDataList())) {
                    return;
                }
                QualityTaskBean qualityTaskBean = respDataList.getTaskDetailRespDataList().get(0);

                if (qualityTaskBean == null) {
                    return;
                }
                String taskId = qualityTaskBean.getTaskId();
                String typeCode = qualityTaskBean.getTaskTypeCode();
                String checkItemCode = typeCode;
                List<BuildListEntity> taskBuildList = qualityTaskBean.getBuildings();

                // Type codes route as follows: "1" and "2" pass the buildings (for "2" the type
                // code also serves as the check-item code), "3" and "4" open the routine detail,
                // "5" and "6" pass the inspection data, and any other code opens nothing.
                if ("1".equals(typeCode)) {
                    IntentLauncher.startTaskInspectionWithBuildings(mContext,taskId,taskBuildList);
                } else if ("2".equals(typeCode)){
                    IntentLauncher.startRoutineInspectionWithBuildings(mContext, taskId, checkItemCode, taskBuildList);
                }else {
                    if("3".equals(typeCode) ||
                            "4".equals(typeCode)){
                        IntentLauncher.startRoutineTaskDetail(mContext,taskId,typeCode);
                    }else if("5".equals(typeCode)){//空房巡检
                        List<TaskVacantInspectionBean> taskInspectionList = qualityTaskBean.getTaskInspectionData();
                        IntentLauncher.startVacantRoom(mContext, taskId,typeCode, taskInspectionList);
                    }else if("6".equals(typeCode)){//装修巡检
                        List<TaskVacantInspectionBean> taskInspectionList = qualityTaskBean.getTaskInspectionData();
                        IntentLauncher.startDecoration(mContext, taskId,typeCode, taskInspectionList);
                    }
                }

            }

            @Override
            public void onClickCamera(QualityTaskBean qualityTaskBean) {
                // Stored before the gallery opens so onActivityResult knows which task the photo
                // belongs to.
                intentTaskBean = qualityTaskBean;
                PhotoManager.getInstance().startGalleryManagerActivityForResult(mActivity);
            }
        });
        mExpandListView.setAdapter(mWrapperAdapter);

        // Nested scrolling is only turned on from API 21 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mExpandListView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Copies the task's fields into a new draft together with the photo path and the current
     * address; buildings are set only when the list is non-empty, while the quality list is passed
     * as is, even when null.
     */
    private DraftRecodeBean getDraftRecordBean(QualityTaskBean qualityTaskBean, String path) {
        DraftRecodeBean draftRecodeBean = new DraftRecodeBean(mTaskLocationdec, path);
        draftRecodeBean.setPlanEndTime(qualityTaskBean.getPlanEndTime());
        draftRecodeBean.setTaskName(qualityTaskBean.getTaskTitle());
        draftRecodeBean.setTaskId(qualityTaskBean.getTaskId());
        draftRecodeBean.setTaskCode(qualityTaskBean.getTaskCode());
        draftRecodeBean.setTaskMemo(qualityTaskBean.getTaskMemo());
        draftRecodeBean.setTaskTypeCode(qualityTaskBean.getTaskTypeCode());
        draftRecodeBean.setRegionId(qualityTaskBean.getRegionId());

        if (!CollectionUtils.isEmpty(qualityTaskBean.getBuildings())) {
            List<BuildListEntity> list = qualityTaskBean.getBuildings();
            draftRecodeBean.setmBuildListEntity(list);
        }
        draftRecodeBean.setQualityRespDtoList(qualityTaskBean.getQualityRespDtoList());

        return draftRecodeBean;
    }

    @Override
    protected void getData() {
        // Only the first load shows the loading dialog; the later refresh paths skip it, yet both
        // callbacks still call dialogOff.
        dialogOn();//显示加载弹窗
        refreshListData();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        switch (event.type) {
            case QUALITY_REFRESH_TASK_LIST: //刷新任务列表
                // A String payload replaces the selected date; any other payload keeps the
                // previous date, and either way the list reloads from page 1.
                if (event.data1 != null && (event.data1 instanceof String)) {
                    currentYearMonth = (String) event.data1;
                }
                refreshListData();
                break;
            default:
                break;
        }
    }

    public void refreshListData() {
            pageNumber = 1;
            getTaskList();
    }

    private void getTaskList() {
        // The order type is sent as text, such as "3" for tab 0.
        TaskRequest.queryFilteredTaskPage(isManager,null,currentYearMonth,
                ""+getOrderType(tabIndex),pageNumber, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        initUrlResponse(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String errorMsg) {
                        dialogOff();
                        //非当天日期时才提示错误，然后加载缓存
                        if (!currentYearMonth.equals(TimeUtils.getDate("yyyy-MM-dd"))) {
                            ToastUtil.show(mContext,errorMsg);
                        }
                        loadCacheData(currentYearMonth);
                    }
                });
    }

    /*
     * 处理 网络数据
     * */
    private void initUrlResponse(String result) {
        endLoadEverything();
        // If parsing yields no bean or no data, only a failure toast is shown; mData and the list
        // stay as they were.
        QualityTaskListBean taskListBean = JSON.parseObject(result, QualityTaskListBean.class);

        if (taskListBean != null && taskListBean.getData()!= null) {
            // Page 1 replaces the list; any later page is appended to it.
            if (pageNumber == 1){
                mData.clear();
            }
            mTotalCount = taskListBean.getData().getTotalCount();
            List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> dataList = taskListBean.getData().getPolymerizeRespDataList();

            if (!CollectionUtils.isEmpty(dataList)) {
                //按当前标签过滤巡检项
                dataList = filterUnFinishedStandards(dataList);
                TaskListProcessor.updateExecutedPointsForOwnTasks(dataList);
                TaskListProcessor.updateCacheForList(dataList);
                mData.addAll(dataList);
            }
            handleDataEmpty();
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(R.string.qm_http_failure);
        }
    }

    /**
     * 加载缓存数据
     * */
    private void loadCacheData(String currentYearMonth) {
        // Cache mode never pages: the list and the total are reset before the lookup.
        mData.clear();
        mTotalCount = 0;
        // The cache is looked up by date, tab and manager flag, and returns an already sorted
        // list.
        List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> dataList = ApiCache.getSortedPolymerizeList(currentYearMonth, tabIndex,isManager);
        if (!CollectionUtils.isEmpty(dataList)) {
            //按当前标签过滤巡检项
            dataList = filterUnFinishedStandards(dataList);
            TaskListProcessor.updateExecutedPointsForOwnTasks(dataList);
            // Unlike the network path, the cached groups go through aggregateTaskStats before they
            // are shown.
            mData.addAll(TaskListProcessor.aggregateTaskStats(dataList));
            // Making the total equal the shown size means loadMoreData finds no further page for
            // cached data.
            mTotalCount = mData.size();
        }

        endLoadEverything();
        handleDataEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Trims each group's first task in place and returns the same list: tab 1 keeps only items
     * with status 0, tab 2 keeps only status 1, and any other tab keeps everything. For example,
     * on tab 2 the statuses [0, 1, 2] leave [1]. Null entries are skipped and left in place, and
     * groups are never removed.
     */
    private List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> filterUnFinishedStandards(List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return dataList;
        }
        for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean respDataList : dataList) {
            if (respDataList == null || CollectionUtils.isEmpty(respDataList.getTaskDetailRespDataList())) {
                continue;
            }
            QualityTaskBean qualityTaskBean = respDataList.getTaskDetailRespDataList().get(0);
            if (qualityTaskBean == null) {
                continue;
            }
            // The quality-standard list takes priority; inspection data is filtered only when that
            // list is empty.
            if (!CollectionUtils.isEmpty(qualityTaskBean.getQualityRespDtoList())) {
                Iterator<QualityStandardBean> standardIterator = qualityTaskBean.getQualityRespDtoList().iterator();
                while (standardIterator.hasNext()) {
                    QualityStandardBean qualityStandardBean = standardIterator.next();
                    if (qualityStandardBean == null) {
                        continue;
                    }
                    boolean isRemove = false;
                    if (tabIndex == 1 && (qualityStandardBean.getStatus() != 0)) {
                        isRemove = true;
                    } else if (tabIndex == 2 && (qualityStandardBean.getStatus() != 1)) {

                        isRemove = true;
                    }

                    if (isRemove) {
                        standardIterator.remove();
                    }
                }
            } else if (!CollectionUtils.isEmpty(qualityTaskBean.getTaskInspectionData())) {
                List<TaskVacantInspectionBean> inspectionBeans = qualityTaskBean.getTaskInspectionData();
                for (TaskVacantInspectionBean inspectionBean : inspectionBeans) {
                    if (inspectionBean == null || CollectionUtils.isEmpty(inspectionBean.getTaskInspectionUnitDataList())) {
                        continue;
                    }
                    List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> unitDataList = inspectionBean.getTaskInspectionUnitDataList();
                    for ( TaskVacantInspectionBean.TaskInspectionUnitDataListBean unitDataBean : unitDataList) {
                        if (unitDataBean == null || CollectionUtils.isEmpty(unitDataBean.getTaskInspectionRoomDataList())) {
                            continue;
                        }
                        List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> roomDataList = unitDataBean.getTaskInspectionRoomDataList();
                        Iterator<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> inspectionIterator = roomDataList.iterator();

                        while (inspectionIterator.hasNext()) {
                            TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean roomDataListBean = inspectionIterator.next();
                            if (roomDataListBean == null) {
                                continue;
                            }
                            boolean isRemove = false;
                            if (tabIndex == 1 && (roomDataListBean.getStatus() != 0)) {
                                isRemove = true;
                            } else if (tabIndex == 2 && (roomDataListBean.getStatus() != 1)) {

                                isRemove = true;
                            }
                            if (isRemove) {
                                inspectionIterator.remove();
                            }
                        }
                    }
                }
            }
        }

        return dataList;
    }
    /**
     * 根据tab索引拿到排序方式
     */
    private int getOrderType(int tabIndex) {
        int orderType = 1;
        switch (tabIndex) {
            case 0:
                orderType = 3;
                break;
            case 2:
                orderType = 2;
                break;
            default:
                break;
        }
        return orderType;
    }

    private void handleDataEmpty() {
        // The empty message depends on the network state at the moment it is shown, not on which
        // path loaded the data.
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
    /**
     * 结束刷新
     */
    private void endLoadEverything() {
        if (mActivity != null){
            mActivity.endRefreshEverything();
        }
    }
    /**
     * 加载更多
     */
    public void loadMoreData() {
        // With an empty list there is nothing to page past, so only the toast is shown and the
        // host's refresh state is ended.
        if (CollectionUtils.isEmpty(mData)){
            showToast(R.string.qm_new_load_more_empty);
            endLoadEverything();
            return;
        }
        // For example, a total of 25 with 20 groups shown requests the next page; a total of 20
        // ends loading instead. The comparison counts groups, so the filtering done earlier does
        // not affect it.
        if (mTotalCount > mData.size()) {
            pageNumber ++;
            getTaskList();
        } else {
            showToast(R.string.qm_new_load_more_empty);
            endLoadEverything();
        }
    }

    /**
     * 获取定位回传
     */
    @Override
    public void getLocation(AMapLocation amapLocation) {
        // A location whose string form is empty is ignored, and mTaskLocationdec keeps its
        // previous value.
        if (amapLocation != null && !amapLocation.toString().isEmpty()) {
            //获取详细地址
            mTaskLocationdec = amapLocation.getAddress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent carry no image path, so they are ignored.
        if (data == null) {
            return;
        }

        // Only the take-photo request code is handled, and a draft needs both a non-empty path and
        // a stored task.
        if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
            String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
            if (!TextUtils.isEmpty(path) && intentTaskBean != null) {
                DraftRecodeBean draftRecodeBean = getDraftRecordBean(intentTaskBean, path);
                IntentLauncher.startDraftInspectionFromPage(mContext, draftRecodeBean, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping location here ends the callbacks registered in onQdCreated; the field is then
        // nulled, so a later call finds no tool to stop.
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = null;
    }
}
