/*
 * Shows facility-management work orders in status tabs and runs a manual offline sync from the
 * same screen. On create it chooses manager or employee mode, builds one list fragment per status
 * tab and a chart pager, and keeps the tab badges in step with counts from the server. List
 * fragments are refreshed mostly by posting FM_REFRESH_ORDER_LIST on the event bus. The sync
 * button starts a chain of asynchronous calls: fetch the user's regions, prune those the server
 * reports as unchanged, count pending orders, open a progress dialog, upload locally stored
 * orders, download each region's base data, then page orders of statuses 1 to 3 into
 * SyncPlanCache. Each callback starts the next step and each failure callback hands off to a later
 * step, while counters kept as fields feed the final result text.
 */
package com.calsalia.fm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmFragmentPagerAdapter;
import com.calsalia.fm.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmOrderListFilterBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderListBean;
import com.calsalia.fm.bean.fmbean.FmEquipmentUpdateBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderBean;
import com.calsalia.fm.bean.fmbean.UpdateRequestCommunityBean;
import com.calsalia.fm.cache.CommunityStore;
import com.calsalia.fm.cache.FmQrCodeCache;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.cache.SyncPlanCache;
import com.calsalia.fm.event.NetworkStatusChangeReceiver;
import com.calsalia.fm.fragment.FmEmployeeOrderListFragment;
import com.calsalia.fm.fragment.FmManagerMaintainChartFragment;
import com.calsalia.fm.fragment.FmManagerOrderListFragment;
import com.calsalia.fm.fragment.FmManagerPlanChartFragment;
import com.calsalia.fm.fragment.FmStaffMaintainChartFragment;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.FmJobSubmitter;
import com.calsalia.fm.service.OrderSubmitter;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.NfcReader;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.calsalia.fm.widget.OrderTypePopup;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.ActionSheetDialog;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 物业订单列表页面
 */

