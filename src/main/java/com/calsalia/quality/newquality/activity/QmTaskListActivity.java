/*
 * Hosts the quality task list screen: a chart of task counts per day for the selected regions, a
 * week strip and a month popup for choosing a day, tabbed task lists, and a button that syncs
 * offline data. Setup runs through onQdCreate, initView, setListener and getData, and the later
 * steps use the views, fragments and filter that the earlier ones built. Date changes, filter
 * check boxes, region picks and event bus messages all end in notifyTaskListRefresh, which reloads
 * the tab counts and broadcasts the selected date to the fragments. The sync button starts a chain
 * of callbacks: count the tasks, show the dialog, upload the offline tasks one by one, download
 * task pages, run three more requests, then show the result. The upload and download steps share
 * counters that decide which result is shown.
 */
package com.calsalia.quality.newquality.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.cache.ChartCache;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.bean.QmChartBean;
import com.calsalia.quality.newquality.bean.QmTaskFilterBean;
import com.calsalia.quality.newquality.bean.QualityTaskLabelBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.QualityTaskListCountBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskFilterCache;
import com.calsalia.quality.newquality.calendar.WeekDayView;
import com.calsalia.quality.newquality.fragment.QmEmployeeTaskListFragment;
import com.calsalia.quality.newquality.fragment.QmManagerTaskListFragment;
import com.calsalia.quality.newquality.request.NetworkStatusChangeReceiver;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.SelectDatePopup;
import com.calsalia.quality.newquality.widget.chart.BarEntry;
import com.calsalia.quality.newquality.widget.chart.QmCombineChart;
import com.calsalia.quality.newquality.widget.chart.TaskMarkerView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusService;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineService;
import com.selvevio.plugin.common.library.offline.upload.QmVacantRoomOfflineSyncService;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.PermissionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.DragSyncButton;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.SyncProgressView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chooses between manager and employee fragments once, in onQdCreate, and later casts every
 * fragment to that same type, so isManager must not change after creation.
 */
