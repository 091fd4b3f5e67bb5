/*
 * Renders the personal-center page for the logged-in user: a profile header, an
 * accumulated-earnings card, a role card for account tags 2 and 7, and a project/building list.
 * MinePresenter loads the page data and calls back getMineDataSuccess or getMineDataFailure. The
 * success path stores the bean in PageDataCache, so onProcess can paint the cached page before the
 * network reply arrives. updateViews is the one rendering path and runs its steps in a fixed
 * order, because updateProjectShow reads the card visibility that the earlier steps have just set.
 * Page start and end events for "Mine" are kept paired across onResume, onPause and
 * onHiddenChanged through the isPageEnd flag. A broadcast receiver held from creation to
 * destruction uploads pending door logs when the network comes back.
 */
package com.taldabex.guanjia.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.func.cache.PageDataCache;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.activity.SettingActivity;
import com.taldabex.guanjia.mine.adapter.MineProjectAdapter;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.taldabex.guanjia.mine.bean.MineProjectInfoBean;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.taldabex.guanjia.mine.bean.ProprietorInfoBean;
import com.taldabex.guanjia.mine.contract.MineDataContract.MineDataView;
import com.taldabex.guanjia.mine.presenter.MinePresenter;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.wiget.CustomNumberPicker;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class GjMineFragment extends NewGJBaseFragment<MineDataView, MinePresenter> implements View.OnClickListener, MineDataView {

    /**
     * Window in milliseconds after onResume during which onHiddenChanged is ignored, so a hide or
     * show callback that arrives with a resume does not send a second page event.
     */
    private static final long analysisThreshold = 300L;
    /**
     * Wall-clock time of the last onResume, compared with analysisThreshold in onHiddenChanged.
     */
    private long onResumeTimeStamp;
    /**
     * True after onHiddenChanged has reported the page hidden; onResume and onPause then skip
     * their own page events so that start and end stay paired.
     */
    private boolean isPageEnd;

    /**
     * Created and registered on the host activity in onQdCreated and unregistered in onDestroy;
     * both steps need a non-null activity.
     */
    private BroadcastReceiver networkReceiver;

    private LinearLayout llEmployee;
    private LinearLayout llAddProprietor;
    private LinearLayout llManager;
    private LinearLayout llManagerNoAssignOrAssignAll;
    private LinearLayout llManagerAssignPart;
    private RelativeLayout rlAllProprietor;
    private RelativeLayout rlFocusProprietor;
    private LinearLayout llHasFocusProprietor;
    private LinearLayout llFocusAvatarContainer;
    private LinearLayout llTags;
    private RefreshableScrollView refreshableScrollView;
    private CardView cardView;
    private CardView cvAccumulateEarnings;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvNoFocusProprietor;
    private TextView tvFocusProprietorCount;
    private TextView tvAdviceCheckAssign;
    private TextView tvProprietorNumber;
    private TextView tvAssignStatus;
    private TextView tvAssignedCount;
    private TextView tvUnAssignedCount;
    private TextView tvPartner;
    private TextView tvCertification;
    private TextView tvRoleName;
    private TextView tvAccumulateEarningsCount;
    private ImageView ivTopBg, ivSettings, ivAvatar, ivSex, ivCertification;
    public ImageView ivOpenDoor;

    private View settingsRemindPoint;

    /**
     * 楼栋列表展示
     */
    private RecyclerView mMineBuilding;
    private ConstraintLayout mBuildingRoot;
    private TextView mBirthdayNumber;
    private LinearLayout mEditProjectTop;
    private ConstraintLayout mProjectHeadShowAll;
    private LinearLayout mEditProject;

    private UserInfoBean userInfoBean;

    /**
     * Rebuilt by updateProjectInfo on each render, together with its item click listener, from the
     * current project list.
     */
    private MineProjectAdapter mineProjectInfoAdapter;
    private TextView mChoiceProjectName;
    private TextView mChoiceProjectNameTop;
    /**
     * Index of the project last confirmed in the picker dialog.
     */
    private int mProjectPosition = 0;
    /**
     * Last bean passed to updateViews; the picker dialog reads its project list, so the dialog
     * needs a successful load or a cached page first.
     */
    private MineFragDataBean mMineFragDataBean;
    /**
     * Preference key under which the picker dialog stores the id of the chosen project.
     */
    private static final String CHOICE_PROJECT_ID = "choice_project_id";
    private RelativeLayout llCertification;
    // 项目列表置顶参考距离
    private int mProjectStopPosition;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_gj_mine;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The receiver is registered once per fragment creation, matching the single unregister in
        // onDestroy.
        registerReceiver();
    }

    @Override
    protected void initView() {
        ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        ivSettings = (ImageView) findViewById(R.id.iv_settings);
        ivOpenDoor = (ImageView) findViewById(R.id.iv_open_door);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tvName = (TextView) findViewById(R.id.tv_name);
        llCertification = (RelativeLayout) findViewById(R.id.ll_certification);
        ivCertification = (ImageView) findViewById(R.id.iv_certification);
        tvCertification = (TextView) findViewById(R.id.tv_certification);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        llAddProprietor = (LinearLayout) findViewById(R.id.ll_add_proprietor);
        llEmployee = (LinearLayout) findViewById(R.id.ll_employee);
        tvNoFocusProprietor = (TextView) findViewById(R.id.tv_no_focus_proprietor);
        llHasFocusProprietor = (LinearLayout) findViewById(R.id.ll_has_focus_proprietor);
        tvFocusProprietorCount = (TextView) findViewById(R.id.tv_focus_proprietor_count);
        tvProprietorNumber = (TextView) findViewById(R.id.tv_proprietor_number);
        llManager = (LinearLayout) findViewById(R.id.ll_manager);
        llManagerNoAssignOrAssignAll = (LinearLayout) findViewById(R.id.ll_manager_no_assign_or_assign_all);
        tvAssignStatus = (TextView) findViewById(R.id.tv_assign_status);
        tvAdviceCheckAssign = (TextView) findViewById(R.id.tv_advice_check_assign);
        llManagerAssignPart = (LinearLayout) findViewById(R.id.ll_manager_assign_part);
        tvAssignedCount = (TextView) findViewById(R.id.tv_assigned_count);
        tvUnAssignedCount = (TextView) findViewById(R.id.tv_un_assigned_count);
        llTags = (LinearLayout) findViewById(R.id.ll_tags);
        tvRoleName = (TextView) findViewById(R.id.tv_role_name);
        tvPartner = (TextView) findViewById(R.id.tv_partner);
        cardView = (CardView) findViewById(R.id.cv_info);
        llFocusAvatarContainer = (LinearLayout) findViewById(R.id.ll_focus_avatar);

        refreshableScrollView = (RefreshableScrollView) findViewById(R.id.rsv_refresh_view);
        rlFocusProprietor = (RelativeLayout) findViewById(R.id.rl_focus_proprietor);
        rlAllProprietor = (RelativeLayout) findViewById(R.id.rl_all_proprietors);

        settingsRemindPoint = findViewById(R.id.settings_remind_point);

        cvAccumulateEarnings = (CardView) findViewById(R.id.cv_accumulate_earnings);
        tvAccumulateEarningsCount = (TextView) findViewById(R.id.tv_accumulate_earnings_count);

        // 楼栋列表展示
        mMineBuilding = (RecyclerView) findViewById(R.id.rv_mine_building);
        mBuildingRoot = (ConstraintLayout) findViewById(R.id.cons_building_root);
        // mProjectHeadShowAll is the pinned copy of the project header, toggled by the scroll
        // listener; the name and edit views come in inline and pinned pairs that are always
        // updated together.
        mProjectHeadShowAll = (ConstraintLayout) findViewById(R.id.cons_project_show);
        mChoiceProjectName = (TextView) findViewById(R.id.tv_project_name);
        mChoiceProjectNameTop = (TextView) findViewById(R.id.tv_project_name_top);
        mEditProject = (LinearLayout) findViewById(R.id.iv_edit_project);
        mEditProjectTop = (LinearLayout) findViewById(R.id.iv_edit_project_top);
        mBirthdayNumber = (TextView) findViewById(R.id.tv_birthday_number);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
        // The header image keeps a 448:828 height-to-width ratio; on a 1080 px wide screen the
        // height is (int)(1080*448/828f) = 584 px. The scroll listener stretches from this same
        // base height.
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 448 / 828f);
        ivTopBg.setLayoutParams(layoutParams);

        //是否显示开门
        AppConfigBean.CustomConfig appCustomConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        // The door button keeps its layout visibility unless the config has a my-page entry
        // with an open-door entry.
        if(appCustomConfig != null && appCustomConfig.getMyPage() != null
                && appCustomConfig.getMyPage().getOpenDoor() != null){
            if(appCustomConfig.getMyPage().getOpenDoor().getDisplay()) {
                ivOpenDoor.setVisibility(View.VISIBLE);
            }else{
                ivOpenDoor.setVisibility(View.GONE);
            }
        }

        // TODO 默认数据， 实际数据由接口返回
        userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        // Paints the locally stored user at once, and updateUserInfoUI overwrites these views when
        // mine data arrives. Female users get the female default avatar and sex icon; all others
        // get the male ones.
        if (userInfoBean != null) {
            int placeholder = userInfoBean.isFemale() ? R.drawable.icon_default_female : R.drawable.icon_default_male;
            int placeholderSex = userInfoBean.isFemale() ? R.drawable.mine_icon_female : R.drawable.mine_icon_male;
            ImageManager.displayCircleImage(mContext, userInfoBean.getAvatar(), ivAvatar, placeholder, placeholder);
            ivSex.setImageResource(placeholderSex);
            tvName.setText(userInfoBean.getName());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void setListener() {

        // Every click goes to onClick, which dispatches on the view id.
        ivSettings.setOnClickListener(this);
        ivOpenDoor.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        llAddProprietor.setOnClickListener(this);
        llManager.setOnClickListener(this);
        rlAllProprietor.setOnClickListener(this);
        rlFocusProprietor.setOnClickListener(this);
        mEditProject.setOnClickListener(this);
        mEditProjectTop.setOnClickListener(this);
        refreshableScrollView.setFocusable(true);

        // 刷新
        refreshableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reloads through the presenter without showLoading;
                // getMineDataSuccess and getMineDataFailure both call onRefreshComplete to end the
                // spinner.
                presenter.loadMineData();
            }
        });

        // 滑动监听
        refreshableScrollView.setScrollViewListener(new RefreshableScrollView.ScrollViewListener() {
                                                        @Override
                                                        public void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy) {
                                                            // A negative y means the view is pulled past its
                                                            // top, and the header grows by that amount. With a
                                                            // 584 px base and y = -50 the height becomes 584 -
                                                            // (-50) = 634 px, so the image stretches with the
                                                            // pull.
                                                            if (y < 0) {
                                                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
                                                                layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 448 / 828f) - y;
                                                                ivTopBg.setLayoutParams(layoutParams);
                                                            }

                                                            // Shows the pinned project header once the offset
                                                            // reaches mProjectStopPosition and hides it below
                                                            // that offset. Before any data render, that value is
                                                            // still 0.
                                                            if (y >= mProjectStopPosition) {
                                                                mProjectHeadShowAll.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mProjectHeadShowAll.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }

        );

        // The building list never scrolls on its own: nested scrolling is off and the layout
        // manager refuses vertical scrolling. The list therefore takes its full height, and the
        // outer refreshable scroll view does all the scrolling, so the listener above sees every
        // offset.
        mMineBuilding.setNestedScrollingEnabled(false);
        mMineBuilding.setHasFixedSize(true);
        mMineBuilding.setFocusable(false);
        mMineBuilding.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });

    }


    @Override
    protected void onProcess() {
        // A page cached by an earlier success is shown first, so the screen is not empty while the
        // request runs. getMineData then refreshes it, and showMask may overlay the avatar guide.
        MineFragDataBean minePage = PageDataCache.getInstance().getMinePage();
        if (minePage != null) {
            updateViews(minePage);
        }
        getMineData();
        showMask();
    }

    /**
     * 展示遮罩
     */
    private void showMask() {
        // Posting defers the work until after layout, when ivAvatar.getTop() holds a real value.
        // The mask opens only while the preference flag is false. Its top is the avatar top minus
        // the status bar and 10 dp: at density 3, 400 - 72 - 30 = 298 px.
        ivAvatar.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                boolean SP_KEY_HOMEPAGE_MINE_AVATAR = sharedPreferences.getBoolean("SP_KEY_HOMEPAGE_MINE_AVATAR", false);
                if (!SP_KEY_HOMEPAGE_MINE_AVATAR) {
                    int top = ivAvatar.getTop() - AppUtils2.getStatusBarHeight(mContext) - ScreenUtil.dip2px(mContext, 10);
                    PageNavigator.openMask(mContext, "SP_KEY_HOMEPAGE_MINE_AVATAR", top);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //页面onResume时间戳赋值
        onResumeTimeStamp = System.currentTimeMillis();
        //上报页面统计
        if (!isPageEnd) {
            // While the page is hidden (isPageEnd true), onHiddenChanged sends the start event
            // instead.
            QDAnalysisManager.getInstance().onPageStart("Mine");
        }

        // The settings red point appears only when both silent-update flags are set. Tapping
        // settings clears the second flag and hides the point, so it does not come back on the
        // next resume.
        boolean update_silent_open = DefaultSpUtils.getInstance().getBoolean("update_silent_open", false);
        boolean update_silent_setting_show_point = DefaultSpUtils.getInstance().getBoolean("update_silent_setting_show_point", false);
        if (update_silent_open && update_silent_setting_show_point && settingsRemindPoint != null) {
            settingsRemindPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //如果未触发onHiddenChanged，提交页面统计onPause
        if (!isPageEnd) {
            // If onHiddenChanged has already ended the page, a second end event here would break
            // the start/end pairing.
            QDAnalysisManager.getInstance().onPageEnd("Mine");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // onResume 后短时间内的回调不做统计
        boolean isInValidTime = (System.currentTimeMillis() - onResumeTimeStamp) < analysisThreshold;
        // For example, a callback 120 ms after onResume is dropped, while one at 300 ms or later
        // sends the event and updates isPageEnd.
        if (isInValidTime) return;
        if (hidden) {
            QDAnalysisManager.getInstance().onPageEnd("Mine");
            isPageEnd = true;
        } else {
            QDAnalysisManager.getInstance().onPageStart("Mine");
            isPageEnd = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Both project-edit entries open the same selector. The two management entries first load
        // region data, and getRegionListDataSuccess picks the destination from the result.
        switch (v.getId()) {
            // 切换楼盘两个地方
            case R.id.iv_edit_project_top:
            case R.id.iv_edit_project:
                PageNavigator.openProjectSelectWithMine(mContext, true, 0);

                break;
            case R.id.iv_avatar:
                PageNavigator.openMineSelfInfo(mContext);
                break;
            case R.id.iv_settings:
                QdStatistics.INSTANCE.onEvent("event_Mine_settingsClick", "Mine_settingsClick", null, null);
                PageNavigator.startPage(mContext, SettingActivity.class);
                // Clearing the stored flag as well as hiding the view keeps onResume from showing
                // the point again.
                if (settingsRemindPoint.getVisibility() == View.VISIBLE) {
                    DefaultSpUtils.getInstance().putBoolean("update_silent_setting_show_point", false);
                    settingsRemindPoint.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_open_door:
                QdStatistics.INSTANCE.onEvent("event_Mine_opentheDoorClick", "Mine_opentheDoorClick", null, null);
                // Door opening is handed to the presenter together with the host activity and this
                // view.
                presenter.openDoor(getActivity(), this);
                break;
            // 房东去设置业主
            case R.id.ll_add_proprietor:
                QDAnalysisManager.getInstance().onEvent("event_Mine_SettingClientClick");
                // Navigation waits for the region list, so nothing opens when that list is empty
                // or the request fails.
                presenter.loadRegionListData();
                break;
            case R.id.rl_focus_proprietor:
            case R.id.rl_all_proprietors:
                PageNavigator.openFocusOnProject(mContext);
                break;
            case R.id.ll_manager:
                QDAnalysisManager.getInstance().onEvent("event_Mine_SettingassignClick");
                presenter.loadRegionListData();
                break;
        }
    }


    /**
     * 获取个人信息 , 返回个人中心所需数据
     */
    public void getMineData() {
        // Before createPresenter has run this does nothing, so no loading dialog is shown without
        // a later clearDialogs.
        if (presenter != null) {
            showLoading();
            presenter.loadMineData();
        }
    }

    @Override
    public MineDataView createView() {
        // The fragment serves as its own view for the presenter.
        return this;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    /**
     * 注册网路监听的广播接收者
     */
    private void registerReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the available action does work; the unavailable action is also in the
                // filter but falls through. Below API 18 nothing is uploaded, and a detached
                // fragment has no activity to pass to OpenDoorManager.
                if ("network_available".equals(intent.getAction())) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        return;
                    }
                    if (getActivity() != null) {
                        OpenDoorManager.getInstance(getActivity()).uploadPendingLogs(getActivity());
                    }
                }
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("network_unavailable");
        filter.addAction("network_available");
        // The receiver is registered on the activity, so it stays active until onDestroy
        // unregisters it there.
        if (getActivity() != null) {
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }

    public void logoutSuccess(ToastResponse toast) {
        // Closes dialogs, shows the server's toast text and returns to the main page in a
        // logged-out state.
        clearDialogs();
        ToastHelper.showLongToast(mContext, toast.getToast());
        PageNavigator.getInstance().openMainAfterLogout(mContext);
    }

    public void logoutFailure(ApiException e) {
        clearDialogs();
        // Code 614 is handled like a successful logout with a local success message; any other
        // failure only closes dialogs.
        if (e.getCode() == 614) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.mine_logout_success_toast));
            PageNavigator.getInstance().openMainAfterLogout(mContext);
        }
    }

    @Override
    public void getMineDataSuccess(MineFragDataBean minedata) {
        // Dialogs and the refresh spinner close first; then the views render and the bean is
        // cached for the next onProcess.
        clearDialogs();
        refreshableScrollView.onRefreshComplete();

        updateViews(minedata);
        PageDataCache.getInstance().saveMinePage(minedata);
    }

    private void updateViews(MineFragDataBean minedata) {
        // A null bean leaves the views and mMineFragDataBean unchanged. The order matters:
        // updateProjectShow reads whether the earnings and role cards are shown, which the two
        // preceding calls decide.
        if (minedata == null) return;
        mMineFragDataBean = minedata;
        updateUserInfoUI(minedata);
        updateEarningsUI(minedata);
        updateCardUI(minedata);
        updateProjectShow(minedata);
    }

    private void updateProjectShow(MineFragDataBean minedata) {

        // The stop position depends on how many cards sit above the project list: both shown gives
        // 332 dp, one gives 248 dp, none gives 203 dp. isShown also needs the view to be attached
        // with visible ancestors.
        if (cvAccumulateEarnings.isShown() && cardView.isShown()) {
            mProjectStopPosition = Util.dip2px(332);
        } else if (cvAccumulateEarnings.isShown() || cardView.isShown()) {
            mProjectStopPosition = Util.dip2px(248);
        } else {
            mProjectStopPosition = Util.dip2px(203);
        }

        List<MineProjectInfoBean> projectInfoExtList = minedata.getProjectInfoExtList();
        // Only account tag 2 with at least one project shows the building list. A missing member
        // hides it.
        if (minedata.getMember() != null && minedata.getMember().getHkAccountTag() == 2 &&
                projectInfoExtList != null && projectInfoExtList.size() > 0) {
            mBuildingRoot.setVisibility(View.VISIBLE);
            updateProjectInfo(projectInfoExtList);
            // With one project the list shows that project's buildings, so both headers read the
            // all-building string; with several projects they read the all-project string.
            if (projectInfoExtList.size() == 1) {
                mChoiceProjectName.setText(R.string.all_building);
                mChoiceProjectNameTop.setText(R.string.all_building);
            } else {
                mChoiceProjectName.setText(R.string.all_project);
                mChoiceProjectNameTop.setText(R.string.all_project);
            }
        } else {
            // This runs after updateCardUI, so it overrides the VISIBLE that tag 2 set there
            // whenever the project list is missing or empty.
            mBuildingRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void getMineDataFailure(ApiException e) {
        // With no data the stop position falls back to the no-card value of 203 dp. The error text
        // is shown only when it is non-empty.
        mProjectStopPosition = Util.dip2px(203);
        refreshableScrollView.onRefreshComplete();
        clearDialogs();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(getActivity(), e.getMessage());
        }

    }

    @Override
    public void getRegionListDataSuccess(List<ProjectInfoBean> projectInfoBeans) {
        // A null or empty list opens nothing. Account tag 7 opens the project selector with
        // argument 1; every other tag opens the building selector.
        if (projectInfoBeans != null && projectInfoBeans.size() > 0) {
            if (UserInfoUtils.getInstance().getUserInfo().getHkAccountTag() == 7) {
                // 项目管家去项目列表选择
                PageNavigator.openProjectSelect(mContext, 1);
            } else {
                // 设置分管或设置业主都是从楼盘列表
                PageNavigator.openProjectSelectWithBuilding(mContext, 0, true);
            }
        }
    }

    @Override
    public void getRegionListDataFailure(ApiException e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(getActivity(), e.getMessage());
        }
    }

    /**
     * 更新用户的个人信息
     */
    private void updateUserInfoUI(MineFragDataBean minedata) {
        // A null member leaves the header as initView or the last render set it.
        UserInfoBean userInfoBean1 = minedata.getMember();
        if (userInfoBean1 != null) {

            int placeholder = userInfoBean1.isFemale() ? R.drawable.icon_default_female : R.drawable.icon_default_male;
            int placeholderSex = userInfoBean1.isFemale() ? R.drawable.mine_icon_female : R.drawable.mine_icon_male;

            ImageManager.displayCircleImage(mContext, userInfoBean1.getAvatar(), ivAvatar, placeholder, placeholder);
            ivSex.setImageResource(placeholderSex);
            tvName.setText(userInfoBean1.getName());
            String tenementName = userInfoBean1.getTenementName();
            tvCompany.setText(tenementName);


            switch (userInfoBean1.getAuthStatus()) {
                case 1:
                    llCertification.setVisibility(View.GONE);
                    ivCertification.setImageResource(R.drawable.mine_icon_no_certification);
                    tvCertification.setText(R.string.mine_no_certification);
                    break;
                case 2:
                    llCertification.setVisibility(View.GONE);
                    ivCertification.setImageResource(R.drawable.mine_icon_has_certification);
                    tvCertification.setText(R.string.mine_has_certification);
                    break;
                case 3:
                    llCertification.setVisibility(View.GONE);
                    ivCertification.setImageResource(R.drawable.mine_icon_certification_overdue);
                    tvCertification.setText(R.string.mine_certification_overdue);
                    break;
                default:
                    llCertification.setVisibility(View.GONE);
                    break;
            }


            String tagName = userInfoBean1.getTagName();
            boolean hasPartnerTag = minedata.hasPartnerTag();
            // The tag row is hidden only when there is neither a role name nor a partner tag;
            // otherwise each of the two labels shows on its own condition.
            if (TextUtils.isEmpty(tagName) && !hasPartnerTag) {
                llTags.setVisibility(View.GONE);
            } else {
                llTags.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(tagName)) {
                    tvRoleName.setVisibility(View.GONE);
                } else {
                    tvRoleName.setVisibility(View.VISIBLE);
                    tvRoleName.setText(tagName);
                }

                if (hasPartnerTag) {
                    tvPartner.setVisibility(View.VISIBLE);
                } else {
                    tvPartner.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateEarningsUI(final MineFragDataBean bean) {
        // A null, zero or negative amount hides the card. The amount is divided by 100 and printed
        // with two decimals, so 12345 shows as 123.45 and 5 shows as 0.05.
        if (bean != null && bean.getAccumulateEarnings() != null && bean.getAccumulateEarnings() > 0) {
            cvAccumulateEarnings.setVisibility(View.VISIBLE);
            DecimalFormat dF = new DecimalFormat("0.00");
            // Casting to double before the division keeps the fraction; integer division would
            // drop it.
            String num = dF.format((double) bean.getAccumulateEarnings() / 100);
            tvAccumulateEarningsCount.setText(num);
            // The listener captures this bean, so a tap uses the jump path from the latest render.
            cvAccumulateEarnings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //小程序跳转
                    openWeChatProcess(bean.getEarningsJumpUrl());
                }
            });
        } else {
            cvAccumulateEarnings.setVisibility(View.GONE);
        }
    }

    /**
     * 打开微信小程序
     */
    private void openWeChatProcess(String miniProcessPath) {
        String wecChatId = "com.tencent.mm";
        // Without the WeChat package installed, only a tip is shown. With it installed, an empty
        // path does nothing; otherwise the release build of the mini program opens at that path
        // through the WeChat SDK.
        boolean isInstall = AppUtils.isAppAvilible(mContext, wecChatId);
        if (!isInstall) {
            ToastUtil.show(mContext, getString(R.string.wechat_install_tip));
        } else if (!TextUtils.isEmpty(miniProcessPath)) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = miniProcessPath;  //拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    private void updateProjectInfo(final List<MineProjectInfoBean> projectInfos) {
        // The adapter gets 40 for several projects and 20 for a single one.
        if (projectInfos.size() > 1) {
            mineProjectInfoAdapter = new MineProjectAdapter(mContext, projectInfos, 40);
        } else {
            mineProjectInfoAdapter = new MineProjectAdapter(mContext, projectInfos, 20);
        }
        mMineBuilding.setAdapter(mineProjectInfoAdapter);
        mineProjectInfoAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            // With one project, the rows are that project's buildings and the position indexes
            // them; position 0 is skipped, so a tap on the first row does nothing. With several
            // projects, the position indexes the projects and opens the tapped project's building
            // view.
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // 只有一个楼盘时按楼栋跳转，多个楼盘时按楼盘跳转
                if (projectInfos.size() == 1 && position != 0) {
                    PageNavigator.openShowRoom(mContext,
                            projectInfos.get(0).getBuildingInfoList().get(position).getBuildingName(),
                            projectInfos.get(0).getBuildingInfoList().get(position).getBuildingId());
                } else if (projectInfos.size() > 1) {
                    PageNavigator.openShowBuilding(mContext,
                            projectInfos.get(position).getProjectName(),
                            projectInfos.get(position).getBuildingInfoList());
                }
            }
        });
        // If the pinned header is showing and all rows at 60 dp each fit within the screen height,
        // it is hidden. For example, 10 rows at 180 px each (density 3) total 1800 px, which is
        // under a 1920 px screen.
        if (mProjectHeadShowAll.isShown()) {
            if (mineProjectInfoAdapter.getItemCount() * getResources().getDimensionPixelSize(R.dimen.dimen_60dp) < ScreenUtil.getScreenHeight(mContext)) {
                mProjectHeadShowAll.setVisibility(View.GONE);
            }
        }
    }

    private void updateCardUI(MineFragDataBean minedata) {
        UserInfoBean userInfoBean1 = minedata.getMember();
        if (userInfoBean1 != null) {
            // Tag 2 shows the proprietor card and tag 7 the manager card; any other tag hides both
            // the card and the building section. A null member leaves them as they were.
            switch (userInfoBean1.getHkAccountTag()) {
                case 2:
                    mBuildingRoot.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                    showProprietorInfo(minedata);
                    break;

                case 7:
                    cardView.setVisibility(View.VISIBLE);
                    llAddProprietor.setVisibility(View.GONE);
                    llEmployee.setVisibility(View.GONE);
                    llManager.setVisibility(View.VISIBLE);
                    showManagerCardInfo(minedata);
                    break;
                default:
                    mBuildingRoot.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showManagerCardInfo(MineFragDataBean minedata) {
        int unDispatchCount = minedata.getUnDispatchCount();
        int dispatchCount = minedata.getDispatchCount();
        // The two counts give three states. No dispatched buildings (including both counts zero)
        // shows the unassigned count with a red point; for example, 0 and 5 gives "5个楼栋未分派管家".
        // Nothing undispatched shows the all-assigned text; otherwise both counts show side by
        // side.
        if (dispatchCount == 0) {
            // 全都未分管
            llManagerAssignPart.setVisibility(View.GONE);
            llManagerNoAssignOrAssignAll.setVisibility(View.VISIBLE);
            tvAssignStatus.setText(unDispatchCount + "个楼栋未分派管家");
            tvAdviceCheckAssign.setText(R.string.mine_tip_assign);
            // 添加小红点
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.gj_icon_redpoint);
            // Compound drawables need explicit bounds, so the drawable's minimum size is used; the
            // padding of 15 is in pixels.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAssignStatus.setCompoundDrawables(null, null, drawable, null);
            tvAssignStatus.setCompoundDrawablePadding(15);
        } else if (unDispatchCount == 0) {
            // 全都分管
            llManagerAssignPart.setVisibility(View.GONE);
            llManagerNoAssignOrAssignAll.setVisibility(View.VISIBLE);
            tvAssignStatus.setText(dispatchCount + "个楼栋已全部分派管家");
            tvAdviceCheckAssign.setText(R.string.mine_check_assign_status);
        } else {
            // 部分分管
            llManagerAssignPart.setVisibility(View.VISIBLE);
            llManagerNoAssignOrAssignAll.setVisibility(View.GONE);
            tvAssignedCount.setText(dispatchCount + "个楼栋");
            tvUnAssignedCount.setText(unDispatchCount + "个楼栋");
        }
    }

    /**
     * 更新业主身份卡片信息
     */
    private void showProprietorInfo(MineFragDataBean minedata) {
        // With no managed buildings the add-proprietor entry shows. With managed buildings but no
        // focused rooms the whole card is hidden.
        if (minedata.getManageBuildingCount() > 0) {
            // 关注的房间数大于0时显示员工卡片，否则隐藏卡片
            if (minedata.getFocusRoomCount() > 0) {
                llEmployee.setVisibility(View.VISIBLE);
                llAddProprietor.setVisibility(View.GONE);
                llManager.setVisibility(View.GONE);

                tvNoFocusProprietor.setVisibility(View.GONE);
                llHasFocusProprietor.setVisibility(View.VISIBLE);

                tvFocusProprietorCount.setText(minedata.getFocusDesc());
                // The room count is capped for display: 999 shows as "999", and 1000 or more as
                // "999+". The birthday badge reads "x" plus the count, for example "x3", and is
                // hidden at zero.
                tvProprietorNumber.setText(minedata.getFocusRoomCount() < 1000 ? "" + minedata.getFocusRoomCount() : "999+");
                if (minedata.getBirthdayNum() > 0) {
                    mBirthdayNumber.setVisibility(View.VISIBLE);
                    mBirthdayNumber.setText("x" + minedata.getBirthdayNum());
                } else {
                    mBirthdayNumber.setVisibility(View.GONE);
                }
            } else {
                cardView.setVisibility(View.GONE);
            }
        } else {
            llAddProprietor.setVisibility(View.VISIBLE);
            llEmployee.setVisibility(View.GONE);
            llManager.setVisibility(View.GONE);
        }

    }

    /**
     * Lays out focused-owner avatars in one row as wide as the screen minus 140 dp, with 37 dp per
     * slot (a 33 dp image plus a 4 dp margin). Slot i leaves maxWidth - 37·i, and an avatar is
     * added while that is at least two slots. At density 1 on a 360 px screen, slots with 220,
     * 183, 146 and 109 px left get avatars. At 72 px, which is under two slots, one more avatar
     * and the more icon are added, and the loop stops. An empty list leaves the container
     * untouched.
     */
    private void addFocusAvatarView(List<ProprietorInfoBean> list) {
        if (!CollectionUtils.isEmpty(list)) {
            llFocusAvatarContainer.removeAllViews();
            int imageWidth = AppUtils2.dp2px(getActivity(), 37.0F);
            int maxWidth = getResources().getDisplayMetrics().widthPixels - AppUtils2.dp2px(getActivity(), 140.0F);
            for (int i = 0; i < list.size(); i++) {
                ProprietorInfoBean proprietorInfoBean = list.get(i);
                if (proprietorInfoBean != null) {
                    int totalWidth = maxWidth - imageWidth * i;
                    // 剩余宽度不足两个头像时，放置最后的头像和省略图标后结束
                    if (totalWidth < 2 * imageWidth) {
                        // 还能放下一个头像
                        if (totalWidth >= imageWidth + AppUtils2.dp2px(getActivity(), 24.0F)) {
                            ImageView avatarImageView = new ImageView(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils2.dp2px(getActivity(), 33), AppUtils2.dp2px(getActivity(), 33));
                            params.rightMargin = AppUtils2.dp2px(getActivity(), 4);
                            avatarImageView.setLayoutParams(params);
                            ImageManager.displayCircleImage(mContext, proprietorInfoBean.getPersonAvatar(), avatarImageView, R.drawable.ic_proprietor_default_avatar, R.drawable.ic_proprietor_default_avatar);
                            llFocusAvatarContainer.addView(avatarImageView);
                        }

                        // The more icon is added whenever the loop reaches a narrow slot, even
                        // when that entry is the last one in the list.
                        ImageView dotImageView = new ImageView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils2.dp2px(getActivity(), 16), AppUtils2.dp2px(getActivity(), 16));
                        params.leftMargin = AppUtils2.dp2px(getActivity(), 4);
                        params.rightMargin = AppUtils2.dp2px(getActivity(), 4);
                        dotImageView.setLayoutParams(params);
                        dotImageView.setImageResource(R.drawable.mine_icon_avatar_more);
                        llFocusAvatarContainer.addView(dotImageView);
                        break;
                    } else if (totalWidth >= 2 * imageWidth) {

                        ImageView avatarImageView = new ImageView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils2.dp2px(getActivity(), 33), AppUtils2.dp2px(getActivity(), 33));
                        params.rightMargin = AppUtils2.dp2px(getActivity(), 4);
                        avatarImageView.setLayoutParams(params);
                        ImageManager.displayCircleImage(mContext, proprietorInfoBean.getPersonAvatar(), avatarImageView, R.drawable.ic_proprietor_default_avatar, R.drawable.ic_proprietor_default_avatar);
                        llFocusAvatarContainer.addView(avatarImageView);
                    }
                }
            }

        }
    }


    /**
     * Bottom sheet that picks one project from mMineFragDataBean, starting at projectPosition; it
     * needs that bean to hold a non-empty project list. The displayed names are set before the
     * maximum so the range never exceeds the names array. Wrapping is off so the wheel stops at
     * both ends, and descendant focus is blocked so the picker's inner text field cannot take
     * focus.
     */
    private void createShowProjectDialog(final int projectPosition) {
        View view = View.inflate(mContext, R.layout.dialog_show_project, null);
        final CustomNumberPicker picker = (CustomNumberPicker) view.findViewById(R.id.numberPicker);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        // 初始化选择器
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        List<MineProjectInfoBean> projectInfoList = mMineFragDataBean.getProjectInfoExtList();
        String[] detailProject = new String[projectInfoList.size()];
        for (int index = 0; index < projectInfoList.size(); index++) {
            detailProject[index] = projectInfoList.get(index).getProjectName();
        }
        picker.setDisplayedValues(detailProject);
        picker.setMaxValue(projectInfoList.size() - 1);
        picker.setMinValue(0);
        picker.setValue(projectPosition);
        picker.setFocusable(false);
        picker.setFocusableInTouchMode(false);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(picker);

        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);

        dialog.setContentView(view);
        dialog.show();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the chosen project's name goes to both headers and its id is saved
                // under CHOICE_PROJECT_ID. The pinned header is hidden when that project has fewer
                // than 8 buildings, for example 5.
                int position = picker.getValue();
                MineProjectInfoBean mineProjectInfoBean = mMineFragDataBean.getProjectInfoExtList().get(position);
                mChoiceProjectName.setText(mineProjectInfoBean.getProjectName());
                mChoiceProjectNameTop.setText(mineProjectInfoBean.getProjectName());
                mProjectPosition = position;
                DefaultSpUtils.getInstance().putString(CHOICE_PROJECT_ID, mineProjectInfoBean.getProjectId());
                if (mProjectHeadShowAll.isShown()) {
                    if (mineProjectInfoBean.getBuildingInfoList().size() < 8) {
                        mProjectHeadShowAll.setVisibility(View.GONE);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses reflection to replace the platform NumberPicker's private selection-divider drawable
     * with the app background color. If no field of that name exists nothing changes, and a failed
     * set is only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(ContextCompat.getColor(mContext, R.color.app_bg)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onQdCreated; it runs before super.onDestroy while the
        // activity is still reachable.
        if (networkReceiver !=null && getActivity() !=null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }
}
