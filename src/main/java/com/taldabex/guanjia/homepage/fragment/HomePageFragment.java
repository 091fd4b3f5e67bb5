/*
 * Runs the home tab: asks HomePagePresenter for home data and region config, draws the last cached
 * HomePageBean at once, then redraws when the presenter reports back through the HomePageView
 * callbacks. updateViews fills four areas in order: the user header with the rest toggle, a role
 * panel (an employee grid, or manager month/year grids with a region picker), a pager of task
 * cards, and a paged grid of service icons. The rest toggle keeps RongIM quiet hours in step with
 * the server status. First-run guide masks open one at a time. They are gated by visibility flags,
 * the selected tab and EventBus events, and page analytics are recorded on resume, pause and hide.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.cache.PageDataCache;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.DialogEventBean;
import com.taldabex.guanjia.home.bean.MaskEventBean;
import com.taldabex.guanjia.home.bean.RegionConfigBean;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.homepage.view.HomePageView;
import com.taldabex.guanjia.homepage.adapter.TaskCardFragmentAdapter;
import com.taldabex.guanjia.homepage.adapter.EmployeeDataAdapter;
import com.taldabex.guanjia.homepage.adapter.ManagerAdapter;
import com.taldabex.guanjia.homepage.bean.EmployeeItemBean;
import com.taldabex.guanjia.homepage.bean.HomeDataHandler;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.homepage.bean.ManagerItemBean;
import com.taldabex.guanjia.homepage.bean.ServiceBean;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.homepage.presenter.HomePagePresenter;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.guanjia.mine.activity.MakeMoneyActivity;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.wiget.RestConfirmDialog;
import com.taldabex.guanjia.wiget.wheelview.ProjectWheelDialog;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.PullToRefreshLayoutHeader;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.CustomMakeMoneyButton;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Function:首页
 */

public class HomePageFragment extends HomeAdaptFragment<HomePageView, HomePagePresenter> implements View.OnClickListener, HomePageView {

    public static final String TAG = HomePageFragment.class.getSimpleName();
    /**
     * Tab position 0 is also the only value for which notifyShowTabIndex marks this page as
     * selected.
     */
    public static final int index = 0;
    private static final int PAGE_COUNT_2 = 2;
    /**
     * Used both as the widest employee/manager grid (three columns) and as the task-card pager's
     * offscreen limit, which covers the two or three cards built in updateTaskCardUI.
     */
    private static final int PAGE_COUNT_3 = 3;
    /**
     * With 8 per page, 17 services need 3 pages (two full pages plus one icon) and 16 need exactly
     * 2; see the page count in updateServiceIcon.
     */
    private static final int MAX_SERVICE_ICON_PER_PAGE = 8;//每个页面最多展示icon个数

    private ImageView ivAvatar, ivRest, ivTopBg, ivMakeMoneyBgPreview, ivXiaoQuArrow;
    private LinearLayout llSearch, llRest, llTitle, llIndicator;
    private TextView tvCurrentTime, tvName;

    private NestedScrollView nestedScrollView;
    private CustomMakeMoneyButton btnMakeMoney;
    private SmartRefreshLayout refreshLayout;

    //专管员or工程经理样式布局
    private CardView cvEmployee, cvManager;

    //专管员布局
    private RecyclerView rvEmployee;
    /**
     * Built on the first employee render and kept afterwards; later renders only swap its
     * statistics request and notify it, because it holds employeeItemBeanList itself.
     */
    private EmployeeDataAdapter employeeItemAdapter;

    //工程主管布局 (按月、按年切换显示,默认显示按月布局)
    private RadioGroup rgManager;
    private RadioButton rbMonth, rbYear;
    private TextView tvXiaoQuName;//主管 小区名称
    private RecyclerView rvManagerMonth;//按月展示
    private RecyclerView rvManagerYear;//按年展示

    //当前工程主管的小区筛选选择框
    private List<HomePageBean.RegionTreeVo> mngRegionTreeVoList;
    /**
     * A new dialog is built on every open; the field is kept only so onDestroy can dismiss it.
     */
    private ProjectWheelDialog mngProjSelectDialog;
    /**
     * Region id sent with every loadHomePageData call. It is null before the first manager render,
     * then taken from the rendered bean, and replaced when the user picks a region in the wheel
     * dialog.
     */
    private String mngRegionId;

    // 底部推荐viewpager
    private ViewPager vpTaskCard, vpServiceIcon;
    /**
     * Both pagers use the same adapter class, each over its own fragment list.
     */
    private TaskCardFragmentAdapter taskCardAdapter, serviceIconAdapter;

    // 推荐列表数据源
    private List<Fragment> taskCardFragments;
    /**
     * Shared with serviceIconAdapter by reference, like taskCardFragments.
     */
    private List<Fragment> serviceIconFragments;

    /**
     * Handed to EmployeeDataAdapter once and then cleared and refilled in place on each render, so
     * the adapter always sees the current items.
     */
    List<EmployeeItemBean> employeeItemBeanList = new ArrayList<>();

    private Dialog imOfflineDialog;
    private RestConfirmDialog restConfirmDialog;
    /**
     * Set when a guide mask is opened and cleared only by a matching MaskEventBean, so that
     * overlapping triggers cannot open two masks at once.
     */
    private boolean maskLocked = false;
    /**
     * 0 selects month data and 1 selects year data; updateUserInfoUI reads it so a refresh keeps
     * the user's month/year choice in the name line.
     */
    private int managerDataCurrentIndex;
    /**
     * Mirrors the server's rest status after each render or save; exitRestListener reads it to
     * choose between asking to rest and leaving rest directly.
     */
    private boolean restStatus = false;
    /**
     * The bean last passed to updateViews; the month/year listener and showMask read it, and a
     * null value means nothing has been rendered yet.
     */
    private HomePageBean homePageBean;//首页数据源

