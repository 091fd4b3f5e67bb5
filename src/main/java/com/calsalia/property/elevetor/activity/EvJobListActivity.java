/*
 * Shows elevator work orders as a tabbed ViewPager of EvJobListFragment pages, one per child view
 * of the title strip. A popup filter picks the order category. The category is applied only when
 * the popup is dismissed: it is written to the static
 * ElevatorPendingOrderListRequest.orderCategory, the current page reloads, and the other pages are
 * marked to reload when next selected. The sync button runs a chain of callbacks. It starts the
 * offline job upload, refreshes the subsystem/fault file, clears the order caches, then pages
 * through the order lists for categories 0 and 5 with status 2 and then 3, saving each page.
 * Finally it requests details for each saved page, one page at a time. The sync walks a cursor
 * held in fields (pageNum, pageCount, typeIndex, jobType, fileAllJson, the iterator and counters),
 * and the button stays disabled until the chain ends or a list request fails.
 */
package com.calsalia.property.elevetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader2;
import com.calsalia.property.cache.files.OrderDetailCache;
import com.calsalia.property.cache.files.OrderListCache;
import com.calsalia.property.elevetor.api.ElevatorOrderRequest;
import com.calsalia.property.elevetor.api.ElevatorPendingOrderListRequest;
import com.calsalia.property.elevetor.api.ElevatorSubsystemFaultRequest;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.OrderDetailsEntity;
import com.calsalia.property.elevetor.bean.OrderDetailsListEntity;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.calsalia.property.elevetor.api2.ElevatorApi;
import com.calsalia.property.elevetor.fragment.EvJobListFragment;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.DragSyncButton;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 电梯工单
 */
