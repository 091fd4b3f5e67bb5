/*
 * Lists the plan orders tied to a scanned QR code in four tabs, one fragment per tab, and shows
 * each tab's order count. Online counts arrive from the fragments through setTabCount,
 * updateTabCount or setSingleTabCount. Offline, a worker thread loads the cached plan list and
 * filters it by the QR code. Results come back to the main thread as handler messages that fill
 * the fragments, update counts or open the order detail. On the first load, when exactly one order
 * matches, the matching fragment is asked to jump straight to it.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmScanPlanOrderTabAdapter;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.fragment.FmScanPlanOrderFragment;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmToast;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FmScanPlanOrderListActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Message codes read by ActivityHandler to choose the empty-view, tab-fill or detail-jump
     * handling.
     */
    private static final int EMPTY_VIEW = 0x3000;
    private static final int SINGLE_TAB = 0x3002;
    //往详情跳
    private static final int JUMP_DETAIL = 0x3003;

    private FmScanPlanOrderTabAdapter mAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Slot 0 holds fragment type 1 and slot 3 holds type 4, so a slot index is always one less
     * than the fragment type it holds.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by tab position, so title i belongs to the fragment of type i + 1.
     */
    private String[] mTitle = {"待分派", "已接单", "处理中", "全部"};
    private String qrCode;
    public boolean isFirstLoaded = true; //首次加载时需要判断跳往何处

    /**
     * Incremented once per SINGLE_TAB message; shouldJumpFirst acts only when it equals exactly 3.
     */
    private int loadCount = 0;
    /**
     * Loaded from the offline file at most once and then reused by both getOffData and
     * compareOffData.
     */
    private FmPlanListBean mPlanListBean;
    /**
     * These three lists stay null until doWithList builds them for tabs 1, 2 and 3; getOffData
     * treats null as not yet filtered.
     */
    private List<PlanAndInstructorDto.PlanOrderDto> mWaitAssignList;
    private List<PlanAndInstructorDto.PlanOrderDto> mReceivedList;
    private List<PlanAndInstructorDto.PlanOrderDto> mProcessList;
    /**
     * Built during construction on the main thread, so its messages are handled on the main
     * thread; the weak reference lets a pending message skip a finished activity.
     */
    private final ActivityHandler mHandler = new ActivityHandler(this);
    /**
     * Reused by every compareOfflineOrder call.
     */
    private final OfflineTask mRunnable = new OfflineTask(this);

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_scan_plan_order_list);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_plan_order));
        mTabLayout = (TabLayout) findViewById(R.id.tab_planorder_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_planorder_viewPager);
        // With four pages, a limit of 5 keeps every fragment created, so counts and doRefresh
        // reach all of them.
        mViewPager.setOffscreenPageLimit(5);
    }

    private void initTabLayout() {
        //data
        for (int i = 1; i < 5; i++) {
            mFragments.add(FmScanPlanOrderFragment.newInstance(i,qrCode));
        }
        //adapter
        mAdapter = new FmScanPlanOrderTabAdapter(getSupportFragmentManager(), mFragments);
        //viewPager
        mViewPager.setAdapter(mAdapter);
        //tabLayout
        mTabLayout.setupWithViewPager(mViewPager);
        //tabs exist only after setupWithViewPager
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                //set customView
                tab.setCustomView(R.layout.tab_custom_num_item);
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                TextView num = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
                // Every tab starts at "(0)" until the fragments report real counts.
                title.setText(mTitle[i]);
                num.setText("(0)");
            }
        }
        // Forces the first tab to be selected after setup.
        if (mTabLayout != null && mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void getData() {
        // Tabs are built only when the intent carries a non-empty "qrcode" extra; otherwise
        // mAdapter stays null and every count method returns at once.
        qrCode = getIntent().getStringExtra("qrcode");
        if (TextUtils.isEmpty(qrCode)) {
            showToast("无法获取二维码数据！");
        } else {
            initTabLayout();
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_title:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null) {
            switch (event.getType()) {
                case FMJOB_DETAIL_REFRESH_LIST:
                    // Refreshes only when the network is available, since doRefresh is the
                    // fragments' online reload.
                    if (NetWorkUtils.isNetOK(this)) {
                        doRefreshFragment();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks every created fragment to reload; with no QR code the list is empty and nothing
     * happens.
     */
    private void doRefreshFragment() {
        for (int i = 0; i < mFragments.size(); i++) {
            ((FmScanPlanOrderFragment) mFragments.get(i)).doRefresh();
        }
    }

    /**
     * 更新各tab数量，首次加载且只有一条工单时直接跳转
     */
    public void setTabCount(long count1, long count2, long count3, long count4, int position) {
        // Without the adapter or tabs, which exist only after a QR code was read, there is nothing
        // to update.
        if (mAdapter == null || mTabLayout == null) {
            return;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                TextView num = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
                switch (i) {
                    case 0:
                        num.setText("(" + count1 + ")");
                        break;
                    case 1:
                        num.setText("(" + count2 + ")");
                        break;
                    case 2:
                        num.setText("(" + count3 + ")");
                        break;
                    case 3:
                        num.setText("(" + count4 + ")");
                        break;
                    default:
                        break;
                }
            }
        }

        // count4 is treated as the total here; for example counts 1, 0, 0, 1 with position 1 make
        // fragment slot 0 jump, while the same counts with position 2 match no branch and nothing
        // happens.
        if (isFirstLoaded && count4 == 1) {
            FmScanPlanOrderFragment fragment = null;
            if ((int) count1 == 1 && position == 1) { //待分派
                fragment = (FmScanPlanOrderFragment) mFragments.get(0);
            } else if ((int) count2 == 1 && position == 2) { //已接单
                fragment = (FmScanPlanOrderFragment) mFragments.get(1);
            } else if ((int) count3 == 1 && position == 3) { //处理中
                fragment = (FmScanPlanOrderFragment) mFragments.get(2);
            }
            if (fragment != null) {
                fragment.doJump();
            }
        }
    }

    public void setSingleTabCount(long count, int position) {
        // Position 0 stands for the all tab at index 3, and positions 1 to 3 map to indexes 0 to
        // 2; for example position 2 updates index 1.
        if (mAdapter == null || mTabLayout == null) {
            return;
        }

        int index;
        if (position == 0) {
            index = 3;
        } else {
            index = position - 1;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);

        if (tab != null) {
            TextView num = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
            num.setText("(" + count + ")");
        }

        // Checks the auto-jump against the offline lists after each offline tab fill.
        shouldJumpFirst(getWaitCount(), getReceivedCount(), getProcessCount(), getAllCount());
    }

    /**
     * Same position-to-index mapping as setSingleTabCount, but it never checks for the auto-jump.
     */
    public void updateTabCount(long count, int position) {
        if (mAdapter == null || mTabLayout == null) {
            return;
        }

        int index;
        if (position == 0) {
            index = 3;
        } else {
            index = position - 1;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);

        if (tab != null) {
            TextView num = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
            num.setText("(" + count + ")");
        }
    }

    private void shouldJumpFirst(long waitCount, long receivedCount, long processCount, long allCount) {
        // Uses the total from the lists, not the allCount argument; for example after three fills
        // with lists of sizes 0, 1 and 0 the total is 1, so fragment slot 1 jumps.
        if (isFirstLoaded && getAllCount() == 1 && loadCount == 3) {
            FmScanPlanOrderFragment fragment = null;
            if ((int) waitCount == 1) { //待分派
                fragment = (FmScanPlanOrderFragment) mFragments.get(0);
            } else if ((int) receivedCount == 1) { //已接单
                fragment = (FmScanPlanOrderFragment) mFragments.get(1);
            } else if ((int) processCount == 1) { //处理中
                fragment = (FmScanPlanOrderFragment) mFragments.get(2);
            }
            if (fragment != null) {
                fragment.doJump();
            }
        }
    }

    /**
     * A new task per call keeps each tab's index separate when several tabs load at once;
     * dialogOff is called when the resulting message is handled.
     */
    public void getScanOfflineData(int tabIndex) {
        dialogOn();
        OfflineTask task = new OfflineTask(this);
        task.setOffline(true);
        task.setTabIndex(tabIndex);
        task.setOrderId(0);
        new Thread(task).start();
    }

    /**
     * The shared task is switched to order-lookup mode; orderId is read when the thread runs.
     */
    public void compareOfflineOrder(long orderId) {
        dialogOn();
        mRunnable.setOffline(false);
        mRunnable.setTabIndex(0);
        mRunnable.setOrderId(orderId);
        new Thread(mRunnable).start();
    }

    /**
     * Sends each message code to the matching activity method, dropping it when the activity has
     * been collected.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<FmScanPlanOrderListActivity> activityRef;

        public ActivityHandler(FmScanPlanOrderListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FmScanPlanOrderListActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case EMPTY_VIEW:
                        activity.doEmptyView(msg);
                        break;
                    case SINGLE_TAB:
                        activity.doSingleTab(msg);
                        break;
                    case JUMP_DETAIL:
                        activity.doJumpDetail(msg);
                        break;
                }
            }
        }
    }

    /**
     * The shared instance serves compareOfflineOrder, while getScanOfflineData creates one per
     * call. Fields are set just before each thread starts, so for the shared instance the last
     * setter call decides what a running thread sees.
     */
    private static class OfflineTask implements Runnable {
        /**
         * offline true runs the tab filtering in getOffData, and false runs the order lookup in
         * compareOffData.
         */
        private boolean offline = true;
        private int tabIndex;
        private long orderId;
        private final WeakReference<FmScanPlanOrderListActivity> activityRef;

        public OfflineTask(FmScanPlanOrderListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void setOffline(boolean offline) {
            this.offline = offline;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // When the activity has been collected the work is skipped and no message is posted.
            FmScanPlanOrderListActivity activity = activityRef.get();
            if (activity != null) {
                if (offline) {
                    activity.getOffData(tabIndex);
                } else {
                    activity.compareOffData(orderId);
                }
            }
        }
    }

    /**
     * Synchronized on the activity, so concurrent worker threads load the file and build the lists
     * one at a time.
     */
    private synchronized void getOffData(int tabIndex) {
        switch (tabIndex) {
            // The all tab has no offline list; it posts an empty view and then a tab fill with
            // count 0.
            case 0:
                sendEmptyViewMessage(tabIndex);
                sendSetTabMessage(tabIndex);
                return;
            case 1:
                // A tab already filtered is not filtered again; only its fill message is
                // re-posted.
                if (mWaitAssignList != null) {
                    sendSetTabMessage(tabIndex);
                    return;
                }
                break;
            case 2:
                if (mReceivedList != null) {
                    sendSetTabMessage(tabIndex);
                    return;
                }
                break;
            case 3:
                if (mProcessList != null) {
                    sendSetTabMessage(tabIndex);
                    return;
                }
                break;
            default:
                break;
        }

        //load offline data
        if (mPlanListBean == null) {
            mPlanListBean = OfflineFileUtils.loadPlanList("fm/offline/syncplan");
            if (mPlanListBean == null) {
                sendEmptyViewMessage(tabIndex);
                return;
            }
        }

        // When the status map is absent, no message is posted for this tab.
        if (mPlanListBean.getPlanAndInstructorOfflineVoMap() != null) {
            doWithList(tabIndex);
            sendSetTabMessage(tabIndex);
        }
    }

    /**
     * Fills one tab's list with the orders from the matching status group whose QR relation list
     * contains the scanned code.
     */
    private void doWithList(int tabIndex) {
        List<PlanAndInstructorDto> List = null;
        switch (tabIndex) {
            case 1: //待分派
                // Each call replaces the previous list, so filtering again does not duplicate
                // orders.
                mWaitAssignList = new ArrayList<>();
                List = mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
                break;
            case 2: //已接单
                mReceivedList = new ArrayList<>();
                List = mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived();
                break;
            case 3: //处理中
                mProcessList = new ArrayList<>();
                List = mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing();
                break;
            default:
                break;

        }

        // Any other tabIndex leaves List null and no list is built.
        if (!CollectionUtils.isEmpty(List)) {
            //loop for qrcode
            for (int i = 0; i < List.size(); i++) {
                List<PlanAndInstructorDto.PlanOrderDto> orderList = List.get(i).getFmOrderDtoList();
                if (!CollectionUtils.isEmpty(orderList)) {
                    for (int j = 0; j < orderList.size(); j++) {
                        List<String> qrcodeList = orderList.get(j).getQrCodeRelationList();
                        if (!CollectionUtils.isEmpty(qrcodeList)) {
                            for (int k = 0; k < qrcodeList.size(); k++) {
                                // Comparison ignores case, and empty entries are skipped; qrCode
                                // is non-empty here because tabs exist only when it was read.
                                if (!TextUtils.isEmpty(qrcodeList.get(k)) && qrcodeList.get(k).toLowerCase().equals(qrCode.toLowerCase())) {
                                    if (tabIndex == 1) { //待分派
                                        mWaitAssignList.add(List.get(i).getFmOrderDtoList().get(j));
                                    } else if (tabIndex == 2) { //已接单
                                        mReceivedList.add(List.get(i).getFmOrderDtoList().get(j));
                                    } else if (tabIndex == 3) { //处理中
                                        mProcessList.add(List.get(i).getFmOrderDtoList().get(j));
                                    }
                                    // Stops at the first matching code, so an order whose codes
                                    // match twice is still added once.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts exactly one JUMP_DETAIL message per call: from loopForOrderId when the order is found,
     * otherwise from one of the branches here.
     */
    private synchronized void compareOffData(long orderId) {
        //for offline
        if (mPlanListBean == null) {
            mPlanListBean = OfflineFileUtils.loadPlanList("fm/offline/syncplan");
            if (mPlanListBean == null) {
                sendJumpDetailMessage(orderId);
                return;
            }
        }

        if (mPlanListBean == null || mPlanListBean.getPlanAndInstructorOfflineVoMap() == null) {
            sendJumpDetailMessage(orderId);
            return;
        }

        // Searches waiting, received, then processing; the short-circuit stops at the first group
        // that contains the order.
        if (!(loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign(), orderId) ||
                loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived(), orderId) ||
                loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing(), orderId))) {
            sendJumpDetailMessage(orderId);
        }
    }

    /**
     * Returns true only after caching the detail and posting the jump, so the caller must not post
     * another.
     */
    private boolean loopForOrderId(List<PlanAndInstructorDto> List, long orderId) {
        boolean isContainOrder = false;
        if (!CollectionUtils.isEmpty(List)) {
            //loop for orderId
            for (int i = 0; i < List.size(); i++) {
                List<PlanAndInstructorDto.PlanOrderDto> orderList = List.get(i).getFmOrderDtoList();
                if (!CollectionUtils.isEmpty(orderList)) {
                    for (int j = 0; j < orderList.size(); j++) {
                        if (orderList.get(j).getOrderId() == orderId) {
                            FmJobDetailBean bean = new FmJobDetailBean();
                            bean.setDetailDto(orderList.get(j).getDetailDto());
                            bean.setFmButtonPowerVo(orderList.get(j).getFmButtonPowerVo());
                            // The detail screen can read the cached order from DataCache under the
                            // "detail" key.
                            DataCache.getInstance().put("detail", bean);
                            sendJumpDetailMessage(orderId);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only when no order matched, so it returns false.
        return isContainOrder;
    }

    /**
     * The "flag" key carries the tab index read back by doEmptyView.
     */
    private void sendEmptyViewMessage(int tabIndex) {
        Message msg = new Message();
        msg.what = EMPTY_VIEW;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", tabIndex);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The "flag" key carries the tab index read back by doSingleTab.
     */
    private void sendSetTabMessage(int tabIndex) {
        Message msg = new Message();
        msg.what = SINGLE_TAB;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", tabIndex);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The "orderId" key is read back by doJumpDetail.
     */
    private void sendJumpDetailMessage(long orderId) {
        Message msg = new Message();
        msg.what = JUMP_DETAIL;
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Null and empty lists both count as 0.
     */
    private int getWaitCount() {
        return !CollectionUtils.isEmpty(mWaitAssignList) ? mWaitAssignList.size() : 0;
    }

    private int getReceivedCount() {
        return !CollectionUtils.isEmpty(mReceivedList) ? mReceivedList.size() : 0;
    }

    private int getProcessCount() {
        return !CollectionUtils.isEmpty(mProcessList) ? mProcessList.size() : 0;
    }

    /**
     * Sum of the three offline tab sizes, for example 2 + 0 + 1 = 3.
     */
    private long getAllCount() {
        return getWaitCount() + getReceivedCount() + getProcessCount();
    }

    /**
     * Runs on the main thread; index 0 maps to slot 3 and index 2 to slot 1, matching the tab
     * mapping used elsewhere.
     */
    public void doEmptyView(Message msg) {
        int index = msg.getData().getInt("flag");
        if (index == 0) {
            index = 3;
        } else {
            index = index - 1;
        }
        //if no data need toast offline
        ((FmScanPlanOrderFragment) mFragments.get(index)).showEmptyView();
        FmToast.show("网络不好,无缓存数据,请连接网络");
        dialogOff();
    }

    /**
     * Runs on the main thread, handing the filtered list to the tab's fragment and then updating
     * its count.
     */
    public void doSingleTab(Message msg) {
        // Counted before the switch, so tab-0 messages also count toward the three fills
        // shouldJumpFirst waits for.
        loadCount = loadCount + 1;
        long count = 0;
        switch (msg.getData().getInt("flag")) {
            case 0:
                // No list exists for the all tab, so count stays 0.
                sendEmptyViewMessage(msg.getData().getInt("flag"));
                break;
            case 1: //waiting_assign
                ((FmScanPlanOrderFragment) mFragments.get(0)).setOfflineData(mWaitAssignList);
                count = getWaitCount();
                break;
            case 2: //已接单
                ((FmScanPlanOrderFragment) mFragments.get(1)).setOfflineData(mReceivedList);
                count = getReceivedCount();
                break;
            case 3: //处理中
                ((FmScanPlanOrderFragment) mFragments.get(2)).setOfflineData(mProcessList);
                count = getProcessCount();
                break;
        }
        // Passes the original flag, so setSingleTabCount applies the same position-to-index
        // mapping.
        setSingleTabCount(count, msg.getData().getInt("flag"));
        dialogOff();
    }

    /**
     * The order id is passed as text together with the scanned code.
     */
    public void doJumpDetail(Message msg) {
        dialogOff();
        FmActivityLauncher.openJobDetailWithQrcode(FmScanPlanOrderListActivity.this, msg.getData().getLong("orderId") + "", qrCode);
    }
}