public class FmOrderListActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvFilter;
    private ImageView mIvAddOrder;
    private ImageView mIvScan;
    /**
     * Tab strip for the chart pager mVpChatData, not for order statuses; initTopCharFragment binds
     * it.
     */
    private TabLayout mTabOrderType;
    /**
     * Wraps the order list: pull-down reloads the counts, the visible fragment and the charts, and
     * pull-up loads more into the visible fragment only.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 订单类型Tabs
     */
    private TabLayout mTlOrderStatus;
    /**
     * Pager of order list fragments, one per entry in tabNames; mTlOrderStatus is bound to it, so
     * the selected tab position is also the fragment index used by refresh and load-more.
     */
    private ViewPager mVpOrderList;
    private FmFragmentPagerAdapter mVpOrderListAdapter;
    /**
     * Holds either only FmManagerOrderListFragment or only FmEmployeeOrderListFragment instances,
     * chosen by isManager; the casts in refreshFragmentData and setView rely on that.
     */
    private List<Fragment> orderListFragments;
    /**
     * Persisted filter read through OrderFilterUtils; the two checkboxes write their state back
     * into it and save it.
     */
    private FmOrderListFilterBean filterBean;
    private TextView mTvSelectOrderType;
    private OrderTypePopup typePopup;
    /**
     * Starts syncData; it is disabled for the whole sync and re-enabled only by the dialog's close
     * button or one of its tip links.
     */
    private DragSyncButton mDragBtnSync;
    /**
     * Request code for the project picker; a RESULT_OK reply reloads the filter and refreshes the
     * lists.
     */
    public static final int REQUEST_CODE_SELECT_PROJECT = 1;
    /**
     * Order-status tab selected on start, so the tab array needs at least two entries.
     */
    public static final int DEFAULT_SELECTED_TAB_INDEX = 1;
    private CheckBox mCbCreatedByMe;
    private CheckBox mCbDoneByMe;
    /**
     * True until the first NETWORK_CHANGE event arrives, which is then ignored.
     */
    private boolean isFirstComingIn;
    /**
     * Registered in setListener and unregistered in onDestroy when not null.
     */
    private NetworkStatusChangeReceiver networkReceiver;
    /**
     * 同步时需要同步的小区数量
     */
    private int needSyncCommunityCount;
    /**
     * Created anew on each sync in showSyncDialog; the views below are looked up from its layout.
     */
    private Dialog syncDialog;
    private SyncProgressView syncProgressView;
    private ImageView ivSyncStatus;
    private TextView tvSyncResult;
    private TextView tvSubmitCount;
    private TextView tvSubmitCountTotal;
    private TextView tvDownCount;
    private TextView tvDownCountTotal;
    private TextView tvSyncResultTip;
    private TextView tvCloseBtn;
    private View viewLine;
    /**
     * Walks mFmOrderCommunityList one region at a time; created in showSyncDialog and advanced
     * only in nextSyncItem.
     */
    private Iterator<NewFmCommunityBean.RegionlistBean> syncIterator;
    /**
     * 订单的同步进度
     */
    private int syncProgress = 0;
    private LinearLayout llSyncResultTip;
    private LinearLayout mLlSearch;
    /**
     * Status tab titles from the fm_order_tabs array; their count sets how many list fragments and
     * status tabs exist.
     */
    private String[] tabNames;

    /**
     * 图表View Pager
     */
    private ViewPager mVpChatData;
    /**
     * 图表Fragments
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Adapter for the chart pager, built from mFragments in initTopCharFragment.
     */
    private MyBaseFragmentAdapter mTopChartAdapter;
    /**
     * 计划单单图表；员工-维修单图表。观察者-维修单图表
     */
    private FmManagerPlanChartFragment managerPlanChartFragment;
    /**
     * Only one of these two maintain charts is created, depending on whether the account tag is 7.
     */
    private FmManagerMaintainChartFragment managerMaintainChartFragment;
    private FmStaffMaintainChartFragment staffMaintainChartFragment;

    /**
     * 是否为管家（物业经理，片区经理）
     */
    private boolean isManager;

    /**
     * 需要同步的小区集合
     */
    private List<NewFmCommunityBean.RegionlistBean> mFmOrderCommunityList = new ArrayList<>();

    /**
     * 需要同步的小区总数量（小区基础数据+订单）
     */
    private long needSyncTotalCount;
    /**
     * 需要同步的订单总数
     */
    private long needSyncOrderCount;
    /**
     * 需要提交的离线订单总数
     */
    private int needUploadOrderTotalCount;
    /**
     * 离线订单提交成功数量
     */
    private int uploadOrderSuccessCount;

    /**
     * 这三个变量用于计算需要同步的订单数量
     */
    private long waitAssignCount;
    /**
     * Set by getSyncOrderCount; syncOrder uses them to work out the size of the last page of
     * statuses 2 and 3, as waitAssignCount does for status 1.
     */
    private long receivedCount;
    private long processingCount;
    private ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateMeterRegionList; //获取水电小区
    private ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateQrCodeRegionList; //获取扫码巡检小区
    /**
     * Page of QR inspection data being fetched in synFmMasterData; reset to 1 after a region's
     * last page, after a failure and at each sync start.
     */
    private int syncQrPageNum = 1;
    /**
     * Rows per QR data page, and also the divisor that turns the first page's totalCount into
     * times.
     */
    private int syncQrPageSize = 500;
    /**
     * Number of QR pages for the current region, worked out from the first page; while it is 1 the
     * first page is also the last.
     */
    private int times = 1;
    /**
     * Lets an employee use manager mode: together with account tag 7 it sets isManager, but the
     * chart and search choices in this class look at the tag alone.
     */
    private boolean isEmployeeCanFolder;

    /**
     * Fixes the mode and builds the list fragments, passing each its tab index as the flag
     * argument. The adapter and the network receiver are created only when the tab array is
     * non-empty.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_order_list);
        isFirstComingIn = true;
        isEmployeeCanFolder = FmUserUtils.isEmployeeCanFold();
        typePopup = new OrderTypePopup(mContext);
        filterBean = OrderFilterUtils.loadFilter();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        // Tag value 7 marks a manager account; the same check is repeated in initTopCharFragment
        // and setView.
        boolean isManagerAccount = false;
        if (userInfo != null
                && (userInfo.getHkAccountTag() == 7)) {
            //是否为经理账号
            isManagerAccount = true;
        }

        // Example: an account whose tag is not 7 but that has fold permission still gets manager
        // list fragments.
        if (isManagerAccount || isEmployeeCanFolder) {
            //此条件成立为经理
            isManager = true;
        }

        tabNames = getResources().getStringArray(R.array.fm_order_tabs);
        if (tabNames != null && tabNames.length > 0) {
            //有多少种订单类型
            orderListFragments = new ArrayList<>(tabNames.length);
            for (int i = 0; i < tabNames.length; i++) {
                Fragment fragment;
                if (isManager) {
                    //经理订单列表
                    fragment = new FmManagerOrderListFragment();
                } else {
                    //员工订单列表页面
                    fragment = new FmEmployeeOrderListFragment();
                }

                Bundle bundle = new Bundle();
                // Fragment i reads its status from this index, so it shows the orders of tab i.
                bundle.putInt("flag", i);
                fragment.setArguments(bundle);
                orderListFragments.add(fragment);
            }

            mVpOrderListAdapter = new FmFragmentPagerAdapter(getSupportFragmentManager(), orderListFragments);
            networkReceiver = new NetworkStatusChangeReceiver();
        }

    }

    /**
     * Only looks up views and builds the chart pager; the order pager, tabs and refresh callbacks
     * are wired in setView, which setListener calls.
     */
    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvFilter = (ImageView) findViewById(R.id.iv_filter);
        mIvAddOrder = (ImageView) findViewById(R.id.iv_add_order);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mTabOrderType = (TabLayout) findViewById(R.id.tab_order_type);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mVpChatData = (ViewPager) findViewById(R.id.vp_chat_data);
        mTlOrderStatus = (TabLayout) findViewById(R.id.tl_order_status);
        mCbDoneByMe = (CheckBox) findViewById(R.id.cb_done_by_me);
        mCbCreatedByMe = (CheckBox) findViewById(R.id.cb_created_by_me);
        mTvSelectOrderType = (TextView) findViewById(R.id.tv_select_order_type);
        mVpOrderList = (ViewPager) findViewById(R.id.vp_order_list);
        mDragBtnSync = (DragSyncButton) findViewById(R.id.drag_btn_sync);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        //初始化图表Fragment
        initTopCharFragment();
    }

    /**
     * setView runs here, so the pager, refresh layout and checkboxes are wired once per creation,
     * together with the click listeners.
     */
    @Override
    protected void setListener() {
        setView();
        mIvBack.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        mIvAddOrder.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
        mTvSelectOrderType.setOnClickListener(this);
        mDragBtnSync.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        //注册网络监听
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Loads the badge counts with isRefresh true, so every tab shows the server's value.
     */
    @Override
    protected void getData() {
        getTabOrderCount(true);
    }

    /**
     * Dispatches by view id; creating an order needs the create permission and search needs a
     * network connection, and each of these fails with a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_scan) {
            //扫一扫
            scan();
        } else if (v.getId() == R.id.iv_add_order) {
            //创建订单
            if (FmUserUtils.canCreate()) {
                startActivity(new Intent(mContext, FmJobCreateActivity.class));
            } else {
                ToastUtil.show(this, getString(R.string.fm_toast_no_create_order_permission));
            }
        } else if (v.getId() == R.id.iv_filter) {
            //选择项目（过滤订单）
            FmActivityLauncher.openSelectProject(this, REQUEST_CODE_SELECT_PROJECT);
        } else if (v.getId() == R.id.tv_select_order_type) {
            //选择订单类型
            typePopup.toggle(v);
        } else if (v.getId() == R.id.drag_btn_sync) {
            //同步
            syncData();
        } else if (v.getId() == R.id.ll_search) {
            //搜索页面
            if (NetworkUtil.isNetworkAvaliable(mContext)) {
                FmActivityLauncher.openSearchOrderList(mContext);
            } else {
                ToastUtil.show(mContext, getString(R.string.fm_network_unavailable));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result reloads; a cancelled project picker leaves the filter and the
        // lists as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PROJECT:
                    //选择项目（过滤订单）
                    filterBean = OrderFilterUtils.loadFilter();

                    notifyFragmentRefresh();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * eventBus监听
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        // Most cases either reload everything through FM_REFRESH_ORDER_LIST or refresh one order
        // by id through refreshFragmentData.
        super.onEventBusListener(action);
        switch (action.type) {
            // A newly created order triggers a reload only when online; offline creations wait for
            // a sync.
            case FMJOB_CREATE_CALLBACK:
                //创建任务之后回调
                if (NetworkUtil.isNetworkAvaliable(mContext)) {
                    //如果有网络，进行刷新联网
                    notifyFragmentRefresh();
                }
                break;

            // Only an OfflineJobBean payload is acted on; its job id goes to refreshFragmentData.
            case JOB_SETDO_CALLBACK:
                //收藏任务
                if (action.data1 instanceof OfflineJobBean) {
                    OfflineJobBean bean = (OfflineJobBean) action.data1;
                    if (bean != null) {
                        refreshFragmentData(bean.getJobid());
                    }
                }
                break;

            // Also the event notifyFragmentRefresh posts; the filter is reread from storage before
            // the tab counts reload.
            case FM_REFRESH_ORDER_LIST:
                //刷新订单列表
                filterBean = OrderFilterUtils.loadFilter();
                getTabOrderCount(true);
                break;

            // These four events carry an order id string in data1; other payload types are
            // ignored.
            case FmJOB_TRANS:
            case OVER_JOB:
            case FM_EVALUATION_FINISH:
            case FM_NOTIFY_ORDER_LIST_REFRESH:
                //刷新指定订单
                if (action.data1 instanceof String) {
                    refreshFragmentData((String) action.data1);
                }
                break;

            // Skipping the first event avoids a second reload right after opening, since getData
            // already loads the counts.
            case NETWORK_CHANGE:
                //网络变化
                if (isFirstComingIn) {
                    //首次刚打开，不请求数据
                    isFirstComingIn = false;
                    return;
                }
                notifyFragmentRefresh();
                break;

            // scan() starts the scanner with the tag fmOrderList, so results tagged for other
            // screens fall through. data2 carries the scan mode and data3 the scanned code.
            case QRCODE_CALLBACK:
                //扫码回调
                String event = (String) action.data1;
                if (!TextUtils.isEmpty(event)) {
                    if (event.equals("fmOrderList")) {
                        String currentStatus = (String) action.data2;
                        //设备二维码
                        String result = (String) action.data3;
                        if (TextUtils.isEmpty(result)) {
                            showToast("二维码为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(currentStatus)) {
                            showToast("无法获取扫码时的状态！");
                            return;
                        }

                        // scan_normal opens the plan order list for the code; any other mode goes
                        // straight to the inspection screen, with the cached inspection_item_list
                        // set to null first.
                        if (currentStatus.equals("scan_normal")) {
                            //扫码查询计划单
                            FmActivityLauncher.openScanPlanOrderList(this, result);
                            return;
                        }
                        //跳过查询计划单
                        Intent intent = new Intent(this, FmPlanOrderInspectionNewActivity.class);
                        intent.putExtra("nfcResult", result);
                        DataCache.getInstance().put("inspection_item_list", null);
                        startActivity(intent);
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * 发送刷新数据的一个eventBus
     */
    private void notifyFragmentRefresh() {
        // Refreshing goes through the event bus; in this activity the FM_REFRESH_ORDER_LIST case
        // rereads the filter and reloads the tab counts.
        EventAction action = new EventAction<>(EventType.FM_REFRESH_ORDER_LIST);
        EventBusManager.getInstance().post(action);
    }

    /**
     * 刷新某个Fragment
     */
    private void refreshFragmentData(String orderId) {
        // Tab 0 is treated as the all-orders tab. Example with tab 2 selected: fragment 2 drops
        // the order locally and every other fragment reloads; with tab 0 selected, every fragment
        // reloads. Counts then reload with isRefresh false, which lowers the selected badge by one
        // instead of taking the server value. An empty id or an empty fragment list does nothing,
        // not even the count update.
        if (!CollectionUtils.isEmpty(orderListFragments) && !TextUtils.isEmpty(orderId)) {
            int selectedTabPosition = mTlOrderStatus.getSelectedTabPosition();
            for (int i = 0; i < orderListFragments.size(); i++) {
                if (isManager) {
                    //经理
                    FmManagerOrderListFragment fragment = (FmManagerOrderListFragment) orderListFragments.get(i);
                    if (selectedTabPosition != 0) {
                        //不在全部的tab
                        if (i == selectedTabPosition) {
                            fragment.removeItemByOrderId(orderId);
                        } else {
                            //界面数据刷新
                            fragment.refreshListData();
                        }
                    } else {
                        //界面数据刷新
                        fragment.refreshListData();
                    }
                } else {
                    //员工
                    FmEmployeeOrderListFragment fragment = (FmEmployeeOrderListFragment) orderListFragments.get(i);
                    if (selectedTabPosition != 0) {
                        //不在全部的tab
                        if (i == selectedTabPosition) {
                            fragment.removeItemByOrderId(orderId);
                        } else {
                            //界面数据刷新
                            fragment.refreshListData();
                        }
                    } else {
                        //界面数据刷新
                        fragment.refreshListData();
                    }

                }
            }

            //无论怎样都得刷新订单数量
            getTabOrderCount(false);
        }

    }

    /**
     * 刷新结束时的调整方法，需要嵌套在下拉或者上拉刷新回调方法中
     */
    public void endRefreshEverything() {
        // Stops both the refresh and the load-more indicator, since either gesture may be the one
        // pending; does nothing while mRefreshLayout is null.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    /**
     * 初始化图表Fragment
     */
    private void initTopCharFragment() {
        // The chart pager always has two pages: the plan chart first, then a maintain chart chosen
        // by the account tag alone, so an employee with fold permission still gets the staff
        // chart. Each chart starts from the region list of the saved filter.
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        boolean isManagerAccount = false;
        if (userInfo != null
                && (userInfo.getHkAccountTag() == 7)) {
            //是否为经理账号
            isManagerAccount = true;
        }

        FmOrderListFilterBean loadFilter = OrderFilterUtils.loadFilter();
        ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList = loadFilter.getRegionVoList();

        //计划单图表同用
        managerPlanChartFragment = FmManagerPlanChartFragment.newInstance(regionVoList);
        mFragments.add(managerPlanChartFragment);
        if (isManagerAccount) {
            //经理维修单
            managerMaintainChartFragment = FmManagerMaintainChartFragment.newInstance(regionVoList);
            mFragments.add(managerMaintainChartFragment);
        } else {
            //员工维修单
            staffMaintainChartFragment = FmStaffMaintainChartFragment.newInstance(regionVoList);
            mFragments.add(staffMaintainChartFragment);
        }
        mTopChartAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);

        // Tabs are cleared before binding, so the tab count matches the adapter's page count used
        // in the loop below.
        mTabOrderType.removeAllTabs();
        mVpChatData.setAdapter(mTopChartAdapter);
        mTabOrderType.setupWithViewPager(mVpChatData);

        for (int i = 0; i < mTopChartAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabOrderType.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.fm_chart_tab_item);
            }
        }

        // Needs at least one chart page, which the two pages added above provide.
        mTabOrderType.getTabAt(0).select();
    }

    /**
     * Sets up the refresh layout, the status tabs and the two filter checkboxes, and shows search
     * only for accounts whose tag is not 7.
     */
    private void setView() {
        //设置刷新头部和底部
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));

        // Auto load-more is off, so more pages load only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down reloads the badges from the server, then only the visible fragment,
                // then the charts through the event bus.
                getTabOrderCount(true);

                if (isManager) {
                    //经理数据刷新
                    ((FmManagerOrderListFragment) orderListFragments.get(mTlOrderStatus.getSelectedTabPosition())).refreshListData();
                } else {
                    //员工数据刷新
                    ((FmEmployeeOrderListFragment) orderListFragments.get(mTlOrderStatus.getSelectedTabPosition())).refreshListData();
                }

                //图表刷新
                notifyCharFragmentRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more touches only the visible fragment; the tab position is used as the
                // fragment index.
                if (isManager) {
                    //经理数据加载更多
                    ((FmManagerOrderListFragment) orderListFragments.get(mTlOrderStatus.getSelectedTabPosition())).loadMoreData();
                } else {
                    //员工数据加载更多
                    ((FmEmployeeOrderListFragment) orderListFragments.get(mTlOrderStatus.getSelectedTabPosition())).loadMoreData();
                }
            }
        });

        if (tabNames != null && tabNames.length > 0) {
            // The status tabs come from the order pager's adapter. Each then gets a custom view
            // whose tv_tab_title holds the name and whose tv_order_number is later filled in by
            // getTabOrderCount.
            mVpOrderList.setAdapter(mVpOrderListAdapter);
            mTlOrderStatus.setupWithViewPager(mVpOrderList);

            //tabNames是订单类型
            for (int i = 0; i < tabNames.length; i++) {
                TabLayout.Tab tab = mTlOrderStatus.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.pc_order_list_tab);
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                    textView.setText(tabNames[i]);
                }
            }
            mTlOrderStatus.getTabAt(DEFAULT_SELECTED_TAB_INDEX).select();
        }

        if (filterBean != null) {
            // The stored statuses are ints, and any non-zero value means checked.
            mCbDoneByMe.setChecked(filterBean.getDoneByMeCheckedStatus() != 0);
            mCbCreatedByMe.setChecked(filterBean.getCreatedByMeCheckedStatus() != 0);
            // The listeners are attached after the setChecked calls above, so restoring the saved
            // state does not save the filter again or post a refresh.
            mCbCreatedByMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    filterBean.setCreatedByMeCheckedStatus(isChecked ? 1 : 0);
                    OrderFilterUtils.saveFilter(filterBean);
                    notifyFragmentRefresh();
                }
            });
            mCbDoneByMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    filterBean.setDoneByMeCheckedStatus(isChecked ? 1 : 0);
                    OrderFilterUtils.saveFilter(filterBean);
                    notifyFragmentRefresh();
                }
            });
        }

        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        boolean isManagerAccount = false;
        if (userInfo != null
                && (userInfo.getHkAccountTag() == 7)) {
            //是否为经理账号
            isManagerAccount = true;
        }
        //只允许员工账号进行搜索
        if (!isManagerAccount) {
            // Shown only for accounts without tag 7, including employees that run in manager mode
            // through fold permission.
            mLlSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图表页面刷新
     */
    private void notifyCharFragmentRefresh() {
        // Chart fragments reload on FM_REFRESH_ORDER_CHART; here only pull-down refresh posts it.
        EventAction action = new EventAction<>(EventType.FM_REFRESH_ORDER_CHART);
        EventBusManager.getInstance().post(action);
    }

    /**
     * 功能描述：扫一扫
     */
    private void scan() {
        // Offers QR and NFC scanning. The QR result comes back as a QRCODE_CALLBACK event tagged
        // fmOrderList. The NFC read uses the tag nfc_new_fm_inspection, which does not match the
        // fmOrderList check in onEventBusListener.
        new ActionSheetDialog(this).addSheetItem("扫描二维码", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmOrderList");
                    }
                }).addSheetItem("扫描NFC", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        NfcReader.getInstance().readNfc(mContext, "nfc_new_fm_inspection");
                    }
                }).builder().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The popup is dismissed so it does not outlive the window it is anchored to.
        if (typePopup != null) {
            typePopup.dismiss();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 同步数据
     */
    private void syncData() {
        // Entry point of the sync chain. It rejects double taps and offline use, zeroes every
        // counter and page number the chain shares, and disables the button until the result
        // dialog is closed.
        if (ButtonUtils.isFastDoubleClick(R.id.drag_btn_sync)) {
            //快速点击事件
            return;
        }

        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            //无网络
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            return;
        }

        //初始化需要同步的数量
        needSyncCommunityCount = 0;
        needSyncOrderCount = 0;
        needSyncTotalCount = 0;
        needUploadOrderTotalCount = 0;
        uploadOrderSuccessCount = 0;
        syncProgress = 0;
        // pageNo drives syncOrder's paging for each status, and syncQrPageNum drives the QR pages
        // of each region.
        pageNo = 1;
        syncQrPageNum = 1;

        mDragBtnSync.setEnabled(false);

        //获取物业经理的全部小区列表
        getFmOrderCommunityList();
        //上传机构信息更新结果
        FmRequestApi.queryOrganInfo(new HttpRequestAbstractCallBack() {
            // The organisation info request runs alongside the chain, and its result is not used
            // here.
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
            }
        });
    }

    /**
     * 获取物业经理管理的全部小区列表
     */
    private void getFmOrderCommunityList() {
        // Shows the loading dialog, which is closed on the later paths through dialogOff. Both
        // successful and cached responses go through initCommunityResponse; on failure the region
        // step is skipped and only orders are synced.
        dialogOn();
        //获取用户下的工单小区等信息
        FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initCommunityResponse(result);
            }

            @Override
            public void onCacheCallBack(String result) {
                //初始化只用于本地数据
                initCommunityResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                getSyncOrderCount();
            }
        });
    }

    /**
     * Merges the server regions into the local store, then reads the local file back and keeps
     * regions that have both an id and a name. Regions of types 3, 5 and 6 are also copied into
     * three update-request lists, with an empty update time sent as "0".
     */
    private void initCommunityResponse(String result) {
        //如果成功，又走了这个方法
        NewFmCommunityBean bean = JSON.parseObject(result, NewFmCommunityBean.class);
        if (bean == null) {
            //置空小区总数
            needSyncCommunityCount = 0;
            // A null parse result skips all region work and goes straight to counting orders.
            dialogOff();
            //开始同步订单
            getSyncOrderCount();
        } else {
            //拿到小区对象之后，先更新本地小区
            CommunityStore.mergeCommunityRegions(result);

            //优先拿本地的小区数据
            String localCommunityResult = OfflineFileUtils.readOfflineFile("fm/offline/region", "communityforbase");
            NewFmCommunityBean localCommunityBean = JSON.parseObject(localCommunityResult, NewFmCommunityBean.class);
            // The regions come from the local file that mergeCommunityRegions updates, not from
            // the response itself.
            ArrayList<NewFmCommunityBean.RegionlistBean> regionlist = localCommunityBean.getRegionlist();
            ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateRequestCommunity = new ArrayList<>();
            //获取水电小区
            updateMeterRegionList = new ArrayList<>();
            //获取扫码小区
            updateQrCodeRegionList = new ArrayList<>();
            //进行小区类型筛选
            mFmOrderCommunityList.clear();
            // Example: a type-3 region with no update time goes into mFmOrderCommunityList and
            // into updateRequestCommunity with time "0". A type-4 region goes only into
            // mFmOrderCommunityList and is later counted as synced in syncItem.
            for (int i = 0, size = regionlist.size(); i < size; i++) {
                NewFmCommunityBean.RegionlistBean regionlistBean = regionlist.get(i);
                if (!TextUtils.isEmpty(regionlistBean.getRegionId())
                        && !TextUtils.isEmpty(regionlistBean.getRegionName())) {

                    mFmOrderCommunityList.add(regionlistBean);
                    //筛选小区（设备）
                    if (regionlistBean.getRegionType() == 3) {
                        UpdateRequestCommunityBean.RegionlistBean communityBean = new UpdateRequestCommunityBean.RegionlistBean();

                        if (TextUtils.isEmpty(regionlistBean.getUpdatatime())) {
                            communityBean.setUpdatatime("0");
                        } else {
                            communityBean.setUpdatatime(regionlistBean.getUpdatatime());
                        }
                        communityBean.setRegionId(regionlistBean.getRegionId());

                        updateRequestCommunity.add(communityBean);
                    }

                    //筛选小区(水电)
                    if (regionlistBean.getRegionType() == 5) {
                        UpdateRequestCommunityBean.RegionlistBean meterCommunityBean = new UpdateRequestCommunityBean.RegionlistBean();

                        if (TextUtils.isEmpty(regionlistBean.getUpdatatime())) {
                            meterCommunityBean.setUpdatatime("0");
                        } else {
                            meterCommunityBean.setUpdatatime(regionlistBean.getUpdatatime());
                        }
                        meterCommunityBean.setRegionId(regionlistBean.getRegionId());

                        updateMeterRegionList.add(meterCommunityBean);
                    }

                    //筛选小区(扫码巡检)
                    if (regionlistBean.getRegionType() == 6) {
                        UpdateRequestCommunityBean.RegionlistBean meterCommunityBean = new UpdateRequestCommunityBean.RegionlistBean();

                        if (TextUtils.isEmpty(regionlistBean.getUpdatatime())) {
                            meterCommunityBean.setUpdatatime("0");
                        } else {
                            meterCommunityBean.setUpdatatime(regionlistBean.getUpdatatime());
                        }
                        meterCommunityBean.setRegionId(regionlistBean.getRegionId());

                        updateQrCodeRegionList.add(meterCommunityBean);
                    }
                }

            }

            //如果用户没有设施（工单）小区
            if (mFmOrderCommunityList.isEmpty()) {
                // With no regions the pruning requests are skipped. Otherwise the region count
                // starts at the list size, and the pruning requests for types 3, 5 and 6 run in
                // that order.
                dialogOff();
                //开始同步订单
                getSyncOrderCount();
            } else {
                //变量保存需要同步小区的数量
                needSyncCommunityCount += mFmOrderCommunityList.size();
                //更新小区（设备）
                initFmOrderFacilityUpdateRequest(updateRequestCommunity);
            }


        }
    }

    /**
     * 获取待同步订单的数量，同步时使用
     */
    private void getSyncOrderCount() {
        // Sums the three status counts that syncOrder later downloads; the sum sets both the
        // progress maximum and the number of orders left. On failure needSyncOrderCount stays 0
        // and the dialog still opens.
        ArrayList<Integer> roleType = new ArrayList<>();
        roleType.add(10);
        roleType.add(11);
        FmRequestApi.queryOrdersByCategory(roleType, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                FmEmployeeOrderListBean employeeOrderListBean = JSON.parseObject(result, FmEmployeeOrderListBean.class);
                if (employeeOrderListBean != null) {
                    waitAssignCount = employeeOrderListBean.getWaitAssignCount();
                    receivedCount = employeeOrderListBean.getReceivedCount();
                    processingCount = employeeOrderListBean.getProcessingCount();
                    needSyncOrderCount = waitAssignCount + receivedCount + processingCount;
                }
                dialogOff();
                //显示同步的dialog
                showSyncDialog();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                dialogOff();
                //显示同步的dialog
                showSyncDialog();
            }
        });
    }

    /**
     * 物业管家查询订单-更新小区更新的数据
     */
    private void initFmOrderFacilityUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateRequestCommunity) {
        // First pruning step, for type-3 regions; on failure nothing is removed and the type-5
        // step starts.
        FmRequestApi.updateCommunityRegions(updateRequestCommunity, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(3, result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                initFmOrderMeterUpdateRequest(updateMeterRegionList);
            }
        });
    }

    /**
     * 根据设备更新接口抽取出不需要同步基础数据的小区
     *
     * @param regionType 小区的类型
     */
    private void initEquipmentUpdateResponse(int regionType, String result) {
        // Removes regions of the given type that the response marks as not updated, lowering
        // needSyncCommunityCount for each one. It then starts the next step: 3 leads to 5, 5 to 6,
        // and 6 to the order count. Example: 4 regions, 2 of them type 3 with one not updated,
        // leaves 3 regions and a count of 3.
        if (!TextUtils.isEmpty(result)) {
            FmEquipmentUpdateBean fmEquipmentUpdateBean = JSON.parseObject(result, FmEquipmentUpdateBean.class);

            if (fmEquipmentUpdateBean != null && !CollectionUtils.isEmpty(fmEquipmentUpdateBean.getEquipmentUpdateVOList())) {
                List<FmEquipmentUpdateBean.EquipmentUpdateVOListBean> equipmentUpdateVOList = fmEquipmentUpdateBean.getEquipmentUpdateVOList();

                List<NewFmCommunityBean.RegionlistBean> removeList = new ArrayList<>();
                for (FmEquipmentUpdateBean.EquipmentUpdateVOListBean bean : equipmentUpdateVOList) {
                    for (NewFmCommunityBean.RegionlistBean listBean : mFmOrderCommunityList) {
                        if (listBean.getRegionType() == regionType) {
                            if (listBean.getRegionId().equals(bean.getRegionId())) {
                                if (!bean.isUpdata()) {
                                    needSyncCommunityCount--;

                                    removeList.add(listBean);
                                }
                            }
                        }
                    }
                }

                // Regions are removed after both loops, because removing them inside the for-each
                // over mFmOrderCommunityList would throw ConcurrentModificationException.
                if (!CollectionUtils.isEmpty(removeList)) {
                    mFmOrderCommunityList.removeAll(removeList);
                }
            }
        }

        if (regionType == 3) {
            //物业管家查询订单-更新小区更新的数据(水电)
            initFmOrderMeterUpdateRequest(updateMeterRegionList);
        } else if (regionType == 5) {
            //物业管家查询订单-更新小区更新的数据(扫码)
            initFmQrCodeUpdateRequest(updateQrCodeRegionList);
        } else if (regionType == 6) {
            //开始同步订单
            getSyncOrderCount();
        }
    }

    /**
     * 物业管家查询订单-更新小区更新的数据(水电)
     */
    private void initFmOrderMeterUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateRequestCommunity) {
        // Second pruning step, for type-5 regions; on failure the type-6 step starts.
        FmRequestApi.addCommunityRegions(updateRequestCommunity, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(5, result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                initFmQrCodeUpdateRequest(updateQrCodeRegionList);
            }
        });
    }

    /**
     * 物业管家查询订单-更新小区更新的数据(扫码)
     */
    private void initFmQrCodeUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> updateRequestCommunity) {
        // Third pruning step, for type-6 regions; on failure order counting starts at once.
        FmRequestApi.addCommunityRegions(updateRequestCommunity, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(6, result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                //开始同步订单
                getSyncOrderCount();
            }
        });
    }

    /**
     * 显示同步时的dialog
     */
    private void showSyncDialog() {
        //离线数据中的订单1.正常创建订单数据 2.调转计划单申请数据
        final List<FmCreateOrderRequestBean> createJobDatas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        // Offline orders from two stores count towards the upload total: created orders from
        // FmCreateOrderDao and pending jobs from OfflineJobManager.
        if (!CollectionUtils.isEmpty(createJobDatas)) {
            needUploadOrderTotalCount += createJobDatas.size();
        }

        final List<OfflineJobBean> planOrderList = OfflineJobManager.getInstance().getPendingJobs();
        if (!CollectionUtils.isEmpty(planOrderList)) {
            needUploadOrderTotalCount += planOrderList.size();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.fm_dialog_order_sync, null);
        syncDialog = DialogUtil.showDialogWithView(mContext, view);
        // Not cancelable, so only the close button or a tip link dismisses it and re-enables the
        // sync button.
        syncDialog.setCancelable(false);
        syncProgressView = (SyncProgressView) view.findViewById(R.id.sync_progress_view);
        ivSyncStatus = (ImageView) view.findViewById(R.id.iv_sync_status);
        tvSyncResult = (TextView) view.findViewById(R.id.tv_sync_result);

        LinearLayout llOfflineOrder = (LinearLayout) view.findViewById(R.id.ll_offline_order);
        tvSubmitCount = (TextView) view.findViewById(R.id.tv_submit_count);
        tvSubmitCountTotal = (TextView) view.findViewById(R.id.tv_submit_count_total);
        //下载数量
        tvDownCount = (TextView) view.findViewById(R.id.tv_down_count);
        tvDownCountTotal = (TextView) view.findViewById(R.id.tv_down_count_total);
        llSyncResultTip = (LinearLayout) view.findViewById(R.id.ll_sync_result_tip);
        tvSyncResultTip = (TextView) view.findViewById(R.id.tv_sync_result_tip);
        viewLine = view.findViewById(R.id.view_line);
        tvCloseBtn = (TextView) view.findViewById(R.id.tv_close_btn);

        //设置离线工单
        if (needUploadOrderTotalCount > 0) {
            llOfflineOrder.setVisibility(View.VISIBLE);
        }
        //计算需要同步的总量
        needSyncTotalCount = needSyncCommunityCount + needSyncOrderCount;
        // Example: 2 offline orders, 3 regions left and 40 orders give a maximum of 45. Each
        // upload, finished region and downloaded order adds to syncProgress against that maximum.
        syncProgressView.setMax(needUploadOrderTotalCount + needSyncTotalCount);
        //初始化进度信息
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

        // The tip area first shows a fixed notice that setSyncResultView later replaces with the
        // result text; LinkMovementMethod makes the clickable spans in that text respond to taps.
        llSyncResultTip.setVisibility(View.VISIBLE);
        tvSyncResultTip.setText(Util.getString(R.string.fm_sync_data_tip));
        tvSyncResultTip.setMovementMethod(LinkMovementMethod.getInstance());

        //展示dialog
        syncDialog.show();

        //需要同步的小区迭代器
        syncIterator = mFmOrderCommunityList.iterator();
        //提交订单
        if (!CollectionUtils.isEmpty(createJobDatas)) {
            //提交订单
            OrderSubmitter submitter = new OrderSubmitter(createJobDatas, new OrderSubmitter.SubmitCallback() {
                @Override
                public void onOrderSubmitted(FmCreateOrderRequestBean createJobData) {
                    //订单提交成功
                    uploadOrderSuccessCount++;
                    // Each created order that is submitted counts as one upload and one progress
                    // step.
                    tvSubmitCount.setText("" + uploadOrderSuccessCount);
                    syncProgress++;
                    syncProgressView.setProgress(syncProgress);
                }

                @Override
                public void onFinished() {
                    //提交计划单申请
                    tvSubmitCount.setText("" + uploadOrderSuccessCount);
                    uploadPlanOrder(planOrderList);
                }
            });
            // Created orders go first. Their onFinished hands over to uploadPlanOrder, which then
            // starts nextSyncItem, so the region iterator above must exist before this starts.
            submitter.start();
        } else {
            uploadPlanOrder(planOrderList);
        }
    }

    /**
     * 提交计划单申请
     */
    private void uploadPlanOrder(List<OfflineJobBean> pendingJobList) {
        // Submits pending jobs through FmJobSubmitter, counting each finished job as one upload
        // and one progress step. Region sync starts when all jobs are done, or at once when there
        // are none.
        if (!CollectionUtils.isEmpty(pendingJobList)) {
            FmJobSubmitter fmJobSubmitter = new FmJobSubmitter(pendingJobList, true, 3,
                    new FmJobSubmitter.JobCallback() {
                        @Override
                        public void onJobFinished(OfflineJobBean fmFinishJobBean) {
                            uploadOrderSuccessCount++;
                            tvSubmitCount.setText("" + uploadOrderSuccessCount);
                            syncProgress++;
                            syncProgressView.setProgress(syncProgress);
                        }

                        @Override
                        public void onAllFinished() {
                            tvSubmitCount.setText("" + uploadOrderSuccessCount);
                            //同步小区或者订单
                            nextSyncItem();
                        }
                    });
            fmJobSubmitter.processCurrentJob();
        } else {
            //同步小区或者订单
            nextSyncItem();
        }
    }

    /**
     * 获取同步结果提示
     */
    private SpannableString getUploadResultTip() {
        // Builds the failure text from three checks: fewer uploads than planned, regions still
        // counted in needSyncCommunityCount, and orders still counted in needSyncOrderCount. It
        // also shows the /total labels next to the counters. Empty text means full success.
        StringBuilder str = new StringBuilder();
        //提交订单情况
        if (needUploadOrderTotalCount != uploadOrderSuccessCount) {
            str.append(Util.getString(R.string.fm_upload_order_fail_tip));
            str.append(",");

            tvSubmitCountTotal.setVisibility(View.VISIBLE);
            tvSubmitCountTotal.setText("/" + needUploadOrderTotalCount);
        }
        //下载小区
        if (needSyncCommunityCount != 0) {
            str.append(Util.getString(R.string.fm_sync_basic_data_fail_tip));
            str.append(",");
            tvDownCountTotal.setVisibility(View.VISIBLE);
            // Both download checks show the same total, regions plus orders, next to tvDownCount.
            tvDownCountTotal.setText("/" + needSyncTotalCount);
        }
        //下载订单
        if (needSyncOrderCount != 0) {
            str.append(Util.getString(R.string.fm_sync_order_fail_tip));
            tvDownCountTotal.setVisibility(View.VISIBLE);
            tvDownCountTotal.setText("/" + needSyncTotalCount);
        }

        String strText = str.toString();
        if (!TextUtils.isEmpty(strText) && strText.endsWith(",")) {
            // Drops the comma left after the last part; the order part adds none.
            str.deleteCharAt(str.length() - 1);
        }
        SpannableString spString = new SpannableString(str.toString());
        // Each phrase searched for is four characters long, matching the span end of index plus 4
        // below. For base data, lastIndexOf makes the span mark the phrase's last occurrence.
        final int offlineDataIndex = str.indexOf("离线数据");
        final int baseDataIndex = str.lastIndexOf("基础数据");
        final int resyncIndex = str.indexOf("重新同步");

        //离线数据
        if (offlineDataIndex != -1) {
            // Each link closes the dialog and re-enables sync before it opens its target; the
            // resync link runs syncData again.
            spString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);
                    //同步离线数据
                    CrmLoginLauncher.launchOffline(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));
                    ds.setUnderlineText(false);
                }
            }, offlineDataIndex, offlineDataIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //基础数据
        if (baseDataIndex != -1) {
            spString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);
                    CrmLoginLauncher.launchUpdate(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));
                    ds.setUnderlineText(false);
                }
            }, baseDataIndex, baseDataIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //重新同步
        if (resyncIndex != -1) {
            spString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    syncDialog.dismiss();
                    mDragBtnSync.setEnabled(true);
                    //重新同步
                    syncData();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColor(R.color.c_4f9efa));
                    ds.setUnderlineText(false);
                }
            }, resyncIndex, resyncIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spString;
    }

    /**
     * 同步下一个小区或者订单
     */
    private void nextSyncItem() {
        // Drives the region loop: each region's chain ends here, whether it succeeded or not. When
        // no region is left, it moves on to orders, starting with status 1. Without a network the
        // sync ends at once with the result view.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            //无网络
            setSyncResultView();
            return;
        }
        // The iterator is never reset during a sync, so each region is visited once.
        if (syncIterator.hasNext()) {
            //有下一个小区需要同步
            NewFmCommunityBean.RegionlistBean listBean = syncIterator.next();
            syncItem(listBean);
        } else {
            //开始同步订单
            syncOrder(1);
        }
    }

    /**
     * Marks one region as done. tvDownCount shows the work done so far as the total minus what is
     * left. Example: total 10 with 6 orders and 4 regions gives 10 - 6 - 3 = 1 after the first
     * region.
     */
    private void setProgress() {
        needSyncCommunityCount--;
        syncProgress++;

        syncProgressView.setProgress(syncProgress);
        tvDownCount.setText(String.valueOf(needSyncTotalCount - needSyncOrderCount - needSyncCommunityCount));
    }

    /**
     * 同步小区的具体实现：按小区类型同步对应的基础数据
     */
    private void syncItem(NewFmCommunityBean.RegionlistBean regionlistBean) {
        //小区类型regionType：3.物业(设施) 5.物业(水电) 6.物业(扫码)
        int regionType = regionlistBean.getRegionType();
        // Each branch's chain calls setProgress only when all of its requests succeed and calls
        // nextSyncItem either way. A region that fails therefore stays in needSyncCommunityCount,
        // and the result reports a base data failure.
        if (regionType == 3) {
            //同步设施/机构基础数据
            synFmOrderFacilityData(regionlistBean);
        } else if (regionType == 5) {
            //水电抄表
            synFmOrderMeterData(regionlistBean);
        } else if (regionType == 6) {
            //扫码巡检
            synFmMasterData(regionlistBean);
        } else {
            // Nothing to download for this region type; it counts as synced.
            setProgress();
            nextSyncItem();
        }

    }

    /**
     * 同步某种状态的订单
     */
    private void syncOrder(final int orderStatus) {
        // Pages through the orders of one status and stores each page in SyncPlanCache. The cache
        // for a status is cleared before its first page, so pages from an earlier sync do not
        // linger. Manager and employee mode differ only in the request used.
        if (pageNo == 1) {
            //每种状态的订单缓存第一页之前，都先清空对应的缓存，留待同步的时候存储
            SyncPlanCache.deleteSyncPlan(isManager, orderStatus);
        }

        ArrayList<Integer> roleType = new ArrayList<>();
        // Role types 10 and 11 are sent with every order request, as in getSyncOrderCount.
        roleType.add(10);
        roleType.add(11);
        if (isManager) {
            //查询物业经理订单列表
            FmRequestApi.queryOrdersByRoleType(roleType, orderStatus, pageNo, pageSize, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // An empty body counts as no orders for this status.
                    if (TextUtils.isEmpty(result)) {
                        //订单列表为空
                        nextStatusOrderSync(orderStatus);
                    } else {
                        //订单同步结果存入本地
                        SyncPlanCache.saveSyncPlan(isManager, orderStatus, pageNo, result);
                        FmManagerOrderBean fmManagerOrderBean = JSON.parseObject(result, FmManagerOrderBean.class);
                        //不为空需要递归调用，直到全部同步完成
                        if (fmManagerOrderBean != null) {
                            int totalCount = fmManagerOrderBean.getTotalCount();
                            // Example with pageSize 20 and 45 orders: pages 1 and 2 each add 20,
                            // and on page 3 the remainder 45 - 2 × 20 = 5 is added, for 45 in all.
                            if (pageNo * pageSize < totalCount) {
                                //还有下一页,重复调用查询方法,同步订单时，一次同步一页就好了
                                pageNo++;
                                // pageNo is already advanced, so this requests the next page. The
                                // call returns before its response arrives, so the progress lines
                                // below still run for the page just stored.
                                syncOrder(orderStatus);
                                //已经同步完一页数据
                                syncProgress += pageSize;
                                //还有多少条数据需要同步
                                needSyncOrderCount -= pageSize;
                                syncProgressView.setProgress(syncProgress);
                                tvDownCount.setText(String.valueOf(needSyncTotalCount - needSyncOrderCount - needSyncCommunityCount));
                            } else {
                                //此种状态的订单同步完毕，下一种状态
                                //同步完最后一页或者唯一一页
                                long remainCount = 0;
                                if (orderStatus == 1) {
                                    // The remainder comes from the count fetched by
                                    // getSyncOrderCount, not from the page size, so the totals
                                    // balance when that count matches the pages.
                                    remainCount = waitAssignCount - ((pageNo - 1) * pageSize);
                                } else if (orderStatus == 2) {
                                    remainCount = receivedCount - ((pageNo - 1) * pageSize);
                                } else if (orderStatus == 3) {
                                    remainCount = processingCount - ((pageNo - 1) * pageSize);
                                }
                                syncProgress += remainCount;
                                needSyncOrderCount -= remainCount;
                                syncProgressView.setProgress(syncProgress);
                                tvDownCount.setText(String.valueOf(needSyncTotalCount - needSyncOrderCount - needSyncCommunityCount));
                                nextStatusOrderSync(orderStatus);
                            }
                        }

                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg) {
                    //开始同步下一个状态的订单
                    nextStatusOrderSync(orderStatus);
                }
            });
        } else {
            //查询员工订单列表
            FmRequestApi.queryOrdersByCategoryStatus(roleType, orderStatus, pageNo, pageSize, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    FmEmployeeOrderListBean fmEmployeeOrderListBean = JSON.parseObject(result, FmEmployeeOrderListBean.class);

                    if (TextUtils.isEmpty(result)) {
                        //订单列表为空
                        nextStatusOrderSync(orderStatus);
                    } else {
                        //订单同步结果存入本地
                        SyncPlanCache.saveSyncPlan(isManager, orderStatus, pageNo, result);
                        //不为空需要递归调用，直到全部同步完成
                        if (fmEmployeeOrderListBean != null) {
                            int totalCount = fmEmployeeOrderListBean.getTotalCount();

                            // Same paging and progress arithmetic as the manager branch above.
                            if (pageNo * pageSize < totalCount) {
                                //还有下一页,重复调用查询方法,同步订单时，一次同步一页就好了
                                pageNo++;
                                syncOrder(orderStatus);
                                //已经同步完一页数据
                                syncProgress += pageSize;
                                //还有多少条数据需要同步
                                needSyncOrderCount -= pageSize;
                                syncProgressView.setProgress(syncProgress);
                                tvDownCount.setText(String.valueOf(needSyncTotalCount - needSyncOrderCount - needSyncCommunityCount));
                            } else {
                                //此种状态的订单同步完毕，下一种状态
                                //同步完最后一页或者唯一一页
                                long remainCount = 0;
                                if (orderStatus == 1) {
                                    remainCount = waitAssignCount - ((pageNo - 1) * pageSize);
                                } else if (orderStatus == 2) {
                                    remainCount = receivedCount - ((pageNo - 1) * pageSize);
                                } else if (orderStatus == 3) {
                                    remainCount = processingCount - ((pageNo - 1) * pageSize);
                                }
                                syncProgress += remainCount;
                                needSyncOrderCount -= remainCount;
                                syncProgressView.setProgress(syncProgress);
                                tvDownCount.setText(String.valueOf(needSyncTotalCount - needSyncOrderCount - needSyncCommunityCount));
                                nextStatusOrderSync(orderStatus);
                            }
                        }

                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg) {
                    //开始同步下一个状态的订单
                    nextStatusOrderSync(orderStatus);
                }
            });
        }

    }

    /**
     * 同步完某种状态的订单，开始同步下一个状态的订单
     */
    private void nextStatusOrderSync(int orderStatus) {
        // Resets paging for the new status; statuses run 1, 2, 3 and then the result view.
        pageNo = 1;
        if (orderStatus == 1) {
            syncOrder(2);
        } else if (orderStatus == 2) {
            syncOrder(3);
        } else if (orderStatus == 3) {
            //同步结果展示
            setSyncResultView();
        }
    }

    /**
     * 同步结果展示
     */
    private void setSyncResultView() {
        // Replaces the progress bar with the result. The failure icon appears only if the tip
        // contains 下载 (download); upload-only failures keep the success icon and text but still
        // show the tip.
        syncProgressView.setVisibility(View.GONE);
        ivSyncStatus.setVisibility(View.VISIBLE);
        tvSyncResult.setVisibility(View.VISIBLE);
        tvCloseBtn.setVisibility(View.VISIBLE);

        //获取同步结果提示
        SpannableString sb = getUploadResultTip();
        if (TextUtils.isEmpty(sb)) {
            //无提示，成功
            llSyncResultTip.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);

            tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
        } else {
            //有提示，失败
            if (sb.toString().contains("下载")) {
                //下载失败，展示失败提示
                tvSyncResult.setText(Util.getString(R.string.pc_sync_fail_result_tip));
                ivSyncStatus.setImageResource(R.drawable.pc_sync_failure_icon);
            } else {
                ivSyncStatus.setImageResource(R.drawable.pc_sync_success_icon);
                tvSyncResult.setText(Util.getString(R.string.pc_sync_success_result_tip));
            }
            viewLine.setVisibility(View.GONE);
            llSyncResultTip.setVisibility(View.VISIBLE);
            tvSyncResultTip.setText(sb);
        }
    }

    /**
     * 物业管家查询订单-组群数据获取完成后同步设施+机构（工程部）
     */
    private void synFmOrderFacilityData(final NewFmCommunityBean.RegionlistBean regionlistBean) {

        //更新本地小区的更新时间
        updateFmOrderRegionTime(regionlistBean.getRegionId(), regionlistBean.getRegionType());
        //查询区域的详情信息
        updateGroupData(regionlistBean.getRegionId());
        //1，更新小区数据
        FmRequestApi.queryRegionDetail(regionlistBean.getRegionId(), new HttpRequestAbstractCallBack() {
            // The type-3 chain runs the update-time and region-info calls first, then region
            // detail, organ status and organ summary in turn; only the last success counts the
            // region.
            @Override
            public void onSuccessCallBack(String result) {
                //获取设施树
               synFmMainPartTreeData(regionlistBean);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                //2.开始同步下一个小区
                nextSyncItem();
            }
        });
    }

    /**
     * 物业水电抄表-查小区水电抄表总览数据的详情
     */
    private void synFmOrderMeterData(NewFmCommunityBean.RegionlistBean regionlistBean) {
        //更新本地小区的更新时间
        updateFmOrderRegionTime(regionlistBean.getRegionId(), regionlistBean.getRegionType());
        //查询区域的详情信息
        updateGroupData(regionlistBean.getRegionId());
        // The type-5 chain has a single request after the shared update-time and region-info
        // calls.
        FmRequestApi.queryRegionSummary(regionlistBean.getRegionId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                setProgress();
                nextSyncItem();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                nextSyncItem();
            }
        });
    }

    /**
     * 获取设备树
     */
    private void synFmMainPartTreeData(final NewFmCommunityBean.RegionlistBean regionlistBean) {

        // Second link of the type-3 chain: success continues with synFmNotEquipReason, and failure
        // leaves the region uncounted.
        FmRequestApi.queryOrganStatus(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                //获取门类任务组
                synFmNotEquipReason(regionlistBean);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                //同步下一个小区
                nextSyncItem();
            }
        });
    }

    /**
     * 同步完小区信息之后，更新本地默认小区的更新时间
     */
    private void updateFmOrderRegionTime(String regionId, int regionType) {

        // Rewrites the local region file with the current time on the entry matching both id and
        // type, so the next sync's pruning requests send this time. It is called at the start of
        // each region's sync.
        String communityResult = OfflineFileUtils.readOfflineFile("fm/offline/region", "communityforbase");
        NewFmCommunityBean bean = JSON.parseObject(communityResult, NewFmCommunityBean.class);
        if (bean != null) {
            List<NewFmCommunityBean.RegionlistBean> regionlist = bean.getRegionlist();
            for (NewFmCommunityBean.RegionlistBean listBean : regionlist) {
                if (listBean.getRegionId().equals(regionId) && listBean.getRegionType() == regionType) {
                    listBean.setUpdatatime(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", TimeUtils.getTimeTampString()));
                }
            }
            OfflineFileUtils.writeOfflineFile("fm/offline/region", "communityforbase", JSON.toJSONString(bean));
        }
    }

    /**
     * 机构：查询小区不能巡检的设备不能巡检的原因
     */
    private void synFmNotEquipReason(final NewFmCommunityBean.RegionlistBean regionlistBean) {
        // Last link of the type-3 chain, and the only place that chain calls setProgress.
        FmRequestApi.queryOrganSummary(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                setProgress();
                nextSyncItem();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                nextSyncItem();
            }
        });
    }

    /**
     * 查询区域的详情信息
     */
    private void updateGroupData(String orgId) {
        // The sync chain does not wait for this request, and its failure is ignored.
        FmRequestApi.queryRegionInfo(orgId, new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                //不做处理
            }
        });
    }

    /**
     * 扫码巡检-获取扫码巡检接口
     */
    private void synFmMasterData(final NewFmCommunityBean.RegionlistBean regionlistBean) {
        //更新本地小区的更新时间
        updateFmOrderRegionTime(regionlistBean.getRegionId(), regionlistBean.getRegionType());

        // Downloads a region's QR inspection data page by page and saves each page with its page
        // number through FmQrCodeCache. The page count comes from the first page: 1200 items at
        // 500 per page give 1200 / 500 = 2 with a remainder, so times = 3. With fewer than 500
        // items, times stays 1 and the first page is also the last.
        FmRequestApi.queryRegionPage(regionlistBean.getRegionId(), 1, syncQrPageNum, syncQrPageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                FmMasterDataQrBean masterDataQrBean = JSON.parseObject(result, FmMasterDataQrBean.class);

                //记录当前页码
                masterDataQrBean.setPageNum(syncQrPageNum);
                String localResult = JSON.toJSONString(masterDataQrBean);
                //获取次数
                if (times == 1) {
                    int totalCount = masterDataQrBean.getTotalCount();
                    if (totalCount / syncQrPageSize >= 1) {
                        //获得总共页数
                        if (totalCount % syncQrPageSize == 0) {
                            times = totalCount / syncQrPageSize;
                        } else {
                            times = totalCount / syncQrPageSize + 1;
                        }
                    }
                }

                // After the last page both counters go back to 1 for the next region, and the base
                // data step starts.
                if (times == syncQrPageNum) {
                    //已经同步到最后一页了，存储最后一页
                    FmQrCodeCache.saveQrCodeFile(regionlistBean.getRegionId(), syncQrPageNum, localResult);

                    //将值回归1
                    syncQrPageNum = 1;
                    //将值回归1
                    times = 1;
                    //进行下一步
                    baseDataPara(regionlistBean);
                } else {
                    //保存分页数据
                    FmQrCodeCache.saveQrCodeFile(regionlistBean.getRegionId(), syncQrPageNum, localResult);
                    //页码自增
                    syncQrPageNum = syncQrPageNum + 1;
                    //进行递归调用
                    synFmMasterData(regionlistBean);
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                // The counters are reset here too, so the next region starts at page 1.
                times = 1;
                syncQrPageNum = 1;
                nextSyncItem();
            }
        });

    }

    /**
     * 查询基础数据
     */
    private void baseDataPara(final NewFmCommunityBean.RegionlistBean regionlistBean) {
        // After the QR pages, base data and then maintenance units are fetched; a failure at
        // either step leaves the region uncounted.
        FmRequestApi.queryRegionByRoles(regionlistBean.getRegionId(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                //获取扫码小区的维护单位
                getMaintenanceUnit(regionlistBean);

            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                //直接进行下一个
                nextSyncItem();
            }
        });
    }

    /**
     * 获取扫码小区的维护单位
     */
    private void getMaintenanceUnit(final NewFmCommunityBean.RegionlistBean regionlistBean) {
        FmRequestApi.queryRegionRoleList(regionlistBean.getRegionId(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // End of the type-6 chain, and the only point where it counts the region.
                setProgress();
                nextSyncItem();

            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                nextSyncItem();
            }
        });
    }

    /**
     * 获取物业经理所有订单的数量
     */
    private void getTabOrderCount(final boolean isRefresh) {
        //获取各状态订单的数量
        FmRequestApi.queryHandledOrders(new HttpRequestAbstractCallBack() {
            // Fills the badges of tabs 1 to 5 from one counts response; tab 0 gets no badge. With
            // isRefresh false, the selected tab instead shows its current value minus one, so 8
            // becomes 7, and a current value of 0 takes the server count.
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                FmEmployeeOrderListBean bean = JSON.parseObject(result, FmEmployeeOrderListBean.class);
                if (bean != null) {
                    if (tabNames == null || tabNames.length <= 0) {
                        return;
                    }
                    int selectedTabPosition = mTlOrderStatus.getSelectedTabPosition();
                    long orderNumber = 0;
                    //从第二个tab开始设置订单数量
                    for (int i = 1; i < tabNames.length; i++) {
                        TabLayout.Tab tab = mTlOrderStatus.getTabAt(i);
                        if (tab != null) {
                            TextView tvOrderTotalNumber = (TextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                            // The cast needs tv_order_number in the tab layout to be an
                            // OrderNumberTextView; getNumberValue returns the value shown before
                            // this update.
                            OrderNumberTextView textView = (OrderNumberTextView) tvOrderTotalNumber;
                            textView.setVisibility(View.VISIBLE);
                            long animationStartNumber = textView.getNumberValue();
                            //各种业务数据
                            switch (i) {
                                case 1:
                                    //待分配
                                    orderNumber = bean.getWaitAssignCount();
                                    break;
                                case 2:
                                    orderNumber = bean.getReceivedCount();
                                    break;
                                case 3:
                                    orderNumber = bean.getProcessingCount();
                                    break;
                                case 4:
                                    //已完成
                                    orderNumber = bean.getFinishedCount();
                                    break;
                                case 5:
                                    //已评价
                                    orderNumber = bean.getEvaluateCount();
                                    break;

                                default:
                                    break;
                            }

                            if (!isRefresh && selectedTabPosition == i) {
                                //非刷新时，所选tab的数量在当前显示值上减一
                                if (animationStartNumber > 0) {
                                    orderNumber = animationStartNumber - 1;
                                }
                            }
                            textView.setShowNumber(orderNumber);
                        }
                    }

                }
            }

            // On failure every badge from tab 1 on is hidden instead of keeping a stale number.
            @Override
            public void onFailureCallBack(HttpException ex, String errorMsg) {
                super.onFailureCallBack(ex, errorMsg);
                for (int i = 1; i < tabNames.length; i++) {
                    TabLayout.Tab tab = mTlOrderStatus.getTabAt(i);
                    if (tab != null) {
                        TextView tvOrderTotalNumber = (TextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                        tvOrderTotalNumber.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