public class EvJobListActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Disabled when a sync starts; re-enabled when a list request fails, when the detail chain
     * runs out of pages, or when an EV_SYNC_OFFLINE_CALLBACK event arrives.
     */
    private DragSyncButton mDragBtnSync;
    private ImageView mIvAll, mIvUnKeep, mIvMaintenance, mImgPopupOff, mImgPopupOn;
    private RelativeLayout mRlAll, mRlUnKeep, mRlMaintenance;
    private TextView mTvAll, mTvUnKeep, mTvMaintenance, mTextScreen;

    private PopupWindow mPopupWindow;
    private List<Fragment> fragments;
    private MyBaseFragmentAdapter mAdapter;
    private LinearLayout mLinearTitles;
    private View view, mViewDarBg;
    private ViewPager mViewPager;
    private HorizontalScrollView hScrollView;
    /**
     * One TextView per child of mLinearTitles, filled by initTabs; index i matches pager page i
     * and fragments.get(i). The disabled tab marks the current page.
     */
    private TextView[] mTabs;
    /**
     * Set true by updateViewPager and cleared in onPageSelected after a marked page reloads.
     */
    private boolean mIsRefresh = false;
    /**
     * Indices of pages that are not on screen and must reload once after a filter change or a new
     * job; onPageSelected consumes each entry.
     */
    private final Set<Integer> mRefreshPages = new HashSet<>();
    /**
     * Current page index, kept by selectTab; updateViewPager uses it to reload only the visible
     * page at once.
     */
    private int mColumnSelectIndex = 0;
    private int mScreenWidth = 0;
    /**
     * Sampled once in initView; while false, every page selection reloads its fragment.
     */
    private boolean mIsNetWork;
    /**
     * Filter category chosen in the popup: 0 all, 5 upkeep, 4 repair, matching the labels in
     * updateSelectView and updateMenu.
     */
    private int mSelectType = 0;

    private final int START_INDEX = 0;
    /**
     * Sync cursor: the page being fetched, starting at 1 and reset by initSyncParams.
     */
    private int pageNum = 1;
    /**
     * Total pages for the current jobType/typeIndex pair, computed from the first page's
     * totalCount; it stays 1 when that count is missing or 0.
     */
    private int pageCount = 1;
    private int pageSize = 10;
    /**
     * Order status sent with the list request: 2 is fetched first, then 3.
     */
    private int typeIndex = 2;
    /**
     * Category sent with the list request: 0 first, then 5.
     */
    private int jobType = 0;

    /**
     * Raw JSON of every list page fetched in one sync, in request order; the detail phase walks
     * it.
     */
    private List<String> fileAllJson = new ArrayList<>();
    /**
     * Number of stored list pages when the detail phase starts; compared with mAllEvDetailCount at
     * the end.
     */
    int fileCount;
    /**
     * Pages handled in the detail phase, counting successes, failures and pages skipped because
     * they could not be parsed.
     */
    private int mAllEvDetailCount = 0;
    private String mCurrentJobListSyncItem;

    private Iterator<String> evJobListSyncItemIterator;
    /**
     * Running page counter used only in the log line of syncPlanDataTest.
     */
    private int allPageNum ;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_job_list);
        // Screen width in pixels, used by selectTab to centre the chosen tab.
        mScreenWidth = getWindowsWidth(this);
        fragments = new ArrayList<>();
    }

    @Override
    protected void initView() {
        initTitleView("电梯工单");
        // The menu image becomes the add icon; clicking it (menu_title) opens EvCreateJobActivity.
        mImageMenu.setImageResource(R.drawable.img_add);
        mImgPopupOff = (ImageView) findViewById(R.id.popupoff_reportList);
        mImgPopupOn = (ImageView) findViewById(R.id.popupon_reportList);
        mTextScreen = (TextView) findViewById(R.id.activity_ev_Alltitle);
        mLinearTitles = (LinearLayout) findViewById(R.id.activity_ev_LinearLayout);
        view = findViewById(R.id.tabLine_reportList);
        mViewPager = (ViewPager) findViewById(R.id.activity_ev_viewpager);
        mViewDarBg = findViewById(R.id.darkbg);
        hScrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView);
        mDragBtnSync = (DragSyncButton) findViewById(R.id.drag_btn_sync);
        // Builds the popup and assigns mRlAll, mRlUnKeep and mRlMaintenance, which setListener
        // dereferences.
        initPopupWindow();
        mIsNetWork = NetWorkUtils.isNetOK(this);
    }

    /**
     * Binds the row container, label and check icon for each of the three filter rows in the
     * inflated popup layout.
     */
    private void initPopupView(final View popupView) {
        mRlAll = (RelativeLayout) popupView.findViewById(R.id.container_all);
        mTvAll = (TextView) popupView.findViewById(R.id.text_all);
        mIvAll = (ImageView) popupView.findViewById(R.id.select_all);

        mRlUnKeep = (RelativeLayout) popupView.findViewById(R.id.container_Upkeep);
        mTvUnKeep = (TextView) popupView.findViewById(R.id.text_Upkeep);
        mIvUnKeep = (ImageView) popupView.findViewById(R.id.select_Upkeep);

        mRlMaintenance = (RelativeLayout) popupView.findViewById(R.id.container_fix);
        mTvMaintenance = (TextView) popupView.findViewById(R.id.text_fix);
        mIvMaintenance = (ImageView) popupView.findViewById(R.id.select_fix);
    }

    @Override
    protected void setListener() {
        mTextScreen.setOnClickListener(this);
        //添加
        mImageMenu.setOnClickListener(this);
        mRlAll.setOnClickListener(this);
        mRlUnKeep.setOnClickListener(this);
        mRlMaintenance.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mDragBtnSync.setOnClickListener(this);
        //设置预加载的页面。
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-enables every tab, then disables the selected one, so the disabled tab always
                // shows the current page.
                for (int i = 0; i < mTabs.length; i++)
                    mTabs[i].setEnabled(true);
                mTabs[position].setEnabled(false);
                selectTab(position);
                // remove returns true only if the page was marked, so each marked page reloads
                // exactly once; with no network at creation, every selection reloads.
                if (mRefreshPages.remove(position) || !mIsNetWork) {
                    ((EvJobListFragment) fragments.get(position)).getDataFromActivity();
                    // Each page marked in updateViewPager reloads once, when it is next selected.
                    mIsRefresh = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Scrolls the tab strip so the chosen tab's centre sits at screen centre. For example, left
     * 400, width 200 and screen 1080 give x = 400 + 100 - 540 = -40, which the scroll view clamps
     * to the start.
     */
    private void selectTab(int position) {
        mColumnSelectIndex = position;
        for (int j = 0; j < mTabs.length; j++) {
            View v = mLinearTitles.getChildAt(position);
            int tabWidth = v.getMeasuredWidth();
            int x = (v.getLeft() + tabWidth / 2) - mScreenWidth / 2;
            hScrollView.smoothScrollTo(x, 0);
        }
    }

    @Override
    protected void getData() {
        initViewPager();

    }

    /**
     * 数据加载
     */
    private void initViewPager() {
        // 初始化指标卡
        initTabs();
        // Creates one fragment per tab; the "typeindex" argument is 1-based, so tab 0 gets 1 and
        // tab 2 gets 3.
        for (int i = 0; i < mTabs.length; i++) {
            EvJobListFragment evJobListFragment = new EvJobListFragment();
            Bundle data = new Bundle();
            data.putInt("typeindex", i + 1);
            evJobListFragment.setArguments(data);
            fragments.add(evJobListFragment);
        }
        // The adapter shares the fragments list, so fragments.get(i) is the fragment shown at page
        // i.
        mAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 初始化指标卡
     */
    private void initTabs() {
        // The tab count comes from the layout's children, and the page count follows from it.
        mTabs = new TextView[mLinearTitles.getChildCount()];
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i] = (TextView) mLinearTitles.getChildAt(i);
            mTabs[i].setTag(i);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above holds the tab's index, which is also its page index.
                    int pos = (Integer) v.getTag();
                    mViewPager.setCurrentItem(pos);
                    for (int i = 0; i < mTabs.length; i++)
                        mTabs[i].setEnabled(true);
                    mTabs[pos].setEnabled(false);
                }
            });
        }
        // Disables the first tab to match the initial page 0.
        mTabs[0].setEnabled(false);
    }

    /**
     * Returns the default display's width in pixels from its DisplayMetrics.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_ev_job_screen, null);
        initPopupView(popupView);
        // Shows the default selection (mSelectType 0) before the popup is first opened.
        updateSelectView();
        // Full-width dropdown whose height wraps the three filter rows.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Older Android versions dismiss a PopupWindow on an outside touch only when it has a
        // background drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal is the only place the chosen filter takes effect. updateMenu is posted to the
        // handler, then the dark overlay is hidden.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateMenu();
                        mViewDarBg.setVisibility(View.GONE);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Restores the closed-arrow icon and the title text, stores mSelectType in the static order
     * category, and resets every page.
     */
    private void updateMenu() {
        mImgPopupOff.setVisibility(View.VISIBLE);
        mImgPopupOn.setVisibility(View.GONE);
        // Only 0, 5 and 4 have labels; any other value leaves the text unchanged.
        switch (mSelectType) {
            case 0:
                mTextScreen.setText("全部");
                break;
            case 5:
                mTextScreen.setText("保养");
                break;
            case 4:
                mTextScreen.setText("维修");
                break;
        }
        ElevatorPendingOrderListRequest.orderCategory = mSelectType;
        updateViewPager();
    }

    /**
     * Every fragment is set back to page 1 with refresh enabled. The visible page reloads now, and
     * the others are queued in mRefreshPages until selected.
     */
    private void updateViewPager() {
        for (int i = 0; i < fragments.size(); i++) {
            EvJobListFragment evJobListFragment = (EvJobListFragment) fragments.get(i);
            evJobListFragment.mEnableRefresh = true;
            evJobListFragment.pagenuber = 1;
            mIsRefresh = true;
            if (mColumnSelectIndex == i) {
                evJobListFragment.getDataFromActivity();
            } else {
                mRefreshPages.add(i);
            }
        }
    }

    /**
     * 统一接收EventBus接口
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            //创建电梯工单后返回，更新列表数据
            case EV_CREATE_JOB:
                // A newly created job triggers the same full reset as a filter change.
                updateViewPager();
                break;
            case EV_SYNC_OFFLINE_CALLBACK:
                // Lets the user start another sync once the offline upload reports back.
                mDragBtnSync.setEnabled(true);
                break;
        }
    }

    /**
     * 用户行为统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the statistics service for usage tracking.
        StatService.onResume(this);
    }

    /**
     * 用户行为统计
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            EvJobListActivity.this.finish();
        } else if (id == R.id.activity_ev_Alltitle) {
            mViewDarBg.setVisibility(View.VISIBLE);
            // Opens the filter popup below the tab line, dims the background and swaps the arrow
            // icons.
            mPopupWindow.showAsDropDown(view, 0, 0);
            mImgPopupOff.setVisibility(View.GONE);
            mImgPopupOn.setVisibility(View.VISIBLE);
        } else if (id == R.id.container_all) {
            // Selecting a row only updates the popup display; the list reloads when the popup is
            // dismissed.
            mSelectType = 0;
            updateSelectView();
        }
        else if (id == R.id.container_Upkeep) {
            mSelectType = 5;
            updateSelectView();
        } else if (id == R.id.container_fix) {
            mSelectType = 4;
            updateSelectView();
        }
        else if (id == R.id.menu_title) {
            startActivity(new Intent(EvJobListActivity.this, EvCreateJobActivity.class));
        } else if (id == R.id.drag_btn_sync) {
            // Ignores a rapid second tap on the sync button.
            if (ButtonUtils.isFastDoubleClick(R.id.drag_btn_sync)) {
                return;
            }
            if (!NetWorkUtils.isNetOK(this)) {
                showToast("请联网后，再同步!");
                return;
            }
            dialogOn("您正在同步数据！");
            // Disabling the button keeps a second sync from resetting the shared cursor fields
            // while one is running.
            mDragBtnSync.setEnabled(false);
            // Completed offline jobs are handed to OfflineJobUploader2; the subsystem request
            // below does not wait for the result.
            List<OfflineJobBean> listOfflineJobBeans = OfflineJobStore.getInstance().getCompletedJobs();
            //3 离线数据上传
            if (!CollectionUtils.isEmpty(listOfflineJobBeans) && listOfflineJobBeans.size() > 0) {
                new OfflineJobUploader2(mContext, listOfflineJobBeans, true, 9).processCurrentJob();
            }
            //2 同步子系统、故障原因到文件中
            ElevatorSubsystemFaultRequest.getInstance().querySubsystemFaults(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String resultJson) {
                    Log.d("EvSubSystemService", "子系统同步成功！");
                    EvSubSystemAndFailureCauseBean bean = JSON.parseObject(resultJson, EvSubSystemAndFailureCauseBean.class);
                    // The subsystem file is replaced only when the response parses with code 0
                    // and has a subsystem list. Cached order lists and details are cleared and the
                    // list sync runs either way, as on failure.
                    if (bean != null && bean.code == 0 && bean.data != null && bean.data.liftSubSystemDtoList != null) {
                        //移除上次缓存的数据
                        OfflineFileUtil.deleteOfflineFile(ElevatorApi.subSystemAndFailureCausePath);
                        //保存最近缓存的数据
                        OfflineFileUtil.writeOfflineFile(ElevatorApi.subSystemAndFailureCausePath, ElevatorApi.subSystemAndFailureCauseKey, resultJson);
                    }

                    //1.1 获取工单列表数据，保存到列表和详情的本地文件
                    //清除缓存订单
                    OrderListCache.clearOrderList("elev/order/list");
                    // Clears both detail caches before new details are written in the detail
                    // phase.
                    OrderDetailCache.clearDetailCache();
                    OrderDetailCache.clearDetails();
                    //更新同步参数
                    initSyncParams();
                    // The cursor must be reset before the first list request, because these fields
                    // still hold the values from the previous sync.
                    syncPlanDataTest();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String errorMsg) {
                    // A failed subsystem request only shows its message; the old subsystem file
                    // stays in place.
                    showToast(errorMsg);
                    //1.1 获取工单列表数据，保存到列表和详情的本地文件
                    //清除缓存订单
                    OrderListCache.clearOrderList("elev/order/list");
                    OrderDetailCache.clearDetailCache();
                    OrderDetailCache.clearDetails();
                    //更新同步参数
                    initSyncParams();
                    syncPlanDataTest();
                }
            });
        }
    }


    /**
     * Resets the cursor to page 1 of category 0, status 2, and clears the collected pages and
     * counters.
     */
    private void initSyncParams() {
        pageNum = 1;
        pageCount = 1;
        pageSize = 10;
        typeIndex = 2;
        jobType = 0;
        mAllEvDetailCount = 0;
        allPageNum=0;
        fileAllJson.clear();
    }

    /**
     * 1.1 获取工单列表数据，保存到列表和详情的本地文件
     * 同步本地事件列表数据
     */
    private void syncPlanDataTest() {
        // Issues one list request per call and calls itself again from the success callback. Pairs
        // run in the order (0,2), (0,3), (5,2), (5,3); after the last page of (5,3) it starts the
        // detail phase.
        new ElevatorPendingOrderListRequest().queryOrdersByCategory(jobType, typeIndex, pageNum, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String resultJson) {
                // Only the first page sets pageCount. If parsing fails or totalCount is 0,
                // pageCount stays 1, so only that page is fetched for the pair.
                if (pageNum == 1 && resultJson != null) {
                    OrderListEntity orderListEntity = JSON.parseObject(resultJson, OrderListEntity.class);
                    OrderListEntity.DataEntity dataEntity = orderListEntity != null ? orderListEntity.data : null;
                    if (dataEntity != null && dataEntity.totalCount > 0) {
                        pageCount = Util.getPageTotal(dataEntity.totalCount, pageSize);
                    }
                }
                Log.d("readEvJobListSyncFile", "==readEvJobListSyncFile=pageNum==" + (allPageNum++));

                //2,存入请求成功的数据，包含data.code=0/-1 的情况
                fileAllJson.add(resultJson);
                //1.2 保存列表数据到缓存文件中
                boolean isSaveSuccess = OrderListCache.saveOrderList("elev/order/list", jobType + "", typeIndex + "", pageNum + "", resultJson);
                // More pages remain: advance and request the next one with the same category and
                // status.
                if (pageNum < pageCount) {
                    pageNum += 1;
                    syncPlanDataTest();
                } else {
                    // If saving the last page of a pair fails, no further request or detail phase
                    // is started from this callback.
                    if (isSaveSuccess) {
                        // Status 2 is finished: switch to status 3 for the same category, starting
                        // from page 1.
                        if (typeIndex == 2) {
                            if (jobType == 0) {
                                Log.d("jobType===", "全部(已接单)数据同步成功");
                            } else if (jobType == 5) {
                                Log.d("jobType===", "保养工单(已接单)数据同步成功");
                            }
                            //接单--》处理中
                            pageNum = 1;
                            pageCount = 1;
                            typeIndex = 3;
                            syncPlanDataTest();
                        } else if (typeIndex == 3) {
                            if (jobType == 0) {
                                Log.d("jobType===", "全部(处理中)数据同步成功");
                                // Category 0 is finished with both statuses: move to category 5,
                                // status 2, page 1.
                                jobType = 5;
                                pageNum = 1;
                                pageCount = 1;
                                typeIndex = 2;
                                syncPlanDataTest();
                            } else if (jobType == 5) {
                                Log.d("jobType===", "保养工单(处理中)数据同步成功");
                                // All four pairs are done: fix the page count and start walking
                                // the stored pages one at a time.
                                evJobListSyncItemIterator = fileAllJson.iterator();
                                fileCount = fileAllJson.size();
                                Log.d("doNextTask", "==fileCount=＝＝数据同步开始＝＝===" + fileCount);
                                doNextTask_handler();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                showToast("列表===" + errorMsg);
                Log.d("jobType=error==", "列表===" + errorMsg);
                mDragBtnSync.setEnabled(true);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String result) {

            }
        });
    }

    /**
     * * 2.1  请求事件详情数据
     *
     * @param orderIdsList 工单号List
     */
    private void getEvJobDetailDataList(List<String> orderIdsList) {
        // Requests details for all order ids of one list page in a single call. Both outcomes
        // count the page and move to the next, so one failure does not stop the chain.
        ElevatorOrderRequest.getInstance().queryOrderDetailByIds(orderIdsList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String resultJson) {
                super.onSuccessCallBack(resultJson);
                mAllEvDetailCount++;
                //保存详情数据
                initJobDetailListData(resultJson);
                doNextTask_handler();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                super.onFailureCallBack(exception, errorMsg);
                mAllEvDetailCount++;
                doNextTask_handler();
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
            }
        });
    }

    private void doNextTask_handler() {
        // Each call handles one stored page, and the next call comes only from a detail callback
        // or a skip, so detail requests run one after another.
        if (evJobListSyncItemIterator.hasNext()) {
            mCurrentJobListSyncItem = evJobListSyncItemIterator.next();
            OrderListEntity orderListEntity = JSON.parseObject(mCurrentJobListSyncItem, OrderListEntity.class);
            // A page without a parsable order list is counted and skipped by recursing directly,
            // with no request made.
            if (orderListEntity == null || orderListEntity.data == null || orderListEntity.data.orderLiftVoList == null) {
                mAllEvDetailCount++;
                doNextTask_handler();
                return;
            }
            List<OrderListEntity.DataEntity.OrderLiftVoListEntity> orderLiftVoList = orderListEntity.data.orderLiftVoList;
            List<String> orderIdList = new ArrayList<>();
            for (OrderListEntity.DataEntity.OrderLiftVoListEntity orderLiftVoListEntity : orderLiftVoList) {
                // Ids are sent as strings, in the order they appear in the list page.
                orderIdList.add(orderLiftVoListEntity.orderId + "");
            }
            //3.请求事件详情数据
            getEvJobDetailDataList(orderIdList);
        } else {
            // Every stored page has been handled; the end of the sync is reported, and the button
            // and dialog are restored.
            Log.d("doNextTask", fileCount + "==fileCount=＝＝数据同步完毕＝＝=mAllEvDetailCount===" + mAllEvDetailCount);
            if (fileCount == mAllEvDetailCount) {
                mDragBtnSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            } else {
                mDragBtnSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            }
        }
    }

    /**
     * 初始化事件列表数据
     */
    private void initJobDetailListData(String resultJson) {
        //解析
        OrderDetailsListEntity orderDetailsListEntity = JSON.parseObject(resultJson, OrderDetailsListEntity.class);

        // A non-zero response code shows the failure toast, and nothing from this batch is cached.
        if (orderDetailsListEntity.code != 0) {
            showToast(R.string.http_failure);
        } else {
            OrderDetailsListEntity.DataEntity dataEntity = orderDetailsListEntity.data;    // 数据结构
            if (dataEntity != null) {
                List<OrderDetailsEntity.DataEntity> fmOrderDetailRespDataList = dataEntity.orderDetailRespDataList;
                // An empty or null list is only logged.
                if (CollectionUtils.isEmpty(fmOrderDetailRespDataList)) {
                    Log.d("initJobDetailListData", "fmOrderDetailRespDataList===" + fmOrderDetailRespDataList);
                } else {
                    for (OrderDetailsEntity.DataEntity orderDetailsEntity : fmOrderDetailRespDataList) {
                        if (orderDetailsEntity != null && orderDetailsEntity.orderDetail != null) {
                            // Each detail is serialised back to JSON and cached under its order
                            // id, so a later save for the same id is made under the same key.
                            int orderId = orderDetailsEntity.orderDetail.orderId;
                            String jsonString = JSON.toJSONString(orderDetailsEntity);
                            OrderDetailCache.saveDetail(orderId + "", jsonString);
                        } else {
                            // Entries that are null or lack orderDetail are logged and skipped;
                            // the rest of the batch is still saved.
                            Log.d("initJobDetailListData", "orderDetailsEntity.data===" + orderDetailsEntity);
                            if (orderDetailsEntity != null) {
                                Log.d("initJobDetailListData", "orderDetailsEntity.data.orderDetail===" + orderDetailsEntity.orderDetail);
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Marks the chosen row by disabling its label and showing its check icon, and resets the other
     * two. It also sets the title text at once, before the filter is applied on dismissal.
     */
    private void updateSelectView() {

        switch (mSelectType) {
            case 0:
                mTextScreen.setText("全部");
                mTvAll.setEnabled(false);
                mIvAll.setVisibility(View.VISIBLE);
                mTvUnKeep.setEnabled(true);
                mIvUnKeep.setVisibility(View.GONE);
                mTvMaintenance.setEnabled(true);
                mIvMaintenance.setVisibility(View.GONE);
                break;
            case 5:
                mTextScreen.setText("保养");
                mTvAll.setEnabled(true);
                mIvAll.setVisibility(View.GONE);
                mTvUnKeep.setEnabled(false);
                mIvUnKeep.setVisibility(View.VISIBLE);
                mTvMaintenance.setEnabled(true);
                mIvMaintenance.setVisibility(View.GONE);
                break;
            case 4:
                mTextScreen.setText("维修");
                mTvAll.setEnabled(true);
                mIvAll.setVisibility(View.GONE);
                mTvUnKeep.setEnabled(true);
                mIvUnKeep.setVisibility(View.GONE);
                mTvMaintenance.setEnabled(false);
                mIvMaintenance.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the static order category back to 0 when the screen is destroyed, so this filter
        // does not stay in ElevatorPendingOrderListRequest.orderCategory afterwards.
        ElevatorPendingOrderListRequest.orderCategory = 0;
        // Clears the saved business type on destruction.
        UserReportUtils.saveBusinessType("");
    }

}
