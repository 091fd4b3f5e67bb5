/*
 * Drives the patrol task screen, which has a statistics header, four status tabs (each backed by
 * its own list fragment and a count badge), a filter popup and a manual offline sync. Every
 * request reads the filter again from ScFilterStorage, so confirming the popup reloads the
 * statistics, the tab counts, the fragments and the red dot. Sync runs as one callback chain. It
 * uploads each stored offline task in turn, downloads task pages into ScTaskListCacheDao, then
 * fetches four fixed datasets, and each step moves on even when the one before it fails. syncData
 * resets the counters and progress view that the chain shares, and the result dialog reads them at
 * the end.
 */
package com.calsalia.sc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.R;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.adapter.ScMainListAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.AccompanyPersonBean;
import com.calsalia.sc.bean.CrmConfigBean;
import com.calsalia.sc.bean.ScFilterResultBean;
import com.calsalia.sc.bean.ScStatisticsBean;
import com.calsalia.sc.bean.ScTaskCountBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.bean.ScTimeBean;
import com.calsalia.sc.cache.ScFilterStorage;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.fragment.ScMainListFragment;
import com.calsalia.sc.offline.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.offline.ScOfflineManageUpload;
import com.calsalia.sc.offline.ScStatisticsDao;
import com.calsalia.sc.offline.ScTaskListCacheDao;
import com.calsalia.sc.response.PointResponse;
import com.calsalia.sc.response.ProblemTypeResponse;
import com.calsalia.sc.widget.ScFilterPopupWindow;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.DragSyncButton;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.SyncProgressView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.GetRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScMainListActivity extends QdBaseActivity {

    private ImageView mBackTitle;
    private FrameLayout mFlTitleRight;
    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mTlJobStatus;
    private RelativeLayout mRlHeaderDataTitle;
    private TextView mTvProjectName;
    private TextView mTvUpdateTime;
    private LinearLayout mLlHeaderDataContent;
    private TextView mTvTotalCountToday;
    private TextView mTvTotalCountMonth;
    private TextView mTvFinishedCountToday;
    private TextView mTvFinishedCountMonth;
    private TextView mTvUnfinishedCountToday;
    private TextView mTvUnfinishedCountMonth;
    /**
     * Tab titles. The same index also selects the fragment, the badge count shown and the target
     * of load-more, so the four lists must stay in the same order.
     */
    private List<String> mTabs;
    private ScMainListAdapter mAdapter;
    private List<Fragment> mFragments;
    private ViewPager mVpJobList;
    /**
     * Captured once at create time and used in the GET sync URLs. The POST bodies read the organ
     * id from UserSession on every call instead.
     */
    private String mOrganId = "";
    private DragSyncButton mDragBtnSync;
    /**
     * Task statuses sent with every download page. They match the statuses counted in
     * getTaskCountPolymerize, so the page loop stops at the total that request reported.
     */
    private int[] type = new int[]{2,3};
    private ImageView mIvRedPoint;
    private LinearLayout mLlContainer;
    private ScFilterPopupWindow filterPop;
    private TextView mTvStatisticsEmpty;
    /**
     * Sent as 1 or 0 with every request, and also used as the key for the cached task pages and
     * the cached statistics.
     */
    private boolean isManager;
    private Dialog downloadDialog;
    private Dialog syncDialog;
    /**
     * Number of tasks to download, taken from the handle count of the sync count request. It stays
     * 0 if that request fails or returns no data.
     */
    private long needSyncTaskTotalCount;
    private int needUploadTaskTotalCount;
    /**
     * Task total plus the four fixed datasets. syncSuccessCount counts downloaded tasks plus
     * finished fixed steps against the same scale.
     */
    private long needSyncTotalCount;
    private long syncSuccessCount;
    private int uploadTaskSuccessCount;
    private SyncProgressView syncProgressView;
    /**
     * Running progress over uploads and downloads together, plotted against a maximum of
     * needUploadTaskTotalCount plus needSyncTotalCount.
     */
    private int syncProgress = 0;
    private ImageView ivSyncStatus;
    private TextView tvSyncResult;
    private TextView tvSyncResultTip;
    private TextView tvCloseBtn;
    private TextView tvSubmitCount;
    private TextView tvSubmitCountTotal;
    private TextView tvDownCount;
    private TextView tvDownCountTotal;
    private LinearLayout llSyncResultTip;
    private View viewLine;
    private List<QmTaskManageBean> offlineTaskList;
    /**
     * Shared by the chain of upload callbacks. Each callback takes exactly one item, so uploads
     * run strictly one after another.
     */
    private Iterator<QmTaskManageBean> offlineTaskIterator;
    /**
     * Second place for the update time, used when the time text does not fit on the same line as
     * the project name.
     */
    private TextView mTvUpdateTimeHidden;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_main_list);
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        // The manager flag turns on only when user info exists and its account tag equals 7. In
        // every other case it stays false.
        if(userInfo != null && userInfo.getHkAccountTag() == 7) {
            isManager = true;
        }
        mOrganId = UserSession.getInstance().getOrganId();
    }

    @Override
    protected void initView() {
        mBackTitle = (ImageView) findViewById(R.id.back_title);
        mFlTitleRight = (FrameLayout) findViewById(R.id.fl_title_right);
        mIvRedPoint = (ImageView) findViewById(R.id.iv_red_point);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mTlJobStatus = (TabLayout) findViewById(R.id.tl_job_status);
        mVpJobList = (ViewPager) findViewById(R.id.vp_job_list);
        mRlHeaderDataTitle = (RelativeLayout) findViewById(R.id.rl_header_data_title);
        mTvProjectName = (TextView) findViewById(R.id.tv_project_name);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        mTvUpdateTimeHidden = (TextView) findViewById(R.id.tv_update_time_hidden);
        mLlHeaderDataContent = (LinearLayout) findViewById(R.id.ll_header_data_content);
        mTvTotalCountToday = (TextView) findViewById(R.id.tv_total_count_today);
        mTvTotalCountMonth = (TextView) findViewById(R.id.tv_total_count_month);
        mTvFinishedCountToday = (TextView) findViewById(R.id.tv_finished_count_today);
        mTvFinishedCountMonth = (TextView) findViewById(R.id.tv_finished_count_month);
        mTvUnfinishedCountToday = (TextView) findViewById(R.id.tv_unfinished_count_today);
        mTvUnfinishedCountMonth = (TextView) findViewById(R.id.tv_unfinished_count_month);
        mTvStatisticsEmpty = (TextView) findViewById(R.id.tv_statistics_empty);
        mDragBtnSync = (DragSyncButton) findViewById(R.id.drag_btn_sync);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        // Header and footer views come from the shared refresh widgets but are driven by
        // SmartRefreshLayout. Auto load-more is off, so loading more starts only when the user
        // pulls up.
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED,null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED,null));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mTabs = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTabs.add(getString(R.string.sc_common_tab_all));
        mTabs.add(getString(R.string.sc_common_tab_to_accept));
        mTabs.add(getString(R.string.sc_common_tab_un_finish));
        mTabs.add(getString(R.string.sc_common_tab_finish));
        // Creates one fragment per tab, built with the tab index. Fragment order therefore has to
        // match tab order.
        for (int i = 0; i < mTabs.size(); i++) {
            mFragments.add(ScMainListFragment.newInstance(i));
        }
        mAdapter = new ScMainListAdapter(getSupportFragmentManager(), mFragments);
        mVpJobList.setAdapter(mAdapter);
        // A limit of size minus one (3 here) keeps all four pages alive once created, instead of
        // dropping pages that are swiped away.
        mVpJobList.setOffscreenPageLimit(mTabs.size() - 1);
        mTlJobStatus.setupWithViewPager(mVpJobList);
        // Each tab gets a custom view that holds its title and the count badge that getJobCount
        // fills in later.
        for (int i = 0; i < mTabs.size(); i++) {
            TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.sc_layout_task_list_tab);
                TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                view.setText(mTabs.get(i));
            }
        }
        // The screen opens on tab index 1, not on the first tab.
        mTlJobStatus.getTabAt(1).select();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        // Finished tasks or points and offline-data notices change both the counts and the lists,
        // so both are reloaded. The statistics header is left alone.
        switch (event.getType()) {
            case SC_TASK_FINISH:
            case SC_POINT_FINISH:
            case SC_NOTIFY_OFFLINE_DATA:
                getJobCount();
                doRefreshFragment();
                break;
            case SC_GRAP_TASK_SUCCESS:
                // A grab-success event opens the detail screen only when data1 carries the task id
                // and data2 is empty. The badges are reloaded in either case.
                if(event.getData1() != null && event.getData2() == null) {
                    Intent intent = new Intent(this, ScDetailActivity.class);
                    intent.putExtra("taskId", (String)event.getData1());
                    startActivity(intent);
                }
                getJobCount();
                break;
        }
    }

    @Override
    protected void getData() {
        // Initial load of the statistics header, the tab badges and the filter red dot, all driven
        // by the stored filter.
        getStatisticsData();
        getJobCount();
        filterRedPointShow();
    }

    @Override
    protected void setListener() {
        mBackTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFlTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter popup is built only when a network is available. Each tap creates a
                // new popup, and the field keeps the latest one so onDestroy can dismiss it.
                if(NetworkUtil.isNetworkAvaliable(mContext)){
                    filterPop = new ScFilterPopupWindow(mContext);
                    filterPop.toggle(mLlContainer);
                    filterPop.setListener(new ScFilterPopupWindow.OnFilterConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getStatisticsData();
                            getJobCount();
                            doRefreshFragment();
                            filterRedPointShow();
                        }
                    });
                }else {
                    ToastUtil.show(mContext, R.string.sc_no_network);
                }

            }
        });

        mDragBtnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncData();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads every fragment and the badges only when fragments exist.
                // The statistics header reloads in every case.
                if(!CollectionUtils.isEmpty(mFragments)) {
                    for(Fragment fragment : mFragments) {
                        ((ScMainListFragment)fragment).doRefresh();
                    }
                    getJobCount();
                }
                getStatisticsData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!CollectionUtils.isEmpty(mFragments)) {
                    // Load-more goes only to the fragment at the selected tab's position. This
                    // relies on the tab list and the fragment list sharing indexes.
                    ScMainListFragment mainListFragment =  ((ScMainListFragment)mFragments.get(mTlJobStatus.getSelectedTabPosition()));
                    mainListFragment.loadMoreData();
                }
            }
        });


    }

    /**
     * Stops both the refresh indicator and the load-more indicator. Before the layout is bound it
     * does nothing, so callers need no state check.
     */
    public void endRefreshEverything() {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Requests per-status task counts for the tab badges, applying the stored region, route and
     * time filters.
     */
    private void getJobCount() {
        ScFilterResultBean filterResultBean = ScFilterStorage.loadFilter();
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("taskStatusList", Arrays.asList(1, 2, 3, 4, 5));
        paramsBody.put("handlerUserId", UserSession.getInstance().getUserId());
        paramsBody.put("organId", UserSession.getInstance().getOrganId());
        paramsBody.put("regionIdList", filterResultBean.getRegionIds());
        paramsBody.put("isManager", isManager ? 1 : 0);
        paramsBody.put("routeIdList", filterResultBean.getRouteIds());
        List<ScTimeBean> selectedTimes = filterResultBean.getSelectedTimes();
        // A time range is sent only when at least two times are selected. The first time becomes
        // the start and the last the end, so with three selected the middle one is not sent.
        if (!CollectionUtils.isEmpty(selectedTimes) && selectedTimes.size() >= 2) {
            paramsBody.put("startStr", selectedTimes.get(0).getTime());
            paramsBody.put("endStr", selectedTimes.get(selectedTimes.size() - 1).getTime());
        }

        Map<String, Object> params = new HashMap<>();
        // The filter map is serialised to JSON under myParam, and the outer map is wrapped by
        // RequestBuilder.buildBody into the body parameter.
        params.put("myParam", RequestBuilder.toJson(paramsBody));
        params.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.getTaskCountPolymerizePath)
                .params("body", RequestBuilder.buildBody(params));
        postRequest.execute(new SimpleCallBack<ScTaskCountBean>() {
            @Override
            public void onSuccess(ScTaskCountBean scTaskCountBean) {
                updateTabCounts(scTaskCountBean);
            }

            @Override
            public void onError(ApiException e) {
                // On failure every tab's badge is hidden rather than left showing an old number.
                if (!CollectionUtils.isEmpty(mTabs)) {
                    for (int i = 0; i < mTabs.size(); i++) {
                        TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            OrderNumberTextView orderNumberTextView = (OrderNumberTextView) customView.findViewById(R.id.tv_order_number);
                            orderNumberTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            public void updateTabCounts(ScTaskCountBean taskCountBean) {
                ScTaskCountBean.DataBean dataBean = taskCountBean.getData();
                if (dataBean != null) {
                    // The badge on tab 0 is made visible but never given a number. Tabs 1, 2 and 3
                    // show the unhandled, handled and finished counts. When data is null, the
                    // badges are left as they were.
                    for (int i = 0; i < mTabs.size(); i++) {
                        OrderNumberTextView orderNumberTextView = null;
                        TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if(customView != null) {
                                orderNumberTextView = (OrderNumberTextView) customView.findViewById(R.id.tv_order_number);
                                orderNumberTextView.setVisibility(View.VISIBLE);
                                if (i == 1) {
                                    orderNumberTextView.setShowNumber(dataBean.getUnHandleCount());
                                } else if (i == 2) {
                                    orderNumberTextView.setShowNumber(dataBean.getHandleCount());
                                } else if (i == 3) {
                                    orderNumberTextView.setShowNumber(dataBean.getFinishCount());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a sync. The checks run in order: a double-tap guard, a network check, a counter
     * reset, then an optional confirmation before the chain begins.
     */
    private void syncData() {
        if(ButtonUtils.isFastDoubleClick(R.id.drag_btn_sync)) {
            return;
        }
        //检查网络
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            return;
        }
        // Resetting here means a re-sync started from the result tip's link also starts from zero.
        // pageNo equal to 1 is what makes getTaskCountPolymerize clear the cached task pages.
        needSyncTaskTotalCount = 0;
        needUploadTaskTotalCount = 0;
        needSyncTotalCount = 0;
        syncSuccessCount = 0;
        uploadTaskSuccessCount = 0;
        syncProgress = 0;
        pageNo = 1;

        //移动网络下弹窗确认
        if (NetWorkUtils.getAPNType(mContext) == 2 || NetWorkUtils.getAPNType(mContext) == 3) {
            downloadDialog = DialogUtil.showConfirm(mContext, Util.getString(R.string.sc_download_data_use_mobile_network), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    colorDialog.dismiss();
                    // The button stays disabled for the whole chain. Only the result dialog's
                    // close button or its two tip links enable it again.
                    mDragBtnSync.setEnabled(false);
                    getTaskCountPolymerize();
                }
            });
        } else {
            mDragBtnSync.setEnabled(false);
            getTaskCountPolymerize();
        }
    }

    /**
     * First sync step: fetches how many tasks to download, counting only statuses 2 and 3. A
     * loading dialog shows while the request runs. On success or failure it closes and the sync
     * dialog opens, so a failed count still lets uploads run, with zero tasks expected.
     */
    private void getTaskCountPolymerize() {
        if (pageNo==1){
            // Cached task pages are deleted only once the sync goes ahead, so declining the
            // mobile-network confirmation keeps them.
            ScTaskListCacheDao.deleteCacheData(isManager);
        }
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("taskStatusList", Arrays.asList(2, 3));
        paramsBody.put("handlerUserId", UserSession.getInstance().getUserId());
        paramsBody.put("organId", UserSession.getInstance().getOrganId());
        paramsBody.put("isManager", isManager ? 1 : 0);

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(paramsBody));
        params.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.getTaskCountPolymerizePath)
                .params("body", RequestBuilder.buildBody(params));
        postRequest.execute(new SimpleCallBack<ScTaskCountBean>() {
            @Override
            public void onSuccess(ScTaskCountBean scTaskCountBean) {
                updateTabCounts(scTaskCountBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                dialogOn();
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                showSyncDialog();
            }

            public void updateTabCounts(ScTaskCountBean taskCountBean) {
                ScTaskCountBean.DataBean dataBean = taskCountBean.getData();
                if (dataBean != null) {
                    // The handle count becomes the download total. If data is missing, the total
                    // stays 0 and syncTaskList still asks for a single page.
                    needSyncTaskTotalCount = dataBean.getHandleCount();
                }
                dialogOff();
                showSyncDialog();
            }
        });
    }

    /**
     * Builds the non-cancelable progress dialog, then starts uploading stored offline tasks, or
     * goes straight to downloads when none are stored.
     */
    private void showSyncDialog(){
        offlineTaskList = ScOfflineDao.getOfflineTaskList();
        if(!CollectionUtils.isEmpty(offlineTaskList)) {
            // A null or empty offline list leaves the upload total at the 0 set by syncData, and
            // the offline-order row stays hidden.
            needUploadTaskTotalCount = offlineTaskList.size();
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sc_dialog_task_sync, null);
        syncDialog = DialogUtil.showDialogWithView(mContext, contentView);
        syncDialog.setCancelable(false);
        syncProgressView = (SyncProgressView) contentView.findViewById(R.id.sync_progress_view);
        ivSyncStatus = (ImageView) contentView.findViewById(R.id.iv_sync_status);
        tvSyncResult = (TextView) contentView.findViewById(R.id.tv_sync_result);
        LinearLayout llOfflineOrder = (LinearLayout) contentView.findViewById(R.id.ll_offline_order);
        tvSubmitCount = (TextView) contentView.findViewById(R.id.tv_submit_count);
        tvSubmitCountTotal = (TextView) contentView.findViewById(R.id.tv_submit_count_total);
        tvDownCount = (TextView) contentView.findViewById(R.id.tv_down_count);
        tvDownCountTotal = (TextView) contentView.findViewById(R.id.tv_down_count_total);
        llSyncResultTip = (LinearLayout) contentView.findViewById(R.id.ll_sync_result_tip);
        tvSyncResultTip = (TextView) contentView.findViewById(R.id.tv_sync_result_tip);
        viewLine = contentView.findViewById(R.id.view_line);
        tvCloseBtn = (TextView) contentView.findViewById(R.id.tv_close_btn);
        if(needUploadTaskTotalCount > 0) {
            llOfflineOrder.setVisibility(View.VISIBLE);
        }
        // The 4 covers the four fixed downloads (auxiliary list, CRM config, problem types, point
        // list), each of which adds one through setSyncProgress. With 3 offline tasks and 45 tasks
        // to download, the progress maximum is 3 + 45 + 4 = 52.
        needSyncTotalCount = needSyncTaskTotalCount + 4;
        syncProgressView.setMax(needUploadTaskTotalCount + needSyncTotalCount);
        tvSubmitCount.setText("0");
        tvDownCount.setText("0");
        viewLine.setVisibility(View.GONE);
        tvCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncDialog.dismiss();
                mDragBtnSync.setEnabled(true);
            }
        });
        llSyncResultTip.setVisibility(View.VISIBLE);
        tvSyncResultTip.setText(Util.getString(R.string.sc_sync_data_tip));
        // LinkMovementMethod is set now because getUploadResultTip later puts ClickableSpans into
        // this same view, and they only receive taps with it.
        tvSyncResultTip.setMovementMethod(LinkMovementMethod.getInstance());

        syncDialog.show();
        if(!CollectionUtils.isEmpty(offlineTaskList)) {
            offlineTaskIterator = offlineTaskList.iterator();
            uploadTaskItem();
        } else {
            syncTaskList();
        }
    }

    /**
     * Uploads one offline task per call. The completion callback counts a success, advances the
     * progress and calls back in for the next item. Once the iterator is used up, task download
     * starts, so downloads never overlap uploads.
     */
    private void uploadTaskItem() {
        if(offlineTaskIterator.hasNext()) {
            QmTaskManageBean taskManageBean = offlineTaskIterator.next();
            ScOfflineManageUpload scOfflineManageUpload = new ScOfflineManageUpload(mContext, taskManageBean, new ScOfflineManageUpload.OnUploadListener() {
                @Override
                public void onCompleteListener() {
                    uploadTaskSuccessCount++;
                    tvSubmitCount.setText("" + uploadTaskSuccessCount);
                    syncProgress++;
                    syncProgressView.setProgress(syncProgress);
                    uploadTaskItem();
                }
            });
            scOfflineManageUpload.submitProblem();
        } else {
            syncTaskList();
        }
    }

    /**
     * Last step of the chain: replaces the progress view with the status icon, result text and
     * close button. An empty tip means every count matched, so the success text and divider show
     * and the tip row is hidden.
     */
    private void setSyncResultView() {
        syncProgressView.setVisibility(View.GONE);
        ivSyncStatus.setVisibility(View.VISIBLE);
        tvSyncResult.setVisibility(View.VISIBLE);
        tvCloseBtn.setVisibility(View.VISIBLE);
        SpannableString resultTipSb = getUploadResultTip();
        if(TextUtils.isEmpty(resultTipSb)) {
            llSyncResultTip.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
        }else {
            // For a non-empty tip, the failure title and icon are used only when the tip contains
            // "下载". Any other tip keeps the success title and icon while still showing the tip
            // text.
            if(resultTipSb.toString().contains("下载")) {
                tvSyncResult.setText(Util.getString(R.string.pc_sync_fail_result_tip));
                ivSyncStatus.setImageResource(R.drawable.pc_sync_failure_icon);
            }else {
                ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
                tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            }
            viewLine.setVisibility(View.GONE);
            llSyncResultTip.setVisibility(View.VISIBLE);
            tvSyncResultTip.setText(resultTipSb);
        }
        // Lists are refreshed only when offline tasks were sent. A sync that only downloaded
        // leaves the fragments as they were.
        if(needUploadTaskTotalCount > 0 ) {
            doRefreshFragment();
        }
    }

    /**
     * Builds the result tip from two separate checks and attaches tap targets to two fixed phrases
     * inside it. When both checks pass, the string is empty.
     */
    private SpannableString getUploadResultTip() {
        StringBuilder resultTip = new StringBuilder();

        // Upload shortfall: the tip gets the upload-failure text plus a comma, and the submit
        // counter gains a "/total" suffix. For example, it shows "2" and "/3" when two of three
        // uploads completed.
        if(needUploadTaskTotalCount != uploadTaskSuccessCount) {
            resultTip.append(Util.getString(R.string.sc_upload_order_fail_tip));
            resultTip.append(",");

            tvSubmitCountTotal.setVisibility(View.VISIBLE);
            tvSubmitCountTotal.setText("/" + needUploadTaskTotalCount);
        }

        // The download check needs the success count to equal the task total plus the four fixed
        // steps exactly. With 45 tasks, anything other than 49 adds the failure text.
        if(syncSuccessCount != (needSyncTaskTotalCount + 4)) {
            resultTip.append(Util.getString(R.string.sc_sync_task_fail_tip));

            tvDownCountTotal.setVisibility(View.VISIBLE);
            tvDownCountTotal.setText("/" + (needSyncTotalCount - needUploadTaskTotalCount));
        }
       String tip = resultTip.toString();
        if(!TextUtils.isEmpty(tip)) {
            // A trailing comma remains only when the upload check failed alone. It is removed so
            // the tip does not end on it.
            if(tip.endsWith(",")) {
                resultTip.deleteCharAt(resultTip.length() - 1);
            }
        }
        SpannableString spannableStringBuilder = new SpannableString(resultTip.toString());
        // Both searched phrases are four characters long, which is why each span ends at its start
        // index plus 4. A phrase that is absent from the text gets no span.
        int startIndex = resultTip.indexOf("离线数据");
        int endIndex = resultTip.indexOf("重新同步");
        if(startIndex != -1) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The offline-data link closes the dialog, enables the button again and opens
                    // the offline screen through CrmLoginLauncher.
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);
                    CrmLoginLauncher.launchOffline(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));    //设置文字颜色
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(endIndex != -1) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The resync link closes this dialog and runs syncData again, which resets
                    // every counter and pageNo before a new dialog appears.
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);
                    syncData();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));    //设置文字颜色
                    ds.setUnderlineText(false);
                }
            }, endIndex, endIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Downloads task pages for the statuses in type, storing each page, until the expected total
     * is covered, then moves on to the auxiliary list. A failed request or a null response skips
     * straight on without counting. syncSuccessCount then falls short, and the tip reports a
     * download failure.
     */
    private void syncTaskList() {
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("taskStatusList", type);
        paramsBody.put("handlerUserId", UserSession.getInstance().getUserId());
        paramsBody.put("organId", UserSession.getInstance().getOrganId());
        paramsBody.put("pageSize", pageSize);
        paramsBody.put("pageNum", pageNo);
        paramsBody.put("cacheType", 1);
        paramsBody.put("isManager", isManager ? 1 : 0);

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(paramsBody));
        params.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.queryTaskPagePath)
                .params("body", JSON.toJSONString(params));
        postRequest.execute(new SimpleCallBack<ScTaskListBean>() {
            @Override
            public void onSuccess(ScTaskListBean scTaskListBean) {
                saveTaskListPage(scTaskListBean);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                syncAuxiliaryList();
            }

            public void saveTaskListPage(ScTaskListBean taskListBean) {
                if(taskListBean != null) {
                    // Stores each page as the JSON of the whole response, keyed by the manager
                    // flag and the page number.
                    ScTaskListCacheDao.saveCacheDataByPageNum(isManager, pageNo, JSON.toJSONString(taskListBean));
                    // Example with pageSize 20 and 45 tasks. Pages 1 and 2 each add 20, because 20
                    // < 45 and 40 < 45. Page 3 reaches 60 ≥ 45 and adds 45 - 2·20 = 5, so exactly
                    // 45 are counted. With a total of 0, page 1 adds 0.
                    if((pageNo * pageSize) < needSyncTaskTotalCount) {
                        pageNo++;
                        syncProgress += pageSize;
                        syncSuccessCount += pageSize;
                        syncTaskList();
                    } else {
                        long currSyncTotalCount = needSyncTaskTotalCount - (pageNo -1) * pageSize;
                        syncProgress += currSyncTotalCount;
                        syncSuccessCount += currSyncTotalCount;
                        syncAuxiliaryList();
                    }
                    // Progress and the download counter are updated after both branches, using the
                    // amounts just added.
                    syncProgressView.setProgress(syncProgress);
                    tvDownCount.setText(String.valueOf(syncSuccessCount));
                } else {
                    syncAuxiliaryList();
                }
            }
        });
    }

    /**
     * 点位集合
     */
    private void syncPointList() {
        // Fourth and last fixed step. The URL ends with the user id and organ id, and the cache
        // mode is ONLYREMOTE under a per-user directory. Success counts one step; failure skips
        // counting. Either way the chain ends in setSyncResultView.
        GetRequest getRequest = EasyHttp.get(ApiUrls.getPointListPath + UserSession.getInstance().getUserId() +
                "/" + mOrganId)
                .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scpointlist")
                .cacheMode(CacheMode.ONLYREMOTE).cacheKey(ApiUrls.getPointListPath)
                .params("sourceSystem", "1");
        getRequest.execute(new SimpleCallBack<PointResponse>() {

            @Override
            public void onSuccess(PointResponse response) {
                handlePointResponse(response);
            }

            @Override
            public void onError(ApiException e) {
                setSyncResultView();
            }

            // The response body is not read here. Success only adds one to the progress before the
            // result is shown.
            public void handlePointResponse(PointResponse response) {
                setSyncProgress();
                setSyncResultView();
            }

        });
    }

    /**
     * Third fixed step, keyed by organ id. Only success counts a step, and both outcomes continue
     * with the point list.
     */
    private void syncProblemTypeList() {
        GetRequest getRequest = EasyHttp.get(ApiUrls.getProblemLabelListPath + mOrganId)
                .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scproblemtype")
                .cacheMode(CacheMode.ONLYREMOTE).cacheKey(ApiUrls.getProblemLabelListPath)
                .params("sourceSystem", "1");
        getRequest.execute(new SimpleCallBack<ProblemTypeResponse>() {

            @Override
            public void onSuccess(ProblemTypeResponse response) {
                handleProblemTypeResponse(response);
            }

            @Override
            public void onError(ApiException e) {
                syncPointList();
            }

            public void handleProblemTypeResponse(ProblemTypeResponse response) {
                setSyncProgress();
                syncPointList();
            }

        });
    }

    /**
     * First fixed step after the task pages, posting organ and user ids. Success counts a step,
     * and both outcomes continue with the CRM config.
     */
    private void syncAuxiliaryList() {
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("organId", UserSession.getInstance().getOrganId());
        paramsBody.put("userId", UserSession.getInstance().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(paramsBody));
        params.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.getAuxiliaryListPath)
                .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scauxiliarylist")
                .cacheMode(CacheMode.ONLYREMOTE).cacheKey(ApiUrls.getAuxiliaryListPath)
                .params("body", RequestBuilder.buildBody(params));
        postRequest.execute(new SimpleCallBack<AccompanyPersonBean>() {

            @Override
            public void onSuccess(AccompanyPersonBean accompanyPersonBean) {
                handleAuxiliaryResponse(accompanyPersonBean);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                syncCrmConfig();
            }

            public void handleAuxiliaryResponse(AccompanyPersonBean response) {
                setSyncProgress();
                syncCrmConfig();

            }
        });
    }

    /**
     * Adds one finished fixed step to both the progress and the download counter. Each of the four
     * fixed steps calls it once, and only on success.
     */
    private void setSyncProgress() {
        syncProgress += 1;
        syncSuccessCount += 1;
        syncProgressView.setProgress(syncProgress);
        tvDownCount.setText(String.valueOf(syncSuccessCount));
    }

    /**
     * 获取 crm开关状态
     */
    private void syncCrmConfig() {
        // Second fixed step. On success, it counts a step and stores the CRM flag in UserSession
        // when the data is present. Both outcomes continue with problem types, and on failure the
        // flag keeps its earlier value.
        GetRequest getRequest = EasyHttp.get(ApiUrls.getCrmConfigPath + mOrganId)
                .params("sourceSystem", "1");
        getRequest.execute(new SimpleCallBack<CrmConfigBean>() {


            @Override
            public void onSuccess(CrmConfigBean crmConfigBean) {
                handleCrmConfig(crmConfigBean);
            }

            @Override
            public void onError(ApiException e) {
                syncProblemTypeList();
            }

            public void handleCrmConfig(CrmConfigBean crmConfigBean) {
                setSyncProgress();
                if (crmConfigBean != null && crmConfigBean.getData() != null) {
                    UserSession.getInstance().setCrmConfigEnabled(crmConfigBean.getData().isCrmConfig());
                }
                syncProblemTypeList();
            }

        });
    }


    /**
     * Asks each fragment to reload its list. The null check covers calls that arrive before
     * initView has built the list.
     */
    public void doRefreshFragment() {
        if(mFragments != null){
            for (int i = 0; i < mFragments.size(); i++) {
                ((ScMainListFragment)mFragments.get(i)).doRefresh();
            }
        }
    }

    /**
     * Fetches the statistics header as a raw JSON string. Only the region filter is sent, so
     * routes and times do not affect these figures.
     */
    private void getStatisticsData() {
        ScFilterResultBean filterResultBean = ScFilterStorage.loadFilter();
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("regionIdList", filterResultBean.getRegionIds());
        paramsBody.put("handlerUserId", UserSession.getInstance().getUserId());
        paramsBody.put("organId", UserSession.getInstance().getOrganId());
        paramsBody.put("isManager", isManager ? 1 : 0);

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(paramsBody));
        params.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.getTaskPointCountPolymerizePath)
                .params("body", RequestBuilder.buildBody(params));

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handleStatisticsResponse(response);
            }

            @Override
            public void onError(ApiException e) {
                // Passing an empty string makes updateStatisticsUI fall back to the cached
                // statistics for this manager flag.
                updateStatisticsUI("");
            }

            public void handleStatisticsResponse(String response) {
                updateStatisticsUI(response);
            }
        });
    }

    /**
     * Renders the header from the online response or, when that is empty, from the cache. Only
     * online data is saved again, stamped first with the currently selected regions, so a copy
     * shown offline later carries the regions chosen when it was saved.
     */
    private void updateStatisticsUI(String response) {
        boolean isOnline = false;
        if(TextUtils.isEmpty(response)) {
            response = ScStatisticsDao.getCacheData(isManager);
        } else {
            isOnline = true;
        }
        if(!TextUtils.isEmpty(response)) {
            ScStatisticsBean scStatisticsBean = JSON.parseObject(response, ScStatisticsBean.class);
            // A response whose data part is null shows the empty-state text in place of both
            // header parts.
            if(scStatisticsBean == null || scStatisticsBean.getData() == null) {
                mTvStatisticsEmpty.setVisibility(View.VISIBLE);
                mLlHeaderDataContent.setVisibility(View.GONE);
                mRlHeaderDataTitle.setVisibility(View.GONE);
            } else {
                mTvStatisticsEmpty.setVisibility(View.GONE);
                mLlHeaderDataContent.setVisibility(View.VISIBLE);
                mRlHeaderDataTitle.setVisibility(View.VISIBLE);
                ScStatisticsBean.DataBean dataBean = scStatisticsBean.getData();

                if(isOnline) {
                    dataBean.updateSelectedRegions(ScFilterStorage.loadFilter().getRegions());
                    ScStatisticsDao.saveCacheData(isManager, JSON.toJSONString(scStatisticsBean));
                }

                StringBuilder projectName = new StringBuilder("巡更点位数量");
                // The region suffix appears only when both a region name and selected regions
                // exist. With three selected regions and the name "A", the title gains "(A+2)";
                // with one region it gains "(A)".
                if(!TextUtils.isEmpty(dataBean.getRegionName()) && !CollectionUtils.isEmpty(dataBean.getSelectedRegions())) {
                    int size = dataBean.getSelectedRegions().size();
                    if(size > 1) {
                        projectName.append("(" + dataBean.getRegionName() + "+" + (size-1) + ")");
                    } else {
                        projectName.append("(" + dataBean.getRegionName() + ")");
                    }
                }
                mTvProjectName.setText(projectName);
                StringBuilder updateTime = new StringBuilder("信息更新于");
                // The current date is formatted as MM/dd HH:mm. An empty result leaves both time
                // views unchanged.
                String currentTime = TimeUtils.changeTampToDate("MM/dd HH:mm", String.valueOf(dataBean.getCurrentDate()));
                if (!TextUtils.isEmpty(currentTime)) {
                    updateTime.append(currentTime);
                    // Fit check: the available width is the header width less 35dp. If the project
                    // name plus the time text is wider, the time moves to the hidden view. Before
                    // the header is measured, the width is 0 and nothing is subtracted, so any
                    // text counts as too wide.
                    int titleWidth = mRlHeaderDataTitle.getMeasuredWidth();
                    if (titleWidth > 0) {
                        titleWidth = titleWidth - ScreenUtil.dip2px(mContext,35);
                    }
                    float filterViewWidth = mTvProjectName.getPaint().measureText(projectName.toString());
                    float updateTextWidth = mTvUpdateTime.getPaint().measureText(updateTime.toString());
                    if (filterViewWidth + updateTextWidth > titleWidth) {
                        mTvUpdateTime.setVisibility(View.GONE);
                        mTvUpdateTimeHidden.setVisibility(View.VISIBLE);
                        mTvUpdateTimeHidden.setText(updateTime.toString());
                    } else {
                        mTvUpdateTimeHidden.setVisibility(View.GONE);
                        mTvUpdateTime.setVisibility(View.VISIBLE);
                        mTvUpdateTime.setText(updateTime.toString());
                    }
                }
                // Each figure shows today's count in one view and "/" plus the month count in the
                // next, for example "3" and "/57".
                mTvTotalCountToday.setText(String.valueOf(dataBean.getDayTotalCount()));
                mTvTotalCountMonth.setText("/" + String.valueOf(dataBean.getMonthTotalCount()));
                mTvFinishedCountToday.setText(String.valueOf(dataBean.getDayFinishCount()));
                mTvFinishedCountMonth.setText("/" + String.valueOf(dataBean.getMonthFinishCount()));
                mTvUnfinishedCountToday.setText(String.valueOf(dataBean.getDayHandleCount()));
                mTvUnfinishedCountMonth.setText("/" + String.valueOf(dataBean.getMonthHandleCount()));
            }
        } else {
            mTvStatisticsEmpty.setVisibility(View.VISIBLE);
            mLlHeaderDataContent.setVisibility(View.GONE);
            mRlHeaderDataTitle.setVisibility(View.GONE);
        }

    }

    /**
     * The red dot marks an active filter. It shows when any of regions, routes or times is
     * non-empty, and hides only when all three are empty.
     */
    private void filterRedPointShow() {
        ScFilterResultBean filterResultBean = ScFilterStorage.loadFilter();
        if(CollectionUtils.isEmpty(filterResultBean.getRegions()) && CollectionUtils.isEmpty(filterResultBean.getRoutes())
                && CollectionUtils.isEmpty(filterResultBean.getSelectedTimes())) {
            mIvRedPoint.setVisibility(View.GONE);
        } else {
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs and the popup still on screen are dismissed here, so none of them outlives the
        // destroyed activity.
        if(downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if(syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
        if(filterPop != null) {
            filterPop.dismiss();
        }
    }
}
