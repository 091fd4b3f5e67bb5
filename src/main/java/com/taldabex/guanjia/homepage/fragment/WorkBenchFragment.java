/*
 * Drives a work-bench screen made of a banner carousel, a grid of recent services, a reminder
 * strip and a three-tab pager of task lists. onQdCreated reads the create-report skip module and
 * the saved recent-service list, and it registers for EventBus messages. initView then binds the
 * views and applies the app's custom config, and onProcess asks the presenter to load. The
 * presenter answers through initProjectView on success or showtoast on failure. initProjectView
 * refreshes the task tab recorded in workIndex after a pull-to-refresh, rebuilds the banner, and
 * reconciles the recent-service grid against the full service list before saving it. After
 * creation the grid's list is changed only in place with clear and addAll, and the adapter is
 * notified afterwards. Statistics page start and end events follow resume, pause and hide changes.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.CommonUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.ServiceClickReporter;
import com.taldabex.guanjia.homepage.activity.AllServiceActivity;
import com.taldabex.guanjia.homepage.adapter.AddServiceAdapter;
import com.taldabex.guanjia.homepage.adapter.TaskFragmentAdapter;
import com.taldabex.guanjia.homepage.presenter.WorkBenchPresenter;
import com.taldabex.guanjia.homepage.view.WorkBenchView;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.EventMessage;
import com.taldabex.guanjia.wiget.GuideView;
import com.taldabex.guanjia.wiget.RefreshLinearLayout;
import com.taldabex.guanjia.wiget.StickyNavLayout;
import com.selvevio.banner.Banner;
import com.selvevio.banner.ImageLoader;
import com.selvevio.banner.OnBannerListener;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkBenchFragment extends NewGJBaseFragment<WorkBenchView, WorkBenchPresenter>
        implements View.OnClickListener, WorkBenchView, AddServiceAdapter.AddListener {
    private ViewPager mViewPagerTask;
    private TabLayout mTabLayout;
    private FrameLayout mFlRedPoint;
    private TaskFragmentAdapter mTaskAdapter;
    /**
     * Tab fragments created with this fragment. setTaskFragment adds them in this order, so pager
     * index 0, 1 and 2 map to them, and workIndex relies on that mapping in initProjectView and
     * showtoast.
     */
    private MyCreatFragment myCreatFragment = new MyCreatFragment();
    private MyTaskFragment myTaskFragment = new MyTaskFragment();
    private Banner banner;
    private CompletedFragment mCompletedFragment = new CompletedFragment();
    /**
     * Banner entries from the latest load. initProjectView replaces this list with the response's
     * list, which may be null, and pull-to-refresh clears it.
     */
    private List<WorkBenchBean.TaskBannerVoListBean> mViewListBeanList = new ArrayList<>();
    /**
     * Full service list. It is replaced only when a response carries a non-empty list, so an empty
     * response keeps the previous services, or the cleared list after a pull-to-refresh.
     */
    private List<WorkBenchBean.ServiceVoListBean> mServiceList = new ArrayList<>();
    private AddServiceAdapter serviceListAdapter;
    private View mViewTaskRed;
    /**
     * Skip target for the create-report button. When it is empty, initView hides that button.
     */
    private String mSkipModule;
    /**
     * Selected task page, kept current by the pager listener. It starts at 1 to match
     * setCurrentItem(1) in setTaskFragment. The refresh code treats any value other than 0 or 1 as
     * the completed tab.
     */
    private int workIndex = 1;

    List<WorkBenchBean.ServiceVoListBean> serviceVoListBeans = new ArrayList<>();
    private StickyNavLayout mStickyNavLayout;
    private GridView mGvService;
    /**
     * Tab titles, passed to the pager adapter in the same order as the three fragments are added.
     */
    private String[] mTabTitle = {"我创建的", "我的任务", "已完成"};
    private LinearLayout mAllservice;
    private TextView mTvGrayLine;
    private LinearLayout mLlRemindContainer;
    private TextView mTvRemindNum;
    private TextView mTvSearch;
    private TextView mTvTitle;
    private TextView mTvCreatport;
    private List<WorkBenchBean.ServiceVoListBean> mRecentServiceList = new ArrayList<>();
    /**
     * Set when a pull-to-refresh starts a load, so the success and failure callbacks refresh the
     * visible task list. The shown code never sets it back to false, so every load after the first
     * refresh, including EventBus reloads, refreshes the task list too.
     */
    private boolean mIsRefesh = false;
    /**
     * Number of services used to seed the recent grid when no recent list is available.
     */
    private static final int SIRVICE_LIST_SIZE = 4;
    private GuideView mGuideView;
    private ImageView mIv;
    /**
     * Recent services shown in the grid. A null saved list becomes an empty list at creation, so
     * the later size, clear and addAll calls always work on a real list.
     */
    private List<WorkBenchBean.ServiceVoListBean> mAllUserServiceList;

    @Override
    public WorkBenchView createView() {
        return this;
    }

    @Override
    public WorkBenchPresenter createPresenter() {
        return new WorkBenchPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_work_bench2;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // initView reads mSkipModule, and the grid adapter is built on mAllUserServiceList, so
        // both must be set before initView runs.
        mSkipModule = UserInfoUtils.getInstance().getCrmCreateReportPermission();
        mAllUserServiceList = UserInfoUtils.getInstance().getRecentServiceList();
        if (mAllUserServiceList == null) {
            mAllUserServiceList = new ArrayList<>();
        }
        // Pairs with the unregister in onDestroy. While registered, Event receives reload and
        // recent-service messages on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        banner = (Banner) findViewById(R.id.banner);
        mViewTaskRed = findViewById(R.id.view_task_red);
        mFlRedPoint = (FrameLayout) findViewById(R.id.fl_red_point);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvGrayLine = (TextView) findViewById(R.id.tv_gray_line);
        mLlRemindContainer = (LinearLayout) findViewById(R.id.ll_remind_container);
        mTvRemindNum = (TextView) findViewById(R.id.tv_remind_num);
        mStickyNavLayout = (StickyNavLayout) findViewById(R.id.stic);
        mAllservice = (LinearLayout) findViewById(R.id.ll_allservice);
        mGvService = (GridView) findViewById(R.id.gv_service);
        mViewPagerTask = (ViewPager) findViewById(R.id.vp_task);
        mTvSearch = (TextView) findViewById(R.id.tv_left);
        mTvCreatport = (TextView) findViewById(R.id.tv_right);
        mTvSearch.setBackground(AppContextUtils.getDrawable(R.drawable.gj_search_icon));
        mTvCreatport.setBackground(AppContextUtils.getDrawable(R.drawable.gj_creatreport_icon));
        if (TextUtils.isEmpty(mSkipModule)) {
            mTvCreatport.setVisibility(View.GONE);
        } else {
            mTvCreatport.setVisibility(View.VISIBLE);
        }

        // With no custom config or no task-page section, the default title is used and the banner
        // is shown. Otherwise the banner shows only when a task banner exists and its display flag
        // is true. The title is replaced only by a non-empty display name and otherwise keeps the
        // layout's text.
        AppConfigBean.CustomConfig appCustomConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        if (appCustomConfig == null || appCustomConfig.getTaskPage() == null) {
            mTvTitle.setText(Util.getString(R.string.workbench_title));
            banner.setVisibility(View.VISIBLE);
            mTvGrayLine.setVisibility(View.VISIBLE);
        } else {
            if (appCustomConfig.getTaskPage().getTaskBanner() == null || !appCustomConfig.getTaskPage().getTaskBanner().getDisplay()) {
                banner.setVisibility(View.GONE);
                mTvGrayLine.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
                mTvGrayLine.setVisibility(View.VISIBLE);
            }
            if (appCustomConfig.getTaskPage().getTaskName() != null) {
                String displayName = appCustomConfig.getTaskPage().getTaskName().getDisplayName();
                if (!TextUtils.isEmpty(displayName)) {
                    mTvTitle.setText(displayName);
                }
            }
        }

        mTabLayout = (TabLayout) findViewById(R.id.tl_task_type);

        // The adapter starts with whatever recent list was saved. initProjectView and
        // notifyRecentService refill the list and then call notifyDataSetChanged.
        serviceListAdapter = new AddServiceAdapter(getActivity(), mAllUserServiceList, this);
        mGvService.setAdapter(serviceListAdapter);

        // Runs last because it needs both mTabLayout and mViewPagerTask to be bound.
        setTaskFragment();
    }

    @Override
    protected void setListener() {
        mTvSearch.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvCreatport.setOnClickListener(this);
        mAllservice.setOnClickListener(this);
        // The selected page is recorded so that a later load refreshes the list the user is
        // looking at.
        mViewPagerTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                workIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.OnStickStateChangeListener() {

            @Override
            public void onStickStateChanged(boolean stuckBottom) {
                LogUtil.d("------>>>>>" + stuckBottom);
            }

            @Override
            public void onStickOffset(float offset) {
                LogUtil.d("------>>>>>" + offset);
            }
        });
        // Pull-to-refresh clears the cached lists and marks the load as a refresh before
        // reloading. initProjectView reads that mark to refresh the current task tab.
        mStickyNavLayout.setOnRefreshListener(new RefreshLinearLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefesh = true;
                if (mServiceList != null) {
                    mServiceList.clear();
                }
                if (serviceVoListBeans != null) {
                    serviceVoListBeans.clear();
                }
                if (mViewListBeanList != null) {
                    mViewListBeanList.clear();
                }
                if (presenter != null) {
                    presenter.loadWorkBench();
                }
            }
        });
        mGvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity is read through the adapter at the tapped position. CommonUtils
                // filters fast double taps so that a double tap reports and launches once.
                WorkBenchBean.ServiceVoListBean.EntityBean entity = serviceListAdapter.getService(position).getEntity();
                if (!CommonUtils.isFastDoubleClick()) {
                    ServiceClickReporter.reportWorkbenchServiceClick(entity,true);
                    SkipPluginLauncher.launchWorkBenchEntity(getActivity(),entity);
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the selected tab's text is made bold. setIndicator also resets every tab's
                // width and its 25 dp side margins.
                setIndicator(mTabLayout, 25, 25, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onProcess() {
        // Both presenter callbacks call clearDialogs, after the loading indicator shown here.
        showLoading();
        presenter.loadWorkBench();
    }

    private void setTaskFragment() {
        // The addFragment order defines the tab indices used by workIndex.
        mTaskAdapter = new TaskFragmentAdapter(getChildFragmentManager(), mTabTitle);
        mTaskAdapter.addFragment(myCreatFragment);
        mTaskAdapter.addFragment(myTaskFragment);
        mTaskAdapter.addFragment(mCompletedFragment);
        mViewPagerTask.setAdapter(mTaskAdapter);
        mTabLayout.setupWithViewPager(mViewPagerTask);
        // Posted so that it runs after setupWithViewPager has created the tab views that
        // setIndicator reads. Until layout, setIndicator falls back to measuring the text.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25, 1);
            }
        });
        mViewPagerTask.setCurrentItem(1);

    }

    @Override
    public void initProjectView(final WorkBenchBean wbBean) {
        // After a pull-to-refresh, only the tab at workIndex reloads its list. On the my-task tab
        // the red point is also hidden.
        if (mIsRefesh) {
            mStickyNavLayout.openRefresh();
            if (workIndex == 0) {
                myCreatFragment.refreshTaskList();
            } else if (workIndex == 1) {
                setRedPoint(false);
                myTaskFragment.refreshTaskList();
            } else {
                mCompletedFragment.refreshTaskList();
            }
        }

        clearDialogs();
        mStickyNavLayout.closeRefresh();
        if (ListUtils.isNotEmpty(wbBean.getServiceVoList())) {
            mServiceList = wbBean.getServiceVoList();
        }

        // Only a non-empty list is stored as the all-service list for other screens.
        if (mServiceList != null && mServiceList.size() > 0) {
            UserInfoUtils.getInstance().setAllServiceList(mServiceList);
        }
        // The reminder strip appears only for a positive count and is hidden for zero.
        if (wbBean.getCuiBanCount() > 0) {
            mLlRemindContainer.setVisibility(View.VISIBLE);
            mTvRemindNum.setText("您有" + wbBean.getCuiBanCount() + "条被催办工单，去看看");
        } else {
            mLlRemindContainer.setVisibility(View.GONE);
        }
        AppConfigBean.CustomConfig bannerConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        // This check can only make the banner visible, when there is no config or the banner
        // display flag is on. Hiding is left to initView and showtoast.
        if (bannerConfig == null || bannerConfig.getTaskPage() == null
                || (bannerConfig.getTaskPage().getTaskBanner() != null && bannerConfig.getTaskPage().getTaskBanner().getDisplay())) {
            banner.setVisibility(View.VISIBLE);
            mTvGrayLine.setVisibility(View.VISIBLE);
        }
        // A response without banner entries leaves the carousel with its previous images.
        mViewListBeanList = wbBean.getTaskBannerVoList();
        if (mViewListBeanList != null) {
            initProjectViewFragment(mViewListBeanList);
        }

        // Keeps each service from the full list whose id matches a saved recent entry, in the full
        // list's order. For example, full list A, B, C, D, E and saved E, B give B, E, and saved
        // services that no longer exist drop out. If nothing matches, the saved list is left
        // unchanged. A service whose id appears twice in the saved list is added twice.
        List<WorkBenchBean.ServiceVoListBean> newRecentList = new ArrayList<>();
        if (mServiceList != null) {

            for (int i = 0; i < mServiceList.size(); i++) {
                if (mAllUserServiceList.size() > 0) {
                    for (int j = 0; j < mAllUserServiceList.size(); j++) {
                        if (mServiceList.get(i).getServiceId().equals(mAllUserServiceList.get(j).getServiceId())) {
                            newRecentList.add(mServiceList.get(i));
                        }
                    }
                }
            }
            if (ListUtils.isNotEmpty(newRecentList)) {
                mAllUserServiceList.clear();
                mAllUserServiceList.addAll(newRecentList);
            }
            if (mAllUserServiceList.size() > 0){
                UserInfoUtils.getInstance().setRecentServiceList(mAllUserServiceList);
            }
            // Seeds the grid when there is no recent list. With 6 services it takes indices 0 to
            // 3. With 3 services it takes all of them, and with exactly 4 the addAll branch gives
            // the same four.
            if (mAllUserServiceList.size() == 0) {
                if (mServiceList.size() > SIRVICE_LIST_SIZE) {
                    for (int i = 0; i < SIRVICE_LIST_SIZE; i++) {
                        mAllUserServiceList.add(mServiceList.get(i));
                    }

                } else {
                    mAllUserServiceList.addAll(mServiceList);
                }

            }
            // Saved on every load, including a freshly seeded list, so notifyRecentService later
            // finds a non-empty list.
            UserInfoUtils.getInstance().setRecentServiceList(mAllUserServiceList);
            serviceListAdapter.notifyDataSetChanged();
        }
        // The guide appears only while the workbenchGuide flag is 0, which lasts until the guide
        // is tapped, and only when the fragment is not hidden.
        if (DefaultSpUtils.getInstance().getInt("workbenchGuide",0) == 0 && !isHidden()) {
            initGuide();
        }
    }

    @Override
    public void setRefreshClose() {
        mStickyNavLayout.closeRefresh();
    }

    @Override
    public void showtoast(String msg) {
        // The failure path also offers the guide, so a failed first load still shows it.
        if (DefaultSpUtils.getInstance().getInt("workbenchGuide",0) == 0 && !isHidden()) {
            initGuide();
        }
        clearDialogs();
        ToastHelper.showLongToast(mContext, msg);
        // After a pull-to-refresh, the current tab still reloads its own list. On any other failed
        // load, the banner and its divider are hidden because there is no data to show.
        if (mIsRefesh) {
            if (workIndex == 0) {
                myCreatFragment.refreshTaskList();
            } else if (workIndex == 1) {
                setRedPoint(false);
                myTaskFragment.refreshTaskList();
            } else {
                mCompletedFragment.refreshTaskList();
            }
        } else {
            banner.setVisibility(View.GONE);
            mTvGrayLine.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list leaves the carousel as it was. The three lists are filled together, so index i
     * in urls, titles and subtitles describes the same entry.
     */
    private void initProjectViewFragment(final List<WorkBenchBean.TaskBannerVoListBean> wbBannerList) {
        if (wbBannerList.size() > 0) {

            List<String> urls = new ArrayList<>();
            List<String> title = new ArrayList<>();
            List<String> subTitle = new ArrayList<>();

            for (WorkBenchBean.TaskBannerVoListBean bean : wbBannerList) {
                // Collection stops once the size passes 100, so at most 101 entries reach the
                // carousel.
                if (urls.size() > 100) {
                    break;
                }
                urls.add(bean.getBannerUrl());
                title.add(bean.getBannerTitle());
                subTitle.add(bean.getBannerSubTitle());
            }

//设置轮播要显示的标题和图片对应
            banner.setPageMargin(28)
                    .setImages(urls)
                    .setQdBannerTitles(title)
                    .setQdBannerSubTitles(subTitle)
//设置图片加载器
                    .setImageLoader(new GlideImageLoader())
                    //设置图片点击事件
                    .setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int Position) {
                    // Position is checked against the list captured when the carousel was built.
                    // Page types 1001 to 1003 each log their own statistics event, and other types
                    // log nothing. Every valid click then launches by its skip id.
                    if (wbBannerList != null && wbBannerList.size() > Position) {
                        WorkBenchBean.TaskBannerVoListBean taskBannerVoListBean = wbBannerList.get(Position);
                        String service = taskBannerVoListBean.getBannerSkipModel();
                        // 数据统计
                        switch (taskBannerVoListBean.getPageType()) {
                            case 1001:
                                QdStatistics.INSTANCE.onEvent("event_Workbench_personalDataDetailsClcik",
                                        "Workbench_personalDataDetailsClcik", null, null);
                                break;
                            case 1002:
                                QdStatistics.INSTANCE.onEvent("event_Workbench_communityDataDetailsClick",
                                        "Workbench_communityDataDetailsClick", null, null);
                                break;
                            case 1003:
                                QdStatistics.INSTANCE.onEvent("event_Workbench_projectViewDetailsClcik",
                                        "Workbench_projectViewDetailsClcik", null, null);
                                break;
                        }
                        SkipPluginLauncher.launchBySkipId(getActivity(), service);
                    }
                }
            })
                    //banner设置方法全部调用完毕时最后调用
                    .start();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the search, create-report and all-services views to their targets. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_left:
                startActivity(new Intent(getActivity(), SearchContactActivity.class));
                break;
            case R.id.tv_right:
                SkipPluginLauncher.launchPluginBySkip(mSkipModule);
                break;
            case R.id.ll_allservice:
                startActivity(new Intent(getActivity(), AllServiceActivity.class));
                break;
        }

    }

    @Override
    public void addClick(View view) {

    }

    //    图片加载类
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            //Glide 加载图片简单用法
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            // Using the application context ties the Glide request to the application's lifetime
            // rather than to this fragment.
            Glide.with(context.getApplicationContext()).
                    load(path).
                    into(imageView);
        }
    }


    /**
     * Called for the notyfyservice event. A missing or empty saved recent list is replaced by the
     * first four services of mServiceList, or all of them when there are four or fewer. Otherwise
     * the grid takes the saved list as it is. No reconciliation against mServiceList happens here.
     */
    public void notifyRecentService() {
        mRecentServiceList = UserInfoUtils.getInstance().getRecentServiceList();
        if (mRecentServiceList == null || mRecentServiceList.size() == 0) {
            mAllUserServiceList.clear();
            if (mServiceList.size() > SIRVICE_LIST_SIZE) {
                for (int i = 0; i < SIRVICE_LIST_SIZE; i++) {
                    mAllUserServiceList.add(mServiceList.get(i));
                }

            } else {
                mAllUserServiceList.addAll(mServiceList);
            }

        } else {
            mAllUserServiceList.clear();
            mAllUserServiceList.addAll(mRecentServiceList);
        }
        serviceListAdapter.notifyDataSetChanged();
    }

    public void setRedPoint(boolean isShow) {
        if (isShow) {
            mViewTaskRed.setVisibility(View.VISIBLE);
        } else {
            mViewTaskRed.setVisibility(View.GONE);
        }
    }

    /**
     * True while the fragment is hidden. onHiddenChanged has already reported page end or start,
     * so onPause and onResume skip their report in that state.
     */
    private boolean isPageEnd = false;

    @Override
    public void onPause() {
        super.onPause();
        if (!isPageEnd) {
            QdStatistics.INSTANCE.onPageEnd("Workbench");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            QdStatistics.INSTANCE.onPageEnd("Workbench", null);
            isPageEnd = true;
        } else {
            QdStatistics.INSTANCE.onPageStart("Workbench", null);
            isPageEnd = false;
        }
    }

    /**
     * Reaches into the support library TabLayout through reflection. It reads the private field
     * mTabStrip to get the tab container, and then each tab view's mTextView. The tab at
     * tabPosition gets bold text and all other tabs get normal text.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, int tabPosition) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            tabStrip.setAccessible(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            Field textViewField = null;
            try {

                textViewField = child.getClass().getDeclaredField("mTextView");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }


            textViewField.setAccessible(true);

            TextView tabTextView = null;
            try {
                tabTextView = (TextView) textViewField.get(child);
                if (i == tabPosition) {
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Padding is removed so that the tab width set below is the text width plus the
            // margins.
            child.setPadding(0, 0, 0, 0);

            // Measure the text when the tab has not been laid out yet
            int width = tabTextView.getWidth();
            if (width == 0) {
                // measure(0, 0) passes UNSPECIFIED in both directions, which gives the text's
                // natural width before layout.
                tabTextView.measure(0, 0);
                width = tabTextView.getMeasuredWidth();
            }

            // The weight of 1 stays in these params after the width is overwritten, so each tab
            // takes its text width plus a share of any spare space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.width = width;
            // The dp values are converted to pixels with the system display metrics. For example,
            // 25 dp at density 2.0 gives 50 px on each side.
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPageEnd) {
            QdStatistics.INSTANCE.onPageStart("Workbench", null);
        }
    }

    public void initGuide() {
        // Only one guide exists at a time. Tapping it clears mGuideView so that it could be built
        // again, but the stored flag stops the callers from asking.
        if (mGuideView != null) {
            return;
        }
        WeakReference<Activity> activity = new WeakReference<>(getActivity());
        // The image is the guide's custom content, placed at the left top of the red-point frame
        // with an offset of 80 and -80.
        mIv = new ImageView(activity.get());
        //设置要使用的视图布局
        mIv.setImageResource(R.drawable.gj_guide_shape_workbench);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT);
        mIv.setLayoutParams(layoutParams);

        GuideView.Builder builder = GuideView.Builder.with(getActivity())
        .setTargetView(mFlRedPoint)
        //设置要显示的提示的内容
                .setCustomView(mIv)
                .setRadius(5)
                .setDirection(GuideView.Direction.LEFT_TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(R.color.shadow)
                .setTextColor(R.color.c2)
                .setOffset(80, -80)
                .setOnClickCallback(new GuideView.OnClickCallback() {

                    @Override
                    public void onClickedGuideView() {
                        // Dismissing the guide stores flag 1, which stops initProjectView and
                        // showtoast from showing it again. The view references are then released.
                        mGuideView.dismiss();
                        DefaultSpUtils.getInstance().putInt("workbenchGuide", 1);
                        mGuideView = null;
                        mFlRedPoint = null;
                        mIv = null;

                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage message) {
        if (message != null) {
            switch (message.getAction()) {
                case "refresh":
                    presenter.loadWorkBench();
                    break;
                case "notyfyservice":
                    notifyRecentService();
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to a destroyed fragment, balancing the
        // register call in onQdCreated.
        EventBus.getDefault().unregister(this);
    }
}