    //CRM报表权限
    private String createReportPermission;

    private HomeDataHandler homeDataHandler = new HomeDataHandler();

    /**
     * 退出休息时的监听事件
     */
    private View.OnClickListener exitRestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Statuses are compared through getValue() rather than as enum constants.
            RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
            if (RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.getValue() == currentConnectionStatus.getValue()) {
                ToastHelper.showShortToast(mContext, "当前网络状况不佳, 请稍后重试");
                return;
            } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue() == currentConnectionStatus.getValue()) {
                showImOfflineDialog();
                return;
            } else if (!restStatus) {
                //进入休息状态,命令融云免打扰,并通知后台修改坐席状态
                showRestDialog();
            } else {
                //退出休息状态,命令融云取消免打扰,并通知后台修改坐席状态
                presenter.saveRestStatus(false);
            }
        }
    };
    /**
     * Read by onHiddenChanged, which skips its analytics when a hide change comes within
     * analysisThreshold of this moment.
     */
    private long onResumeTimeStamp;//onResume时刻的时间戳
    private static final long analysisThreshold = 300L;//统计阈值 300ms
    private boolean isFragmentVisible;//fragment可见状态
    private boolean isHomePageSelected;//homePage是否被选中
    /**
     * Stays false until a DialogEventBean allows masks; no shown path sets it back to false.
     */
    private boolean isMainPageAllowShowMask;//弹窗是否消失
    /**
     * Set when hiding has already sent onPageEnd, so onPause and onResume do not send a second end
     * or a stray start while the page is hidden.
     */
    private boolean isPageEnd;//统计 onPageEnd()之后，不再执行onPageStart()
    private SharedPreferences sharedPreferences;
    /**
     * A value of 0 means not captured yet; onHeaderMoving then reads the live height once.
     */
    private int ivTopBgHeight;//顶部banner图高度

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_home_page;

    }

    @Override
    public HomePageView createView() {
        return this;
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    /**
     * Creates the fragment lists and the adapters that wrap them, which setView later attaches to
     * the two pagers, so they must exist by then. It also registers for the mask and dialog
     * events; onDestroy unregisters.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Kept for getCachedValueBySpKey, which reads the guide-mask "shown" flags.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        taskCardFragments = new ArrayList<>();
        serviceIconFragments = new ArrayList<>();
        taskCardAdapter = new TaskCardFragmentAdapter(getFragmentManager(), taskCardFragments);
        serviceIconAdapter = new TaskCardFragmentAdapter(getFragmentManager(), serviceIconFragments);
        // Read only here, so a change in the report permission takes effect only on a new fragment
        // instance.
        createReportPermission = UserInfoUtils.getInstance().getCrmCreateReportPermission();
        registerEvent();
    }

    /**
     * Views are looked up first because initRefreshLayout, layoutTitleLayout and setView all touch
     * them. setView runs last since it wires rgManager and the two pagers.
     */
    @Override
    protected void initView() {
        ivTopBg = findViewById(R.id.iv_top_bg);
        llTitle = findViewById(R.id.ll_title);
        llSearch = findViewById(R.id.ll_search);
        ivRest = findViewById(R.id.iv_rest);
        llRest = findViewById(R.id.ll_rest);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvName = findViewById(R.id.tv_name);

        //专管员布局
        initEmployeeView();
        //工程经理布局
        initManagerView();

        refreshLayout = findViewById(R.id.rsv_refresh);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        vpTaskCard = findViewById(R.id.vp_task_card);
        vpServiceIcon = findViewById(R.id.vp_service_icon);
        llIndicator = findViewById(R.id.ll_indicator);
        btnMakeMoney = findViewById(R.id.btn_make_money);
        ivMakeMoneyBgPreview = findViewById(R.id.iv_make_money_bg_preview);

        //初始化刷新控件
        initRefreshLayout();
        //title区域布局
        layoutTitleLayout();

        //设置View
        setView();

    }

    /**
     * Pull-down refresh stays on and load-more is off; the refresh itself is started by the
     * listener set in setListener.
     */
    private void initRefreshLayout() {
        //设置header样式
        refreshLayout.setRefreshHeader(new PullToRefreshLayoutHeader(mContext, PullToRefreshBase.Mode.DISABLED, null));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initEmployeeView() {
        cvEmployee = findViewById(R.id.cv_employee);
        rvEmployee = findViewById(R.id.rv_employee);
    }

    private void initManagerView() {
        cvManager = findViewById(R.id.cv_manager);
        tvXiaoQuName = findViewById(R.id.tv_xiaoqu_name);
        ivXiaoQuArrow = findViewById(R.id.iv_xiaoqu_arrow);
        rgManager = findViewById(R.id.rg_manager);
        rbMonth = findViewById(R.id.rb_month);
        rbYear = findViewById(R.id.rb_year);
        rvManagerMonth = findViewById(R.id.rv_manager_month);
        rvManagerYear = findViewById(R.id.rv_manager_year);
    }

    /**
     * 休息状态弹窗提醒
     */
    private void showRestDialog() {
        restConfirmDialog = new RestConfirmDialog(mContext);
        restConfirmDialog.setCancelable(false);
        restConfirmDialog.setCanceledOnTouchOutside(false);
        restConfirmDialog.show();
        restConfirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //休息状态
                presenter.saveRestStatus(true);
                restConfirmDialog.dismiss();
            }
        });
    }

    /**
     * 融云在线状态失效
     */
    private void showImOfflineDialog() {
        imOfflineDialog = DialogUtil.showConfirm(mContext, AppContextUtils.getString(R.string.dialog_im_offline_hint), "重新登录", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                        showLoading();
                        presenter.logout();
                    }
                },
                "取消", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 更新休息状态栏的显示状态
     */
    private void updateRestStatus(boolean isRest) {
        if (isRest) {
            //命令融云免打扰
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("融云进入免打扰状态成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.d("融云进入免打扰状态失败：" + errorCode);
                }
            });
        } else {
            //命令融云取消免打扰
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("融云退出免打扰状态成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.d("融云退出免打扰状态失败：" + errorCode);
                }
            });
        }
        updateRestViewStatus(isRest);
    }

    /**
     * Resting gives a 220dp banner and shows llRest as a second way out; not resting gives 180dp
     * and hides llRest. The new height is saved in ivTopBgHeight as the base that the
     * pull-to-refresh stretch grows from.
     */
    private void updateRestViewStatus(boolean isRest) {

        ivRest.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
        if (isRest) {
            ivRest.setBackground(mContext.getResources().getDrawable(R.drawable.icon_exit_rest));
            llRest.setVisibility(View.VISIBLE);
            llRest.setOnClickListener(exitRestListener);
            mLayoutParams.height = ScreenUtil.dip2px(mContext, 220);
        } else {
            ivRest.setBackground(mContext.getResources().getDrawable(R.drawable.icon_go_rest));
            llRest.setVisibility(View.GONE);
            llRest.setOnClickListener(null);
            mLayoutParams.height = ScreenUtil.dip2px(mContext, 180);
        }
        ivTopBgHeight = mLayoutParams.height;
        ivTopBg.setLayoutParams(mLayoutParams);
    }

    /**
     * Puts the title row below the status bar: top margin = status bar height + 6dp, using 25dp
     * when the status bar height comes back as 0 or less. At density 3 with a 72px status bar that
     * gives 72 + 18 = 90px.
     */
    private void layoutTitleLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
        int statusBarHeight = AppUtils2.getStatusBarHeight(mContext);
        if (statusBarHeight <= 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_25dp);
        }
        layoutParams.topMargin = statusBarHeight
                + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_6dp);
        llTitle.setLayoutParams(layoutParams);
    }

    /**
     * Wires the rest toggle, pull-to-refresh, banner stretching, the service-icon page dots, and
     * the search and avatar clicks.
     */
    @Override
    protected void setListener() {
        ivRest.setOnClickListener(exitRestListener);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // false because the refresh header already shows progress, so no loading dialog is
                // needed.
                getHomePageData(false);
            }
        });
        // Of these overrides, only onHeaderMoving adds behaviour; the others just call super.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The base height is captured at the first drag and reset whenever the rest mode
                // sets a new height, so each drag adds offset to the unstretched height instead
                // of growing on top of earlier offsets.
                if (ivTopBgHeight == 0){
                    ivTopBgHeight = ivTopBg.getHeight();
                }
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
                // Example: a 540px base banner pulled by an offset of 120 becomes 660px; at offset
                // 0 it is back to the base height.
                mLayoutParams.height = ivTopBgHeight + offset;
                ivTopBg.setLayoutParams(mLayoutParams);
            }
        });
        // 服务ICON页滑动效果
        vpServiceIcon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dots exist only after a multi-page rebuild in updateServiceIcon. The check keeps
                // getChildAt within the dots that exist, and the selected page gets the filled dot
                // while all others get the empty one.
                final int indicatorCount = llIndicator.getChildCount();
                if (position < indicatorCount) {
                    for (int i = 0; i < indicatorCount; i++) {
                        ImageView imageView = (ImageView) (llIndicator.getChildAt(i));
                        if (i == position) {
                            imageView.setImageResource(R.drawable.shape_home_indicator_selected);
                        } else {
                            imageView.setImageResource(R.drawable.shape_home_indicator_un_selected);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        llSearch.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    /**
     * Asks for fresh data and the region config first, then draws the cached page at once so the
     * screen is not empty while waiting. The network result arrives later through
     * getHomePageDataSuccess and redraws everything. On the first call mngRegionId is still null.
     */
    @Override
    protected void onProcess() {
        presenter.loadHomePageData(mngRegionId, false);
        presenter.loadRegionConfig();
        //本地页面缓存显示
        HomePageBean cacheHomePageBean = PageDataCache.getInstance().getHomePage();
        if (cacheHomePageBean != null) {
            updateViews(cacheHomePageBean);
        }
    }

    /**
     * Search opens the contact search screen and logs an event; an avatar tap only logs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search: {//搜索
                Intent intent = new Intent(getActivity(), SearchContactActivity.class);
                startActivity(intent);
                // 统计：点击搜索
                QDAnalysisManager.getInstance().onEvent("event_HomePage_search");
                break;
            }
            case R.id.iv_avatar:// 统计：点击头像
                QDAnalysisManager.getInstance().onEvent("event_HomePage_photoClick");
                break;
            default:
                break;
        }
    }

    /**
     * The region id is copied to lastRegionId before drawing, because the grid adapters and the
     * employee statistics request read lastRegionId. Drawing also copies regionId into
     * mngRegionId. After that, regionId is blanked on this same object before it is cached, so a
     * cached page drawn on the next start sets mngRegionId to "" while keeping lastRegionId.
     * Example: a response with regionId "R1" is drawn with "R1" and cached with regionId "" and
     * lastRegionId "R1". showMask is called last because homePageBean is set only now.
     */
    @Override
    public void getHomePageDataSuccess(HomePageBean response) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        response.setLastRegionId(response.getRegionId());
        updateViews(response);
        response.setRegionId("");
        PageDataCache.getInstance().saveHomePage(response);
        showMask();
    }

    /**
     * The field is assigned first because updateMngProjSelectViews, the month/year listener and
     * showMask read this.homePageBean, not the parameter.
     */
    public void updateViews(HomePageBean homePageBean) {
        this.homePageBean = homePageBean;
        // 1.更新用户信息
        updateUserInfoUI(homePageBean);
        // 2.更新角色信息
        updateRoleDataUI(homePageBean);
        // 3.更新推荐任务卡片
        updateTaskCardUI(homePageBean);
        // 4.更新推荐服务icon
        updateServiceIcon(homePageBean);
    }

    /**
     * Only stops the refresh animation and shows a non-empty error message; the page keeps
     * whatever it last drew.
     */
    @Override
    public void getHomePageDataFailure(ApiException apiException) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (apiException != null && !TextUtils.isEmpty(apiException.getMessage())) {
            ToastHelper.showCustomToast(getActivity(), apiException.getMessage());
        }
    }

    /**
     * The make-money button shows only when a config exists and grants the permission; otherwise
     * it is hidden. The click listener captures this config, so the screen it opens gets the
     * background image and URL from the latest config.
     */
    @Override
    public void handleRegionConfig(final RegionConfigBean regionConfigBean) {
        if (regionConfigBean != null && regionConfigBean.hasMakingMoneyPermission()) {
            btnMakeMoney.setVisibility(View.VISIBLE);
            if (btnMakeMoney.getMoneyIconImageView() != null) {
                ImageManager.displayImage(mContext, regionConfigBean.getMoneyIcon(), btnMakeMoney.getMoneyIconImageView(),
                        R.drawable.shape_transparent, R.drawable.shape_transparent);
            }
            ImageManager.displayImage(mContext, regionConfigBean.getMoneyImg(), ivMakeMoneyBgPreview);

            btnMakeMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 统计： 赚钱入口点击
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_PartnerEntrance");

                    Intent intent = new Intent(getActivity(), MakeMoneyActivity.class);
                    intent.putExtra("INTENT_MONEY_BG", regionConfigBean.getMoneyImg());
                    intent.putExtra("INTENT_MONEY_URL", regionConfigBean.getMoneyUrl());
                    startActivity(intent);
                }
            });
        } else {
            btnMakeMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Loading dialogs are cleared first. Error code 614 is handled like a successful logout: the
     * session is cleared, the login page opens and the host activity closes. Any other error only
     * shows its message. mContext must be an Activity for the finish call.
     */
    @Override
    public void logoutFailure(ApiException e) {
        clearDialogs();
        if (e.getCode() == 614) {
            logoutClearCache();
            ((Activity) mContext).finish();
            return;
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
        }
    }

    /**
     * The session is cleared and the login page opens before the host Activity held by mContext is
     * finished.
     */
    @Override
    public void logoutSuccess(ToastResponse response) {
        clearDialogs();
        logoutClearCache();
        ((Activity) mContext).finish();
    }

    /**
     * Status 1 means resting and any other value means not resting. The analytics "switch" value
     * is the reverse: "0" when entering rest and "1" when leaving.
     */
    @Override
    public void getSaveRestResultSuccess(UserSettingBean bean) {
        if (bean != null && bean.getHkUserSettingPO() != null) {
            restStatus = 1 == bean.getHkUserSettingPO().getRestStatus().intValue() ? true : false;
            updateRestStatus(restStatus);
            ToastHelper.showShortToast(mContext, restStatus ? "休息状态已开启" : "休息状态已结束");
            // 统计:点击休息开关
            Map<String, String> map = new HashMap<>();
            map.put("switch", restStatus ? "0" : "1");
            QDAnalysisManager.getInstance().onEvent("event_HomePage_rest", map);
        }
    }

    @Override
    public void getSaveRestResultFailure(ApiException e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showShortToast(mContext, e.getMessage());
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    /**
     * Dismissing is done through clearDialogs, which also closes any other dialog the base class
     * tracks.
     */
    @Override
    public void dismissLoadingDialog() {
        clearDialogs();
    }

    /**
     * The session is dropped before the login page opens; the true flag is passed through to
     * PageNavigator.openLogin.
     */
    private void logoutClearCache() {
        UserSessionManager.getInstance().logout2();
        //跳转至登录页面
        PageNavigator.getInstance().openLogin(mContext, true);
    }

    /**
     * 设置View默认状态
     */
    private void setView() {
        rgManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_month) {
                    managerDataCurrentIndex = 0;
                    if (homePageBean != null) {
                        // Switching rewrites the name line with the chosen period's summary and
                        // shows only the matching grid; the index is updated even without data, so
                        // the next render uses it.
                        String sex = homePageBean.isFemale() ? getString(R.string.home_page_female) : getString(R.string.home_page_male);
                        tvName.setText(String.format(getString(R.string.home_page_manager_info_show), homePageBean.getName(), sex, homePageBean.getMonthDatum()));
                        rvManagerMonth.setVisibility(View.VISIBLE);
                        rvManagerYear.setVisibility(View.GONE);
                    }
                    // 统计：按月
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_monthClick");
                } else {
                    managerDataCurrentIndex = 1;
                    if (homePageBean != null) {
                        String sex = homePageBean.isFemale() ? getString(R.string.home_page_female) : getString(R.string.home_page_male);
                        tvName.setText(String.format(getString(R.string.home_page_manager_info_show), homePageBean.getName(), sex, homePageBean.getYearDatum()));
                        rvManagerMonth.setVisibility(View.GONE);
                        rvManagerYear.setVisibility(View.VISIBLE);
                    }
                    // 统计：按年
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_yearClick");
                }
            }
        });

        rbMonth.setChecked(true);
        // setPageMargin takes pixels, so the gap between task cards is 28px whatever the density.
        vpTaskCard.setOffscreenPageLimit(PAGE_COUNT_3);//ViewPager的缓存为3帧
        vpTaskCard.setPageMargin(28);//ViewPager页面间距

        //设置任务卡片适配器
        vpTaskCard.setAdapter(taskCardAdapter);
        // 设置Icon适配器
        vpServiceIcon.setAdapter(serviceIconAdapter);

    }

    /**
     * 1.用户信息（用户状态、头像、姓名等）
     */
    private void updateUserInfoUI(HomePageBean homePageBean) {
        /**
         * 更新休息状态
         */
        if (homePageBean != null) {
            restStatus = 1 == homePageBean.getRestStatus().intValue() ? true : false;
            updateRestStatus(restStatus);
            //更新用户头像
            int img = homePageBean.isFemale() ? R.drawable.icon_default_female : R.drawable.icon_default_male;
            ImageManager.displayImage(getActivity(), homePageBean.getAvatar(), ivAvatar, img, img);
            //更新当前时间
            tvCurrentTime.setText(homePageBean.getToday());
            //更新显示信息
            String sex = homePageBean.isFemale() ? getString(R.string.home_page_female) : getString(R.string.home_page_male);
            if (homePageBean.isManager()) {
                String datum = (managerDataCurrentIndex == 0) ? homePageBean.getMonthDatum() : homePageBean.getYearDatum();
                String showText = String.format(getString(R.string.home_page_manager_info_show), homePageBean.getName(), sex, datum);
                tvName.setText(showText);
            } else {
                String showText = String.format(getString(R.string.home_page_employee_info_show), homePageBean.getName(), sex);
                tvName.setText(showText);
            }
        }
    }

    /**
     * 2.更新角色信息,专管员动态,主管数据
     */
    private void updateRoleDataUI(HomePageBean homePageBean) {
        if (homePageBean != null) {
            //如果是工程主管，更新工程主管布局
            if (homePageBean.isManager()) {
                //更新小区名称
                updateMngProjSelectViews();
                cvEmployee.setVisibility(View.GONE);
                cvManager.setVisibility(View.VISIBLE);

                //更新数据
                ArrayList<ManagerItemBean> monthDatum = new ArrayList<>();
                ArrayList<ManagerItemBean> yearDatum = new ArrayList<>();
                homeDataHandler.handleManagerData(mContext, homePageBean, monthDatum, yearDatum);
                updateManagerMonthData(homePageBean, monthDatum);
                updateManagerYearData(homePageBean, yearDatum);

            } else {//专管员逻辑处理
                cvEmployee.setVisibility(View.VISIBLE);
                cvManager.setVisibility(View.GONE);
                employeeItemBeanList.clear();
                homeDataHandler.handleEmployeeData(mContext, homePageBean, employeeItemBeanList);
                updateEmployeeData(homePageBean);

            }
        }
    }

    /**
     * 更新小区（项目）名称及选择器,主管使用
     */
    private void updateMngProjSelectViews() {
        if (homePageBean != null) {
            tvXiaoQuName.setText(homePageBean.getRegionTreeName());
            mngRegionTreeVoList = homePageBean.getRegionList();
            mngRegionId = homePageBean.getRegionId();
            final boolean selectable = mngRegionTreeVoList == null || (mngRegionTreeVoList.size() <= 1) ? false : true;
            if (selectable) {
                ivXiaoQuArrow.setVisibility(View.VISIBLE);
                //点击小区名称、下拉箭头时弹窗
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMngProjectDialog();
                        ivXiaoQuArrow.setImageResource(R.drawable.ic_xiaoqu_arrow_up);
                    }
                };
                tvXiaoQuName.setOnClickListener(clickListener);
                ivXiaoQuArrow.setOnClickListener(clickListener);
            } else {
                ivXiaoQuArrow.setVisibility(View.GONE);
                tvXiaoQuName.setOnClickListener(null);
            }
        } else {
            mngRegionTreeVoList = new ArrayList<>();
            mngRegionId = null;
        }
    }

    /**
     * 主管／工程经理的项目选择对话框
     */
    private void showMngProjectDialog() {

        if (mngRegionTreeVoList != null && !mngRegionTreeVoList.isEmpty()) {
            if (mngRegionId == null) {
                mngRegionId = "";
            }
            List<String> regionTreeNameList = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < mngRegionTreeVoList.size(); i++) {
                if (mngRegionTreeVoList.get(i) != null) {
                    regionTreeNameList.add(mngRegionTreeVoList.get(i).getRegionTreeName());
                    if (mngRegionId.equals(mngRegionTreeVoList.get(i).getRegionId())) {
                        index = i;
                    }

                } else {
                    regionTreeNameList.add("");
                }
            }
            mngProjSelectDialog = new ProjectWheelDialog(mContext, regionTreeNameList);
            mngProjSelectDialog.setOnResultListener(new ProjectWheelDialog.ResultListener() {
                @Override
                public void onResult(int position, String region) {
                    if (position >= 0 && position < mngRegionTreeVoList.size()) {
                        mngRegionId = mngRegionTreeVoList.get(position).getRegionId();
                        getHomePageData(true);
                    }
                }
            });
            mngProjSelectDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ivXiaoQuArrow.setImageResource(R.drawable.ic_xiaoqu_arrow_down);
                }
            });
            mngProjSelectDialog.scrollToIndex(index);
            mngProjSelectDialog.show();
        }

    }

    /**
     * 专管员动态展示数据
     */
    private void updateEmployeeData(HomePageBean homePageBean) {
        int spanCount = employeeItemBeanList.size() > 2 ? PAGE_COUNT_3 : employeeItemBeanList.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rvEmployee.setLayoutManager(gridLayoutManager);

        StatisticsDataRequest statisticsDataRequest = new StatisticsDataRequest();
        statisticsDataRequest.setRegionId(homePageBean.getLastRegionId());
        statisticsDataRequest.setRegionName(homePageBean.getRegionTreeName());
        statisticsDataRequest.setRegionList(homePageBean.getRegionList());

        if (employeeItemAdapter == null) {
            employeeItemAdapter = new EmployeeDataAdapter(mContext, employeeItemBeanList, spanCount, statisticsDataRequest);
            rvEmployee.setAdapter(employeeItemAdapter);
        } else {
            employeeItemAdapter.setStatisticsRequest(statisticsDataRequest);
            employeeItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 主管动态按照月份维度展示数据
     */
    private void updateManagerMonthData(HomePageBean homePageBean, List<ManagerItemBean> managerItemBeans) {
        int spanCount = managerItemBeans.size() > 2 ? PAGE_COUNT_3 : managerItemBeans.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rvManagerMonth.setLayoutManager(gridLayoutManager);
        ManagerAdapter managerAdapter = new ManagerAdapter(mContext, managerItemBeans, spanCount, homePageBean.getLastRegionId(), homePageBean.getRegionTreeName());
        rvManagerMonth.setAdapter(managerAdapter);
    }

    /**
     * 主管动态按照年份维度展示数据
     */
    private void updateManagerYearData(HomePageBean homePageBean, List<ManagerItemBean> managerItemBeans) {
        int spanCount = managerItemBeans.size() > 2 ? PAGE_COUNT_3 : managerItemBeans.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rvManagerYear.setLayoutManager(gridLayoutManager);
        ManagerAdapter managerAdapter = new ManagerAdapter(mContext, managerItemBeans, spanCount, homePageBean.getLastRegionId(), homePageBean.getRegionTreeName());
        rvManagerYear.setAdapter(managerAdapter);
    }

    /**
     * 打开小程序
     */
    private void openWeChatProcess(String path) {
        if (!AppUtils.isAppAvilible(mContext, "com.tencent.mm")) {
            ToastUtil.show(mContext, getString(R.string.wechat_install_tip));
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始ID
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        req.path = path;// 路径
        //可选打开
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 3.更新推荐任务卡片
     */
    private void updateTaskCardUI(HomePageBean homePageBean) {
        if (homePageBean != null) {
            if (taskCardFragments == null) {
                taskCardFragments = new ArrayList<>();
            }
            //没有创建报表权限
            if (TextUtils.isEmpty(createReportPermission)) {
                // Size 2 means the no-permission cards already exist; any other size, including
                // the empty first render, rebuilds them.
                if (taskCardFragments.size() == 2) {

                    TaskCardFragment firstFragment = (TaskCardFragment) taskCardFragments.get(0);
                    if (firstFragment != null) {
                        firstFragment.updateUIData(homePageBean, 0);
                    }

                    TaskCardFragment secondFragment = (TaskCardFragment) taskCardFragments.get(1);
                    if (secondFragment != null) {
                        secondFragment.updateUIData(homePageBean, 1);
                    }

                } else {
                    taskCardFragments.clear();

                    TaskCardFragment firstFragment = new TaskCardFragment();
                    Bundle bundleFirst = new Bundle();
                    bundleFirst.putSerializable("data", homePageBean);
                    bundleFirst.putInt("tabIndex", 0);
                    firstFragment.setArguments(bundleFirst);
                    taskCardFragments.add(firstFragment);

                    TaskCardFragment secondFragment = new TaskCardFragment();
                    Bundle bundleSecond = new Bundle();
                    bundleSecond.putSerializable("data", homePageBean);
                    bundleSecond.putInt("tabIndex", 1);
                    secondFragment.setArguments(bundleSecond);
                    taskCardFragments.add(secondFragment);

                    taskCardAdapter.notifyDataSetChanged();
                }

            }
            //有创建报表权限
            else {
                // Reused pages keep their order: the second page shows tab 2 and the third shows
                // tab 1.
                if (taskCardFragments.size() == 3) {
                    TaskCardFragment firstFragment = (TaskCardFragment) taskCardFragments.get(0);
                    if (firstFragment != null) {
                        firstFragment.updateUIData(homePageBean, 0);
                    }

                    TaskCardFragment secondFragment = (TaskCardFragment) taskCardFragments.get(1);
                    if (secondFragment != null) {
                        secondFragment.updateUIData(homePageBean, 2);
                    }

                    TaskCardFragment thirdFragment = (TaskCardFragment) taskCardFragments.get(2);
                    if (thirdFragment != null) {
                        thirdFragment.updateUIData(homePageBean, 1);
                    }

                } else {
                    taskCardFragments.clear();

                    TaskCardFragment firstFragment = new TaskCardFragment();
                    Bundle bundleFirst = new Bundle();
                    bundleFirst.putSerializable("data", homePageBean);
                    bundleFirst.putInt("tabIndex", 0);
                    firstFragment.setArguments(bundleFirst);
                    taskCardFragments.add(firstFragment);

                    TaskCardFragment secondFragment = new TaskCardFragment();
                    Bundle bundleSecond = new Bundle();
                    bundleSecond.putSerializable("data", homePageBean);
                    bundleSecond.putInt("tabIndex", 2);
                    secondFragment.setArguments(bundleSecond);
                    taskCardFragments.add(secondFragment);

                    TaskCardFragment thirdFragment = new TaskCardFragment();
                    Bundle bundleThird = new Bundle();
                    bundleThird.putSerializable("data", homePageBean);
                    bundleThird.putInt("tabIndex", 1);
                    thirdFragment.setArguments(bundleThird);
                    taskCardFragments.add(thirdFragment);

                    taskCardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 4.更新Icon
     */
    private void updateServiceIcon(HomePageBean homePageBean) {
        if (homePageBean != null) {
            List<ServiceBean> serviceVoList = homePageBean.getServiceVoList();
            if (CollectionUtils.isEmpty(serviceVoList)) {
                vpServiceIcon.setVisibility(View.GONE);
                llIndicator.setVisibility(View.GONE);
                return;
            }
            vpServiceIcon.setVisibility(View.VISIBLE);
            if (serviceIconFragments == null) {
                serviceIconFragments = new ArrayList<>();
            }
            int pageCount = serviceVoList.size() % MAX_SERVICE_ICON_PER_PAGE == 0 ?
                    serviceVoList.size() / MAX_SERVICE_ICON_PER_PAGE : serviceVoList.size() / MAX_SERVICE_ICON_PER_PAGE + 1;

            if (pageCount == 1) {
                llIndicator.setVisibility(View.GONE);
                if (serviceIconFragments.size() == 1) {
                    ServiceIconFragment fragment = (ServiceIconFragment) serviceIconFragments.get(0);
                    if (fragment != null) {
                        fragment.updateUIData(homePageBean, 0);
                    }
                } else {
                    serviceIconFragments.clear();
                    ServiceIconFragment fragment = new ServiceIconFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", homePageBean);
                    bundle.putInt("tabIndex", 0);
                    fragment.setArguments(bundle);
                    serviceIconFragments.add(fragment);

                    serviceIconAdapter.notifyDataSetChanged();
                }
            } else {//多页面
                llIndicator.setVisibility(View.VISIBLE);
                if (pageCount == serviceIconFragments.size()) {
                    for (int i = 0; i < pageCount; i++) {
                        ServiceIconFragment fragment = (ServiceIconFragment) serviceIconFragments.get(i);
                        if (fragment != null) {
                            fragment.updateUIData(homePageBean, i);
                        }
                    }
                } else {
                    llIndicator.removeAllViews();
                    serviceIconFragments.clear();
                    for (int i = 0; i < pageCount; i++) {
                        ServiceIconFragment fragment = new ServiceIconFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", homePageBean);
                        bundle.putInt("tabIndex", i);
                        fragment.setArguments(bundle);
                        serviceIconFragments.add(fragment);

                        ImageView indicator = new ImageView(getActivity());
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams
                                (RadioGroup.LayoutParams.WRAP_CONTENT,
                                        RadioGroup.LayoutParams.WRAP_CONTENT);
                        // Each dot gets an 8dp right margin; RadioGroup.LayoutParams is a
                        // LinearLayout.LayoutParams subclass, so llIndicator accepts it.
                        layoutParams.rightMargin = AppUtils2.dp2px(getActivity(), 8);
                        if (i == 0) {
                            indicator.setImageResource(R.drawable.shape_home_indicator_selected);
                        } else {
                            indicator.setImageResource(R.drawable.shape_home_indicator_un_selected);
                        }
                        llIndicator.addView(indicator, layoutParams);
                    }
                    serviceIconAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Marks the page visible and stores the resume time that onHiddenChanged checks. A mask may
     * open now if the other conditions hold. Page start is skipped while a hide has already ended
     * the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        onResumeTimeStamp = System.currentTimeMillis();
        isFragmentVisible = true;
        showMask();
        if (!isPageEnd) {
            // 统计:切换到首页
            QDAnalysisManager.getInstance().onPageStart("HomePage");
        }
    }

    /**
     * Clears visibility so showMask stays inert in the background; page end is skipped when hiding
     * already sent it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
        if (!isPageEnd) {
            // 统计:退出首页
            QDAnalysisManager.getInstance().onPageEnd("HomePage");
        }
    }

    /**
     * The mask check runs before the threshold test, so showing the page always tries a mask.
     * Analytics are skipped within 300ms of onResume, since onResume has just handled the page
     * start: a change 120ms after resume records nothing, while one 500ms later records end or
     * start and updates isPageEnd.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showMask();
        }
        //当前时间与onResume时间小于统计阈值
        if ((System.currentTimeMillis() - onResumeTimeStamp) < analysisThreshold) {
            return;
        }
        if (hidden) {
            // 统计:退出首页
            QDAnalysisManager.getInstance().onPageEnd("HomePage");
            isPageEnd = true;
        } else {
            // 统计:切换到首页
            QDAnalysisManager.getInstance().onPageStart("HomePage");
            isPageEnd = false;
        }
    }

    /**
     * Uses the current mngRegionId, so after a wheel pick the reload asks for the chosen region.
     * It does nothing while the presenter is null.
     */
    public void getHomePageData(boolean showLoadingDialog) {
        if (presenter != null) {
            presenter.loadHomePageData(mngRegionId, showLoadingDialog);
        }
    }

    /**
     * Stops event delivery before tearing down, then dismisses each owned dialog that is still
     * showing and drops the reference, and calls super last.
     */
    @Override
    public void onDestroy() {
        unregisterEvent();
        if (imOfflineDialog != null && imOfflineDialog.isShowing()) {
            imOfflineDialog.dismiss();
        }
        imOfflineDialog = null;
        if (restConfirmDialog != null) {
            if (restConfirmDialog.isShowing()) {
                restConfirmDialog.dismiss();
            }
            restConfirmDialog = null;
        }
        if (mngProjSelectDialog != null) {
            if (mngProjSelectDialog.isShowing()) {
                mngProjSelectDialog.dismiss();
            }
            mngProjSelectDialog = null;
        }
        clearDialogs();
        super.onDestroy();
    }

    /**
     * 显示Mask
     */
    private void showMask() {
        /**
         * fragment可见,首页被选中,有homePageBean访问接口数据, 弹窗弹完后
         */
        if (!maskLocked &&
                isFragmentVisible &&
                isHomePageSelected &&
                (homePageBean != null) &&
                isMainPageAllowShowMask) {
            maskLocked = true;
            boolean isManager = homePageBean.isManager();
            if (isManager) {//工程主管
                showManagerMask();
            } else {//专管员
                showStaffMask();
            }
        }
    }

    /**
     * 专管员mask校验
     */
    private void showStaffMask() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean hasShowStaffTopMask = sharedPreferences.getBoolean("SP_KEY_HOMEPAGE_STAFF_TOP", false);
        boolean hasShowCardMask = sharedPreferences.getBoolean("SP_KEY_HOMEPAGE_CARD", false);
        if (!hasShowStaffTopMask) {
            showStaffTopMask();
        } else if (!hasShowCardMask) {
            showStaffCardMask();
        }
    }

    /**
     * The flag is checked again here. The work is posted to the view so it runs after layout, when
     * getTop is valid. The mask's top is the card top plus the refresh layout top, minus the
     * status bar and 33dp. Example: card top 600, refresh top 0, status bar 72 and 33dp = 99px at
     * density 3 give 429.
     */
    private void showStaffTopMask() {
        boolean hasShowStaffTopMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_STAFF_TOP");
        if (!hasShowStaffTopMask) {
            cvEmployee.post(new Runnable() {
                @Override
                public void run() {
                    int top = cvEmployee.getTop()
                            + refreshLayout.getTop()
                            - AppUtils2.getStatusBarHeight(mContext)
                            - ScreenUtil.dip2px(mContext, 33F);
                    PageNavigator.openMask(mContext, "SP_KEY_HOMEPAGE_STAFF_TOP", top);
                }
            });
        }
    }

    /**
     * Same posting as the top guide, but with no 33dp lift: the position is the pager top plus the
     * refresh top minus the status bar.
     */
    private void showStaffCardMask() {
        boolean hasShowCardMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_CARD");
        if (!hasShowCardMask) {
            vpTaskCard.post(new Runnable() {
                @Override
                public void run() {
                    int top = vpTaskCard.getTop()
                            + refreshLayout.getTop()
                            - AppUtils2.getStatusBarHeight(mContext);
                    PageNavigator.openMask(mContext, "SP_KEY_HOMEPAGE_CARD", top);
                }
            });
        }
    }

    /**
     * 主管动态mask校验
     */
    private void showManagerMask() {
        boolean hasShowMonthItemMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_MANAGER_MONTH");
        boolean hasShowCardMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_CARD");
        if (!hasShowMonthItemMask) {
            showManagerMonthMask();
        } else if (!hasShowCardMask) {
            showManagerCardMask();
        }
    }

    /**
     * Positioned like the employee top guide, but from cvManager's top with the same 33dp lift.
     */
    private void showManagerMonthMask() {
        boolean hasShowMonthItemMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_MANAGER_MONTH");
        if (!hasShowMonthItemMask) {
            cvManager.post(new Runnable() {
                @Override
                public void run() {
                    int top = cvManager.getTop()
                            + refreshLayout.getTop()
                            - AppUtils2.getStatusBarHeight(mContext)
                            - ScreenUtil.dip2px(mContext, 33F);
                    PageNavigator.openMask(mContext, "SP_KEY_HOMEPAGE_MANAGER_MONTH", top);
                }
            });
        }
    }

    /**
     * Same calculation and key as showStaffCardMask.
     */
    private void showManagerCardMask() {
        boolean hasShowCardMask = getCachedValueBySpKey("SP_KEY_HOMEPAGE_CARD");
        if (!hasShowCardMask) {
            vpTaskCard.post(new Runnable() {
                @Override
                public void run() {
                    int top = vpTaskCard.getTop()
                            + refreshLayout.getTop()
                            - AppUtils2.getStatusBarHeight(mContext);
                    PageNavigator.openMask(mContext, "SP_KEY_HOMEPAGE_CARD", top);
                }
            });
        }
    }


    /**
     * A missing key reads as false, meaning that guide has not been shown yet.
     */
    private boolean getCachedValueBySpKey(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Only tab 0 selects this page. It does not call showMask itself, so a mask waits for the next
     * trigger such as onHiddenChanged or a data load.
     */
    public void notifyShowTabIndex(int index) {
        if (index == 0) {
            isHomePageSelected = true;
        } else {
            isHomePageSelected = false;
        }
    }

    /**
     * EventBus throws when the same subscriber registers twice; the exception is caught and
     * printed so creation carries on.
     */
    public void registerEvent() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are caught and printed so that onDestroy can finish.
     */
    public void unregisterEvent() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any of the three guide keys releases the lock. Closing the staff top or manager month guide
     * calls showMask again, so the card guide can follow if that key is now stored as shown.
     * Closing the card guide only releases the lock and ends the chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaskEvent(MaskEventBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getAction())) {
            //专管员＆主管指引弹窗消失,maskLock锁释放
            if ("SP_KEY_HOMEPAGE_STAFF_TOP".equals(bean.getAction()) ||
                    "SP_KEY_HOMEPAGE_CARD".equals(bean.getAction()) ||
                    "SP_KEY_HOMEPAGE_MANAGER_MONTH".equals(bean.getAction())) {
                maskLocked = false;
            }
            //专管员指引项
            if ("SP_KEY_HOMEPAGE_STAFF_TOP".equals(bean.getAction())) {
                showMask();
            }
            //主管指引项
            else if ("SP_KEY_HOMEPAGE_MANAGER_MONTH".equals(bean.getAction())) {
                showMask();
            }
        }
    }

    /**
     * Opens the mask gate for the rest of this fragment's life and tries a mask at once; an event
     * whose isCanShowMask is false changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEventBean bean) {
        //弹窗消失
        if (bean != null && bean.isCanShowMask()) {
            isMainPageAllowShowMask = true;
            showMask();
        }
    }
}