public class QmTaskListActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Used when asking for location permissions and checked again in onRequestPermissionsResult to
     * match the answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    // 默认选中的TAB index
    public static final int DEFAULT_SELECTED_TAB_INDEX = 1;
    // 请求码
    public static final int REQUEST_CODE_SELECT_PROJECT = 101;

    private LinearLayout mLlChartLayout;
    /**
     * Shows the first selected region's name, or a shortened name plus "+N" when several regions
     * are chosen; initResponse reads this text back to label the cached chart.
     */
    private TextView mTvRegionName;
    /**
     * Draws bars for on-time and unfinished counts for each day, plus a line for the first four
     * days.
     */
    private QmCombineChart mChartLayout;
    private TextView mTvUpdateTime;
    private TextView mTvEmptyView;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvMonth;
    private ImageView mIvMore;
    private AppBarLayout mAppBarLayout;
    private ImageView mIvAddTask;
    private ImageView mIvScan;
    private ImageView mIvArrowDown;
    /**
     * Bound to mVpOrderList; its selected position picks which fragment receives load-more and
     * forwarded activity results.
     */
    private TabLayout mTlTaskStatus;
    private ViewPager mVpOrderList;
    /**
     * Pull-down refreshes every tab, the tab counts and the chart; pull-up loads more only for the
     * selected tab.
     */
    private SmartRefreshLayout mRefreshLayout;
    private CheckBox mCbDoneByMe;
    private CheckBox mCbCreatedByMe;
    /**
     * Starts syncData; it is disabled while a sync runs and enabled again only by the dialog's
     * close button or a result link.
     */
    private DragSyncButton mDragBtnSync;
    // 选择日期弹窗
    private SelectDatePopup selectDatePopup;
    private final int mInterval = 200;
    private PopupWindow mPopupWindow;

    //同步进度相关
    private int syncProgress = 0;
    /**
     * Its max is the number of offline uploads plus downloaded tasks plus three follow-up steps;
     * syncProgress is the running value pushed into it.
     */
    private SyncProgressView syncProgressView;
    private ImageView ivSyncStatus;
    private TextView tvSyncResult;
    private TextView tvSubmitCount;
    private TextView tvSubmitCountTotal;
    private TextView tvDownCount;
    private TextView tvDownCountTotal;
    private LinearLayout llSyncResultTip;
    private TextView tvSyncResultTip;
    private View viewLine;
    private TextView tvCloseBtn;
    private Dialog downloadDialog;
    /**
     * Non-cancelable dialog that lives for a whole sync run; the close button and both result
     * links dismiss it.
     */
    private Dialog syncDialog;
    private NetworkStatusChangeReceiver networkReceiver;
    /**
     * Gets one count per downloaded task plus one per successful follow-up step, so a full run
     * ends at needSyncTaskTotalCount + 3.
     */
    private long syncSuccessCount;//任务下载总数
    /**
     * Set in showSyncDialog to needSyncTaskTotalCount + 3, the download share of the progress bar.
     */
    private long needSyncTotalCount;//需同步总数
    /**
     * Task count reported by the server in getTaskCountPolymerize; stays 0 when that query fails,
     * so only the three follow-up steps are then expected.
     */
    private long needSyncTaskTotalCount;
    private int uploadTaskSuccessCount;// 上传任务成功数量
    /**
     * Set from the offline task table in showSyncDialog; getUploadResultTip reports an upload
     * failure whenever uploadTaskSuccessCount ends below it.
     */
    private int needUploadTaskTotalCount;// 需上传任务总量
    /**
     * Walks the offline tasks; uploadTaskItem takes one item per call and moves on only when that
     * item's upload listener fires.
     */
    private Iterator<QmTaskManageBean> qmTaskIterator;

    /**
     * True only when the user info tag equals 7; picks the fragment class, the chart cache slot
     * and the task cache slot.
     */
    private boolean isManager;


    /**
     * Chart query window from three days back to seven days ahead, matching the eleven labels in
     * dateList.
     */
    private String startTime, endTime;
    private String personId;
    /**
     * Set before the scanner opens so that only a scan started from this screen is handled in
     * onEventBusListener.
     */
    private boolean toScanList;
    /**
     * True only while the app bar is fully collapsed; lets a tap on the title open the date popup.
     */
    private boolean canShowDateDialog;//日期权限
    /**
     * Eleven x-axis labels for the chart, from three days ago to seven days ahead, built in
     * getData.
     */
    private ArrayList<String> dateList;

    // 是否是第一次进入页面
    private boolean isFirstComingIn;

    /**
     * Regions whose tasks the chart shows; taken from the saved filter and replaced by the project
     * picker result.
     */
    private ArrayList<NewQualityUserBean.DataBean.RegionBean> regionVoList;

    private BaseViewPagerFragmentAdapter mFragAdapter;
    private String[] tabNames;
    private WeekDayView mWeekDayView;
    /**
     * One fragment per tab, in tab order; its index must match the tab position, since fragments
     * are looked up by getSelectedTabPosition.
     */
    private List<Fragment> taskListFrags;
    private String selectedDate;//选中日期
    /**
     * Days that have tasks, in yyyy-MM-dd form, gathered from every month query and used to put
     * dots on the week strip and month popup.
     */
    private ArrayList<String> taskDateList;//任务日期列表
    /**
     * Saved filter state holding the two check box flags and the region list; each check box
     * change writes it back to TaskFilterCache.
     */
    private QmTaskFilterBean filterBean;

    /**
     * 跳转进入
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_task_list);
        isFirstComingIn = true;
        taskDateList = new ArrayList<>();
        // Starts on today in yyyy-MM-dd form; updateDate and requestData split this string on "-".
        selectedDate = TimeUtils.getDate("yyyy-MM-dd");
        selectDatePopup = new SelectDatePopup(mContext);
        UserInfoBean info = UserInfoUtils.getInstance().getUserInfo();
        if (info != null) {
            //管家身份
            int identify = info.getHkAccountTag();
            // Only tag value 7 switches to the manager fragments; a null user info leaves the
            // employee fragments.
            if (identify == 7) {
                isManager = true;
            }
        }
        // getData reads regionVoList from this, so the filter must be loaded before getData runs.
        filterBean = TaskFilterCache.loadFilter();
        tabNames = getResources().getStringArray(R.array.qm_task_tabs);
        // With no tab names, taskListFrags and mFragAdapter stay null, and the later tab and
        // fragment code is skipped by its null or empty checks.
        if (tabNames != null && tabNames.length > 0) {
            taskListFrags = new ArrayList<>(tabNames.length);
            for (int i = 0; i < tabNames.length; i++) {
                Fragment fragment;
                if (isManager) {
                    fragment = new QmManagerTaskListFragment();
                } else {
                    fragment = new QmEmployeeTaskListFragment();
                }
                Bundle bundle = new Bundle();
                // Each fragment learns its tab position and today's date through arguments; later
                // date changes reach it through the QUALITY_REFRESH_TASK_LIST event.
                bundle.putInt("index", i);
                bundle.putString("date", TimeUtils.getDate("yyyy-MM-dd"));
                fragment.setArguments(bundle);
                taskListFrags.add(fragment);
            }
            // Built here but attached to the ViewPager only in setView, after initView has found
            // the views.
            mFragAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(), taskListFrags, null);
        }
        //检查位置权限
        checkPermission();
        //广播监听
        networkReceiver = new NetworkStatusChangeReceiver();
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvMore = findViewById(R.id.iv_more);
        mIvAddTask = findViewById(R.id.iv_add_task);
        mIvScan = findViewById(R.id.iv_scan);
        mLlChartLayout = findViewById(R.id.ll_chart_layout);
        mTvRegionName = findViewById(R.id.tv_region_name);
        mChartLayout = findViewById(R.id.chart_layout);
        mTvUpdateTime = findViewById(R.id.tv_update_time);
        mTvEmptyView = findViewById(R.id.tv_empty_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mWeekDayView = findViewById(R.id.week_day_view);
        mIvArrowDown = findViewById(R.id.iv_arrow_down);
        mTlTaskStatus = findViewById(R.id.tl_task_status);
        mCbDoneByMe = findViewById(R.id.cb_done_by_me);
        mCbCreatedByMe = findViewById(R.id.cb_created_by_me);
        mVpOrderList = findViewById(R.id.vp_order_list);
        mDragBtnSync = findViewById(R.id.drag_btn_sync);
        mTvMonth = findViewById(R.id.tv_month);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void setListener() {
        // setView needs the views from initView and the adapter from onQdCreate, so it can only
        // run after both.
        setView();
        mIvBack.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        mIvAddTask.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mDragBtnSync.setOnClickListener(this);
        mIvArrowDown.setOnClickListener(this);
        // Listens for connectivity broadcasts until onDestroy unregisters it.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void getData() {
        dateList = new ArrayList<>();
        // Labels run from three days ago to seven days ahead, eleven in all, with words for
        // yesterday, today and tomorrow; initResponse pairs label i with chart item i.
        dateList.add(TimeUtils.getPastDate("MM/dd", 3));
        dateList.add(TimeUtils.getPastDate("MM/dd", 2));
        dateList.add("昨天");
        dateList.add("今天");
        dateList.add("明天");
        dateList.add(TimeUtils.getFutureDate("MM/dd", 2));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 3));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 4));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 5));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 6));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 7));

        startTime = TimeUtils.getPastDate("yyyy-MM-dd", 3);//前三天
        endTime = TimeUtils.getFutureDate("yyyy-MM-dd", 7);//后七天

        // Sent with the chart query so the counts are for the current user.
        personId = UserInfoUtils.getInstance().getId();
        //chartLayout setting
        TaskMarkerView markerView = new TaskMarkerView(mContext);
        mChartLayout.setMarker(markerView);
        mChartLayout.setDrawMarkers(true);

        // Must be non-null before refreshChartData, which calls isEmpty on it without a null
        // check.
        regionVoList = filterBean.getRegionVoList();

        // Starts three loads: the chart for the chosen regions, the tab badge counts, and the task
        // dots for the months in the current week.
        refreshChartData();
        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);
        getTabTaskCount();
        requestData();
    }

    private void setView() {
        // verticalOffset equals the total scroll range only when the bar is fully collapsed; only
        // then does the title show the selected date and open the date popup when tapped.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //显示mTvTitle的日期
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    canShowDateDialog = true;
                    updateDate();
                } else {
                    //不显示mTvTitle的日期显示默认文案
                    canShowDateDialog = false;
                    mTvTitle.setText(R.string.qm_app_name);
                }
            }
        });
        //refresh layout setting
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every fragment reloads its list, not just the visible one, so counts and lists
                // stay in step after a pull.
                if (!CollectionUtils.isEmpty(taskListFrags)) {
                    for (Fragment fragment : taskListFrags) {
                        if (isManager) {
                            ((QmManagerTaskListFragment) fragment).refreshListData();
                        } else {
                            ((QmEmployeeTaskListFragment) fragment).refreshListData();
                        }
                    }
                    getTabTaskCount();
                }
                refreshChartData();
                // Posts FM_REFRESH_ORDER_CHART to any event bus listener after the chart request
                // has been sent.
                notifyCharFragmentRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                if (!CollectionUtils.isEmpty(taskListFrags)) {
                    // Only the fragment under the selected tab pages further; this relies on
                    // fragment order matching tab order.
                    if (isManager) {
                        ((QmManagerTaskListFragment) taskListFrags.get(mTlTaskStatus.getSelectedTabPosition())).loadMoreData();
                    } else {
                        ((QmEmployeeTaskListFragment) taskListFrags.get(mTlTaskStatus.getSelectedTabPosition())).loadMoreData();
                    }
                }
            }
        });

        if (tabNames != null && tabNames.length > 0) {
            mVpOrderList.setAdapter(mFragAdapter);
            mTlTaskStatus.setupWithViewPager(mVpOrderList);
            for (int i = 0; i < tabNames.length; i++) {
                TabLayout.Tab tab = mTlTaskStatus.getTabAt(i);
                if (tab != null) {
                    // Each tab gets a custom view so getTabTaskCount can later find its
                    // tv_order_number badge.
                    tab.setCustomView(R.layout.layout_qm_task_list_tab);
                    TextView mTvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    mTvTabTitle.setText(tabNames[i]);
                }
            }
            // Needs at least two tabs; with one tab getTabAt(1) returns null and this line throws.
            mTlTaskStatus.getTabAt(DEFAULT_SELECTED_TAB_INDEX).select();// 默认选中第二个Tab
        }

        if (filterBean != null) {
            // The saved states are restored before the listeners are attached, so restoring them
            // neither saves the filter again nor refreshes the lists.
            mCbDoneByMe.setChecked(filterBean.isDoneByMeCheckedStatus());
            mCbCreatedByMe.setChecked(filterBean.isCreatedByMeCheckedStatus());

            mCbCreatedByMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change is saved to TaskFilterCache at once and then the tab counts and
                    // lists reload, so the filter is kept across visits.
                    filterBean.setCreatedByMeCheckedStatus(isChecked);
                    TaskFilterCache.saveFilter(filterBean);
                    notifyTaskListRefresh();
                }
            });

            mCbDoneByMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    filterBean.setDoneByMeCheckedStatus(isChecked);
                    TaskFilterCache.saveFilter(filterBean);
                    notifyTaskListRefresh();
                }
            });
        }

        // Keeps up to three pages on each side of the current one alive in the ViewPager, so
        // neighbouring tab fragments are kept rather than rebuilt on swipe.
        mVpOrderList.setOffscreenPageLimit(3);
        mTvTitle.setText(R.string.qm_app_name);
        setSelectDatePopup();
    }


    /**
     * 更新日期
     */
    private void updateDate() {
        // Needs a yyyy-MM-dd string: the month is the text between the first and last "-", and a
        // leading zero is dropped, so "03" shows as 3月 and "11" stays 11月.
        if (!TextUtils.isEmpty(selectedDate) && selectedDate.contains("-")) {
            mTvTitle.setText(TimeUtils.getDateForFormat(selectedDate));
            String month = selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-"));
            if (!TextUtils.isEmpty(month)) {
                if (month.startsWith("0")) {
                    mTvMonth.setText(month.substring(1) + "月");
                } else {
                    mTvMonth.setText(month + "月");
                }
            }
        }
    }

    /**
     * 选择日期
     */
    private void setSelectDatePopup() {
        //选择日期
        mWeekDayView.setOnDayClick(new WeekDayView.DayClick() {
            @Override
            public void onClickDay(String s) {
                // An empty day string is ignored; otherwise the week strip itself already shows
                // the day, so doSelectDate is called with false and does not rebuild the week.
                if (TextUtils.isEmpty(s)) return;
                doSelectDate(s, false);
                updateDate();
            }
        });

        selectDatePopup.setSelectedDate(selectedDate);
        selectDatePopup.setListener(new SelectDatePopup.OnClickListener() {
            @Override
            public void onClickPreMonth(String month) {
                // Month navigation in the popup only fetches task dots for the new month; the
                // selected date stays the same.
                getCalendarTask(month);
            }

            @Override
            public void onClickNextMonth(String month) {
                getCalendarTask(month);
            }

            @Override
            public void onClickSetDate(String date) {
                // A date picked in the popup can lie outside the current week, so true makes
                // doSelectDate move the week strip and reload its dots.
                doSelectDate(date, true);
                updateDate();
            }

            @Override
            public void onYearMonthChanged(String date) {
                getCalendarTask(date);
            }
        });
    }

    /**
     * 通知更新图表数据
     */
    private void notifyCharFragmentRefresh() {
        EventAction action = new EventAction(EventType.FM_REFRESH_ORDER_CHART);
        EventBusManager.getInstance().post(action);
    }

    /**
     * 通知更新列表
     */
    private void notifyTaskListRefresh() {
        getTabTaskCount();
        EventAction action = new EventAction(EventType.QUALITY_REFRESH_TASK_LIST);
        // The fragments get the selected date in data1 and use it to reload; the tab counts are
        // also requested for that date.
        action.data1 = selectedDate;
        EventBusManager.getInstance().post(action);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_scan) {
            toScanList = true;
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmTaskList");

        } else if (i == R.id.iv_add_task) {
            startActivity(new Intent(mContext, QualityCreateTaskActivity.class));
        } else if (i == R.id.iv_more) {
            // The picker's result comes back in onActivityResult under
            // REQUEST_CODE_SELECT_PROJECT.
            startActivityForResult(new Intent(mContext, QualitySelectProjectActivity.class), REQUEST_CODE_SELECT_PROJECT);
        } else if (i == R.id.iv_arrow_down || i == R.id.tv_title && canShowDateDialog) {// 日历弹窗
            selectDatePopup.toggle();
        } else if (i == R.id.drag_btn_sync) {
            syncData();
        }
    }

    //获取周日历显示的任务数据
    private void requestData() {
        // Reduces each yyyy-MM-dd week day to its yyyy-MM prefix, dropping duplicates, so a week
        // that spans two months sends two month queries and a week within one month sends one.
        ArrayList<String> dateList = new ArrayList<>();
        if (mWeekDayView != null) {
            for (String date : mWeekDayView.getWeekDates()) {
                String month = date.substring(0, date.lastIndexOf("-"));
                if (!dateList.contains(month)) {
                    dateList.add(month);
                }
            }
        }
        if (!dateList.isEmpty()) {
            for (String date : dateList) {
                getCalendarTask(TimeUtils.getDate(date));
            }
        }
    }

    /**
     * 查询日历 date为月份
     */
    private void getCalendarTask(String date) {
        //获取相关数据
        TaskRequest.queryTasksByDate(date, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                // Each returned timestamp is turned into yyyy-MM-dd so it matches the date strings
                // the week strip and popup compare against.
                QualityTaskLabelBean moduleBean = JSON.parseObject(response, QualityTaskLabelBean.class);
                if (moduleBean != null && moduleBean.getData() != null) {
                    if (!CollectionUtils.isEmpty(moduleBean.getData().getDateList())) {
                        List<String> dateList = moduleBean.getData().getDateList();
                        for (int i = 0; i < dateList.size(); i++) {
                            String date = dateList.get(i);
                            String dateFormat = TimeUtils.changeTampToDate("yyyy-MM-dd", date);
                            taskDateList.add(dateFormat);
                        }
                        if (!CollectionUtils.isEmpty(taskDateList)) {
                            if (mWeekDayView != null) {
                                //月历打点
                                mWeekDayView.setTaskListDate(taskDateList);
                                mWeekDayView.refresh();
                            }
                            if (selectDatePopup != null) {
                                //月历打点
                                selectDatePopup.setDaysWithThings(taskDateList);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
                // On failure the error message is shown and no dots are changed.
                showToast(error);
            }
        });
    }

    /**
     * 日期设置
     *
     * @param date
     * @param bool
     */
    private void doSelectDate(String date, boolean bool) {
        // The new date is stored first because notifyTaskListRefresh at the end sends selectedDate
        // to the fragments and the count query.
        selectedDate = date;
        if (bool && mWeekDayView != null) {
            mWeekDayView.updateWeek(date);
            requestData();

            if (taskDateList != null) {
                //打点
                mWeekDayView.setTaskListDate(taskDateList);
            }
            //更新UI
            mWeekDayView.refresh();
        }
        notifyTaskListRefresh();
    }

    /**
     * 同步数据
     */
    private void syncData() {
        // Ignores a second tap on the sync button that comes too soon after the first.
        if (ButtonUtils.isFastDoubleClick(R.id.drag_btn_sync)) return;

        //网络判断
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            return;
        }

        // Resets every counter that getUploadResultTip compares, so a rerun from the result link
        // starts from zero.
        needSyncTaskTotalCount = 0;
        needUploadTaskTotalCount = 0;
        needSyncTotalCount = 0;
        syncSuccessCount = 0;
        uploadTaskSuccessCount = 0;

        syncProgress = 0;//当前同步进度
        // Downloads start at the first page, and the task page cache for the current role is
        // cleared first so pages from an earlier run are not mixed in.
        pageNo = 1;
        if (pageNo == 1) {
            ApiCache.clearCache(isManager);
        }

        int apnType = NetWorkUtils.getAPNType(mContext);
        // For APN types 2 and 3 the user must confirm before downloading; for any other type the
        // sync starts at once.
        if (apnType == 2 || apnType == 3) {//移动网络
            downloadDialog = DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_download_data_use_mobile_network), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                    // The button is disabled only once the sync really starts, so cancelling the
                    // confirm dialog leaves it usable.
                    mDragBtnSync.setEnabled(false);//设置拖拽按钮不可连点
                    getTaskCountPolymerize();
                }
            });
        } else {
            mDragBtnSync.setEnabled(false);//设置拖拽按钮不可连点
            getTaskCountPolymerize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the selected tab's fragment also gets every such
        // result, whatever its request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PROJECT:
                    if (data != null) {
                        ArrayList<NewQualityUserBean.DataBean.RegionBean> checkedRegionList = data.getParcelableArrayListExtra("data");
                        // An empty pick is ignored, so the chart keeps its earlier regions.
                        if (!CollectionUtils.isEmpty(checkedRegionList)) {
                            // 重新获取筛选条件实例
                            filterBean = TaskFilterCache.loadFilter();
                            regionVoList = checkedRegionList;
                            refreshChartData();
                            notifyTaskListRefresh();
                        }
                    }
                    break;

                default:
                    break;
            }

            if (!CollectionUtils.isEmpty(taskListFrags)) {
                if (isManager) {
                    ((QmManagerTaskListFragment) taskListFrags.get(mTlTaskStatus.getSelectedTabPosition())).onActivityResult(requestCode, resultCode, data);
                } else {
                    ((QmEmployeeTaskListFragment) taskListFrags.get(mTlTaskStatus.getSelectedTabPosition())).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Dismisses any dialog or popup that is still showing, then unregisters the receiver that
        // setListener registered.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (selectDatePopup != null && selectDatePopup.isShowing()) {
            selectDatePopup.dismiss();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.type) {
            case QRCODE_CALLBACK:
                // A scan result is handled only if this screen started the scan and the tag in
                // data1 matches; the scanned text in data3 opens the scan list for the current
                // role.
                if (toScanList) {
                    String scanMessage = (String) eventAction.data1;
                    if ("qmTaskList".equals(scanMessage)) {
                        String result = (String) eventAction.data3;
                        IntentLauncher.startScanList(mContext, result, isManager);
                        toScanList = false;
                    }
                }
                break;
            case QUALITY_TASK_OVER:
            case QUALITY_STANDARD_NOT_APPLY:
            case QUALITY_VACANT_ROOM_STANDARD_OVER:
            case QUALITY_VACANT_ROOM_STATES_CHANGES:
            case QUALITY_VACANT_ROOM_PROBLEM_OVER:
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_OVER_OFFLINE:
            // Each of these task-state events means a list may have changed, so the counts and
            // lists reload for the selected date.
            case CLOSESUBTASKDETAIL:
                notifyTaskListRefresh();
                break;
            case NETWORK_CHANGE:
                // The first NETWORK_CHANGE event after creation is skipped; only later ones reload
                // the lists.
                if (isFirstComingIn) {
                    isFirstComingIn = false;
                } else {
                    notifyTaskListRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新图表数据
     */
    private void refreshChartData() {
        // With no regions nothing is requested and the chart keeps whatever it showed before.
        if (!regionVoList.isEmpty()) {
            if (regionVoList.size() > 1) {
                String regionName = regionVoList.get(0).getRegionName();

                // Names longer than 23 characters are cut to 20 plus "..."; with three regions the
                // label reads that name plus "+2".
                if (regionName.length() > 23) {
                    regionName = regionName.substring(0, 20) + "...";
                }
                mTvRegionName.setText(regionName + "+" + (regionVoList.size() - 1));
            } else {
                NewQualityUserBean.DataBean.RegionBean regionVo = regionVoList.get(0);
                mTvRegionName.setText(regionVo.getRegionName());
            }

            ArrayList<String> regionIds = new ArrayList<>();
            for (NewQualityUserBean.DataBean.RegionBean regionBean : regionVoList) {
                regionIds.add(regionBean.getRegionId());
            }

            //获取相关数据
            TaskRequest.queryPersonRegionTasks(regionIds, startTime, endTime, personId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    dialogOff();
                    initResponse(response);
                }

                @Override
                public void onFailureCallBack(HttpException e, String error) {
                    dialogOff();
                    ToastUtil.show(mContext, error);
                    initDefaultData();
                }
            });
        }
    }

    private void initResponse(String response) {
        if (response == null) {
            initDefaultData();//暂无数据
        } else {
            QmChartBean entity = JSON.parseObject(response, QmChartBean.class);
            // A response is shown and cached only when both the data object and its chart list
            // exist; any other case falls back to the cache.
            if (entity.getData() != null && entity.getData().getData() != null) {
                QmChartBean.DataBean dataBean = entity.getData();
                dataBean.setRegionName(mTvRegionName.getText().toString());
                // Adds the region label, the current time and the eleven date labels to the
                // response before it is shown and cached, so a cached chart shows when it was
                // fetched.
                dataBean.setUpdateTime(TimeUtils.getDate("MM/dd HH:mm"));
                dataBean.setDateList(dateList);
                processData(dataBean);
                // Stored per role, so manager and employee charts do not overwrite each other.
                ChartCache.saveChart(isManager, JSON.toJSONString(entity));
            } else {
                initDefaultData();//暂无数据
            }
        }
    }

    private void processData(QmChartBean.DataBean dataBean) {

        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);

        mTvRegionName.setText(dataBean.getRegionName());
        List<QmChartBean.DataBean.ChartBean> data = dataBean.getData();
        mTvUpdateTime.setText(String.format(Util.getString(R.string.qm_chart_data_update_time), dataBean.getUpdateTime()));

        ArrayList<String> dateList = dataBean.getDateList();
        if (dataBean != null) {
            List<BarEntry> itemEntryList = new ArrayList<>();
            List<Float> lineEntryList = new ArrayList<>();
            // The loop length comes from the date labels, so the chart list needs at least as many
            // items as there are labels.
            for (int i = 0; i < dateList.size(); i++) {
                QmChartBean.DataBean.ChartBean item = data.get(i);
                itemEntryList.add(new BarEntry(dateList.get(i),
                        item.getOnTimeCount(),
                        item.getNotFinishCount()));

                // Only indices 0 to 3, three days back through today, get a point on the line.
                if (i < 4) {
                    lineEntryList.add((float) item.getOnOndDayFinishCount());
                }
            }
            mChartLayout.setItems(itemEntryList, lineEntryList);
        }
    }

    /**
     * Used when the chart request fails or returns no data: the last cached chart for this role is
     * shown, or the empty view when there is none.
     */
    private void initDefaultData() {
        //加载本地缓存的数据
        String readChart = ChartCache.readChart(isManager);
        if (TextUtils.isEmpty(readChart)) {
            mTvEmptyView.setVisibility(View.VISIBLE);
            mLlChartLayout.setVisibility(View.GONE);
        } else {
            //展示数据
            QmChartBean entity = JSON.parseObject(readChart, QmChartBean.class);
            if (entity.getData() != null && entity.getData().getData() != null) {
                processData(entity.getData());
            } else {
                mTvEmptyView.setVisibility(View.VISIBLE);
                mLlChartLayout.setVisibility(View.GONE);//暂无数据
            }
        }
    }

    /**
     * 展示同步对话框
     */
    private void showSyncDialog() {
        // The offline task list is read here; its size becomes the upload total, and onShow walks
        // the same list.
        List<QmTaskManageBean> offlineOrders = NewQualityOfflineManageDao.getOfflineTaskList();
        if (!CollectionUtils.isEmpty(offlineOrders)) {
            needUploadTaskTotalCount = offlineOrders.size();
        }

        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.qm_dialog_task_sync, null);
        syncDialog = DialogUtil.showDialogWithView(mContext, view);
        syncDialog.setCancelable(false);
        syncProgressView = view.findViewById(R.id.sync_progress_view);
        ivSyncStatus = view.findViewById(R.id.iv_sync_status);
        tvSyncResult = view.findViewById(R.id.tv_sync_result);
        LinearLayout llOfflineOrder = view.findViewById(R.id.ll_offline_order);
        tvSubmitCount = view.findViewById(R.id.tv_submit_count);
        tvSubmitCountTotal = view.findViewById(R.id.tv_submit_count_total);
        tvDownCount = view.findViewById(R.id.tv_down_count);
        tvDownCountTotal = view.findViewById(R.id.tv_down_count_total);
        llSyncResultTip = view.findViewById(R.id.ll_sync_result_tip);
        tvSyncResultTip = view.findViewById(R.id.tv_sync_result_tip);
        viewLine = view.findViewById(R.id.view_line);
        tvCloseBtn = view.findViewById(R.id.tv_close_btn);

        if (needUploadTaskTotalCount > 0) {//有离线任务
            llOfflineOrder.setVisibility(View.VISIBLE);
            // Progress is set to 1 when offline tasks exist; syncProgress itself is still 0.
            syncProgressView.setProgress(1);
        }
        // The three extra steps are the setSyncProgress calls after the organisation query, the
        // problem label query and the final query; the tag tree step adds nothing.
        needSyncTotalCount = needSyncTaskTotalCount + 3L;
        // Example: 2 offline tasks and 45 tasks to download give a max of 2 + 45 + 3 = 50.
        syncProgressView.setMax(needUploadTaskTotalCount + needSyncTotalCount);
        tvSubmitCount.setText("0");
        tvDownCount.setText("0");
        viewLine.setVisibility(View.GONE);

        tvCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncDialog.dismiss();
                mDragBtnSync.setEnabled(true);//设置拖拽按钮可连点
            }
        });
        llSyncResultTip.setVisibility(View.VISIBLE);
        tvSyncResultTip.setText(Util.getString(R.string.qm_sync_data_tip));
        tvSyncResultTip.setMovementMethod(LinkMovementMethod.getInstance());

        // The upload or download chain starts only once the dialog is on screen, so the progress
        // views it updates already exist.
        syncDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!CollectionUtils.isEmpty(offlineOrders)) {
                    qmTaskIterator = offlineOrders.iterator();
                    uploadTaskItem();
                } else {
                    syncTask();
                }
            }
        });
        syncDialog.show();
    }

    /**
     * 任务同步
     */
    private void syncTask() {
        // Downloads one page of tasks for today and caches it under its page number, then moves to
        // the next page or to the follow-up steps.
        TaskRequest.queryTaskPage(null, TimeUtils.getDate("yyyy-MM-dd"),"3", pageNo, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                QualityTaskListBean entity = JSON.parseObject(response, QualityTaskListBean.class);
                if (entity != null && entity.getData() != null) {
                    ApiCache.saveTimedCache(isManager, pageNo, response);
                    final int totalCount = entity.getData().getTotalCount();
                    // With a page size of 20 and 45 tasks: pages 1 and 2 add 20 each; on page 3,
                    // 60 is not below 45, so 45 - 2 × 20 = 5 is added, for 45 in total.
                    if (pageNo * pageSize < totalCount) {
                        pageNo++;
                        syncProgress += pageSize;
                        syncSuccessCount += pageSize;
                        syncTask();
                    } else {
                        long lastCount = needSyncTaskTotalCount - (pageNo - 1) * pageSize;
                        syncProgress += lastCount;
                        syncSuccessCount += lastCount;
                        getBuyCrmState();
                    }
                    syncProgressView.setProgress(syncProgress);
                    tvDownCount.setText(String.valueOf(syncSuccessCount));
                } else {
                    // An empty response or a failure ends paging but still runs the follow-up
                    // steps, so the chain always reaches the result view.
                    getBuyCrmState();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                getBuyCrmState();
            }
        });
    }

    //同步完成展示结果
    private void setSyncResultView() {
        syncProgressView.setVisibility(View.GONE);
        ivSyncStatus.setVisibility(View.VISIBLE);
        tvSyncResult.setVisibility(View.VISIBLE);
        tvCloseBtn.setVisibility(View.VISIBLE);

        // An empty tip means uploads and downloads all reached their expected totals.
        SpannableString tips = getUploadResultTip();
        if (TextUtils.isEmpty(tips)) {//成功
            llSyncResultTip.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
        } else {//失败
            // The failure icon and text are used only when the tip contains 下载; otherwise the
            // success icon shows next to the tip.
            if (tips.toString().contains("下载")) {
                tvSyncResult.setText(Util.getString(R.string.pc_sync_fail_result_tip));
                ivSyncStatus.setImageResource(R.drawable.pc_sync_failure_icon);
            } else {
                ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
                tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            }
            viewLine.setVisibility(View.GONE);
            llSyncResultTip.setVisibility(View.VISIBLE);
            tvSyncResultTip.setText(tips);
        }
    }

    private SpannableString getUploadResultTip() {
        SpannableString ss;
        StringBuilder content = new StringBuilder();
        // Each mismatch adds its message and shows the "/total" label beside the matching counter.
        if (needUploadTaskTotalCount != uploadTaskSuccessCount) {
            content.append(Util.getString(R.string.qm_upload_order_fail_tip));
            content.append(",");
            tvSubmitCountTotal.setVisibility(View.VISIBLE);
            tvSubmitCountTotal.setText("/" + needUploadTaskTotalCount);
        }
        if (syncSuccessCount != (needSyncTaskTotalCount + 3L)) {
            content.append(Util.getString(R.string.qm_sync_task_fail_tip));
            tvDownCountTotal.setVisibility(View.VISIBLE);
            tvDownCountTotal.setText("/" + (needSyncTotalCount - needUploadTaskTotalCount));
        }

        String tips = content.toString();
        // The trailing comma is removed when the upload message is the only one.
        if (!TextUtils.isEmpty(tips) && tips.endsWith(",")) {
            content.deleteCharAt(content.length() - 1);
        }
        ss = new SpannableString(content.toString());

        // The clickable ranges are four characters long, the length of each key phrase; a phrase
        // missing from the text gets no link.
        int offlineTipIndex = content.indexOf("离线数据");
        int resyncTipIndex = content.indexOf("重新同步");

        if (offlineTipIndex != -1) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The offline link closes the dialog, enables the sync button again and opens
                    // the offline screen.
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);//设置拖拽按钮可连点
                    CrmLoginLauncher.launchOffline(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(span, offlineTipIndex, offlineTipIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (resyncTipIndex != -1) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);//设置拖拽按钮可连点
                    // The resync link closes the dialog and calls syncData again, which resets
                    // every counter.
                    syncData();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(span, resyncTipIndex, resyncTipIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Uploads one offline task per call and calls itself from that upload's completion listener,
     * so uploads run one at a time; when the iterator is empty the task download starts.
     */
    private void uploadTaskItem() {
        if (qmTaskIterator.hasNext()) {
            QmTaskManageBean item = qmTaskIterator.next();
            // Type 1 goes to the focus service, type 9 to the vacant room service and any other
            // type to the general offline service.
            if (item.getConfigType() == 1) {
                NewQualityOfflineFocusService newQualityOffProService = new NewQualityOfflineFocusService(mContext, item, new NewQualityOfflineFocusService.OnUploadListener() {
                    @Override
                    public void onCompleteListener() {
                        // Every completion counts as an upload success and moves progress up by
                        // one.
                        uploadTaskSuccessCount++;
                        tvSubmitCount.setText(uploadTaskSuccessCount + "");
                        syncProgress++;
                        syncProgressView.setProgress(syncProgress);
                        uploadTaskItem();
                    }
                });
                newQualityOffProService.submitProblem();
            } else if (item.getConfigType() == 9) {
                QmVacantRoomOfflineSyncService qmVacantRoomOfflineSyncService = new QmVacantRoomOfflineSyncService(mContext, item, new QmVacantRoomOfflineSyncService.OnUploadListener() {
                    @Override
                    public void onCompleteListener() {
                        uploadTaskSuccessCount++;
                        tvSubmitCount.setText(uploadTaskSuccessCount + "");
                        syncProgress++;
                        syncProgressView.setProgress(syncProgress);
                        uploadTaskItem();
                    }
                });
                qmVacantRoomOfflineSyncService.submitProblem();
            } else {
                NewQualityOfflineService offlineProService = new NewQualityOfflineService(mContext, item, new NewQualityOfflineService.OnUploadListener() {
                    @Override
                    public void onCompleteListener() {
                        uploadTaskSuccessCount++;
                        tvSubmitCount.setText(uploadTaskSuccessCount + "");
                        syncProgress++;
                        syncProgressView.setProgress(syncProgress);

                        uploadTaskItem();
                    }
                });
                offlineProService.submitProblem();
            }
        } else {
            syncTask();
        }
    }

    //获取待同步数据任务总量
    private void getTaskCountPolymerize() {
        dialogOn();
        // Asks for today's task total so the dialog's progress bar can be sized; the dialog opens
        // whether this succeeds or fails.
        TaskRequest.queryTaskCountByType(TimeUtils.getDate("yyyy-MM-dd"), "3", new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                QualityTaskListCountBean entity = JSON.parseObject(response, QualityTaskListCountBean.class);
                if (entity != null && entity.getData() != null) {
                    needSyncTaskTotalCount = entity.getData().getTotalCount();
                }
                showSyncDialog();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
                showSyncDialog();
            }
        });
    }

    //Tab任务数量展示
    private void getTabTaskCount() {
        // Counts for the selected date fill the badges on tabs 1 and 2; the loop starts at 1, so
        // tab 0 never gets a badge.
        TaskRequest.queryTaskCount(isManager, selectedDate,"3", new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                QualityTaskListCountBean entity = JSON.parseObject(response, QualityTaskListCountBean.class);
                if (entity != null && entity.getData() != null) {
                    if (tabNames != null && tabNames.length > 0) {
                        for (int i = 1; i < tabNames.length; i++) {
                            TabLayout.Tab tab = mTlTaskStatus.getTabAt(i);
                            if (tab != null) {
                                OrderNumberTextView mTvNum = tab.getCustomView().findViewById(R.id.tv_order_number);
                                long num = 0;
                                switch (i) {
                                    // Tab 1 shows the unhandled count and tab 2 the finished
                                    // count; any later tab would show 0.
                                    case 1://未完成
                                        num = entity.getData().getUnHandleCount();
                                        break;
                                    case 2://已完成
                                        num = entity.getData().getFinishCount();
                                        break;
                                }
                                mTvNum.setVisibility(View.VISIBLE);
                                mTvNum.setShowNumber(num);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                // On failure the badges of all tabs from index 1 on are hidden.
                if (tabNames != null && tabNames.length > 0) {
                    for (int i = 1; i < tabNames.length; i++) {
                        TabLayout.Tab tab = mTlTaskStatus.getTabAt(i);
                        if (tab != null) {
                            OrderNumberTextView mTvNum = tab.getCustomView().findViewById(R.id.tv_order_number);
                            mTvNum.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    //查询机构是否购买crm
    private void getBuyCrmState() {

        // Reads data.flag from the organisation info and stores it as the CRM state; a parse error
        // is caught so the chain goes on.
        TaskRequest.queryOrganInfo(QualityLoginStore.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.containsKey("data")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj != null && dataObj.containsKey("flag")) {
                            QualityLoginStore.setCrmState(dataObj.getBoolean("flag"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A successful response counts as one of the three follow-up steps even when the
                // flag is missing; a failure adds nothing and goes straight to the next step.
                setSyncProgress();
                getProblemLabels();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                getProblemLabels();
            }
        });
    }

    /**
     * Adds one follow-up step to both the progress bar and the download counter; a full run calls
     * it three times.
     */
    private void setSyncProgress() {
        syncProgress += 1;
        syncSuccessCount += 1;
        syncProgressView.setProgress(syncProgress);
        tvDownCount.setText(String.valueOf(syncSuccessCount));
    }


    /**
     * 获取问题标签
     */
    private void getProblemLabels() {
        TaskRequest.queryRegionSummary(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                // Counts as a follow-up step and caches the response under "problemLabel" before
                // the next request.
                QmTaskListActivity.this.setSyncProgress();
                ApiCache.writeCache("problemLabel", response);
                getProblemDecorateSecondTag();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                getProblemDecorateSecondTag();
            }
        });
    }

    /**
     * 获取装修问题二级标签
     */
    private void getProblemDecorateSecondTag() {
        TaskRequest.queryRegionTree(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                // Cached under "decorateProblemLabel" in the user cache; this step does not move
                // the progress bar.
                ApiCache.writeUserCache("decorateProblemLabel", response);
                getAllResponsiblePerson();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                getAllResponsiblePerson();
            }
        });
    }

    /**
     * 获取所有责任人
     */
    private void getAllResponsiblePerson() {
        TaskRequest.queryTaskTypes(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                // The last request: on success it adds the third follow-up step and caches under
                // "allPerson"; success or failure, it shows the result.
                QmTaskListActivity.this.setSyncProgress();
                ApiCache.writeCache("allPerson", response);
                setSyncResultView();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                setSyncResultView();
            }
        });
    }

    /**
     * Stops both the refresh and the load-more animation on the shared refresh layout.
     */
    public void endRefreshEverything() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }
    /**
     * 检查是否有权限
     */
    private void checkPermission() {
        List<String> permissions = PermissionUtils.findDeniedPermissions(this, PermissionUtils.LOCATION_PERMISSIONS);
        if (!CollectionUtils.isEmpty(permissions)) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the answer to this screen's location request is checked; if any permission was
        // refused, a toast says location could not be obtained.
        if (requestCode == PERMISSION_REQUEST_CODE && !PermissionUtils.verifyPermissions(grantResults)) {
            //存在定位权限未授权
            ToastUtil.show(mContext, StringUtils.getString(R.string.qm_new_get_location_failure));
        }
    }

}
