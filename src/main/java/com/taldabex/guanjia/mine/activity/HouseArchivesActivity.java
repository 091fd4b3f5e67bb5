/*
 * Shows one house's archive screen: a collapsing header with the house name, an optional remark
 * and a pager of in-progress task cards, above a tab strip whose pages are member, reported-task
 * and payment fragments. Every resume asks the presenter for the member file, and the result
 * arrives in getMemberFileSuccess, which calls setProprietorInfo. That method rebuilds the header,
 * and then adds, refreshes or removes each tab page according to the products the house has
 * bought. The tab strip and the fragment list are kept in the same order, so one index names both
 * a tab and its page.
 */
package com.taldabex.guanjia.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.homepage.adapter.TaskCardFragmentAdapter;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.mine.adapter.HouseArchivesPagerAdapter;
import com.taldabex.guanjia.mine.bean.HouseArchivesMemberBean;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.mine.contract.MemberFileContract;
import com.taldabex.guanjia.mine.fragment.HouseArchivesMemberFragment;
import com.taldabex.guanjia.mine.fragment.HouseArchivesPaymentFragment;
import com.taldabex.guanjia.mine.fragment.HouseArchivesReportedFragment;
import com.taldabex.guanjia.mine.fragment.ProprietorReportedCardFragment;
import com.taldabex.guanjia.mine.presenter.HouseMemberFilePresenter;
import com.calsalia.quality.newquality.widget.NoScrollViewPage;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/*
* 房屋档案
* */
public class HouseArchivesActivity extends NewGJBaseActivity<MemberFileContract.MemberFileView, MemberFileContract.MemberFilePresenter> implements View.OnClickListener, MemberFileContract.MemberFileView {

    /**
     * Intent extra keys read in onQdCreate; SKY_LINE_ID and BOSS_ROOM_ID are also reused as
     * argument keys for the reported-task fragment.
     */
    public static final String SKY_LINE_ID = "sky_line_id"; // 天际线我的房房间id
    public static final String BOSS_ROOM_ID = "boss_room_id"; // BOSS系统的房间ID
    /**
     * Room label shown in the collapsed title bar and appended as the last part of the house info
     * line.
     */
    public static final String ROOM_SIGN = "room_sign";
    /**
     * Argument key under which the member list is handed to the member fragment.
     */
    public static final String MEMBER_INFO_LIST = "member_info_list";

    private AppBarLayout mProprietorInfoAppbar;
    private FrameLayout mProprietorInfoAppbarTitle;
    private ViewPager mProprietorInfoReportCard;
    private LinearLayout mProprietorInfoReportCardLy;
    private ImageView mProprietorInfoTitleBack;
    private LinearLayout mProprietorInfoTitleRl;
    private TabLayout mProprietorInfoTab;
    private NoScrollViewPage mProprietorInfoViewpager;
    private HouseArchivesPagerAdapter mPagerAdapter;
    private TextView mTabItemTv;
    private View mTabLine;
    private SmartRefreshLayout mProprietorInfoRefresh;
    private TaskCardFragmentAdapter mCardPagerAdapter;
    private TextView mProprietorInfoTitleName;
    private TextView mProprietorInfoReportCardNum;

    /**
     * Bottom of the header title block, captured while the app bar is fully expanded; the scroll
     * offset is divided by it to get the title bar alpha.
     */
    private float mTitleHeight;
    //我的房信息
    private String taldabexUserId;
    /**
     * Card fragments for the in-progress task pager; cleared and refilled on each load so the card
     * adapter sees the same list.
     */
    private List<Fragment> reportedFragmentList;
    /**
     * Backing list of the main pager adapter; holds at most one member, one reported-task and one
     * payment fragment, each in the same position as its tab.
     */
    private List<Fragment> proprietorInfoFragmentList;
    /**
     * Display width in pixels; each custom tab view is made one third of it wide.
     */
    private int screenWidth;
    private String mSkyLineRoomId;
    private String mBossRoomId;
    private String mRoomSign;
    /**
     * Set when the card block was added to or removed from the app bar, so the next offset change
     * forces the bar's scroll ranges to be measured again.
     */
    private boolean cardStatusChange;
    /**
     * Visibility of the card block as of the last load; comparing it with the current value shows
     * whether the header layout changed.
     */
    private int cardVisible;
    /**
     * True until the first successful load has finished, so the card block is only re-inserted
     * into the app bar on later loads.
     */
    private boolean firstLoad = true;

    private TextView mTvHouseArchivesModifyRemark; //房屋备注文本

    /**
     * Latest member file from the presenter; read by the remark, payment-tab and house-info code.
     */
    private HouseArchivesMemberBean mMemberFileBean;
    private TextView mTvHouseArchivesAddRemark; //添加房屋备注按钮

    private RelativeLayout mRlHouseArchivesModifyRemarks; //房屋备注布局

    private TextView mHouseInfo; // 房屋信息


    @Override
    public MemberFileContract.MemberFileView createView() {
        return this;
    }

    @Override
    public MemberFileContract.MemberFilePresenter createPresenter() {
        return new HouseMemberFilePresenter();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_archives);
        //获取屏幕宽高
        Rect rect = new Rect();
        // The rect starts at the display origin, so its right edge equals the usable display
        // width.
        getWindowManager().getDefaultDisplay().getRectSize(rect);
        this.screenWidth = rect.right;

        mSkyLineRoomId = getIntent().getStringExtra(SKY_LINE_ID);
        mBossRoomId = getIntent().getStringExtra(BOSS_ROOM_ID);
        mRoomSign = getIntent().getStringExtra(ROOM_SIGN);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    protected void initView() {

        mProprietorInfoTab = (TabLayout) findViewById(R.id.proprietor_info_tab);
        mProprietorInfoAppbar = (AppBarLayout) findViewById(R.id.proprietor_info_appbar);
        mProprietorInfoRefresh = (SmartRefreshLayout) findViewById(R.id.proprietor_info_refresh);
        mProprietorInfoViewpager = (NoScrollViewPage) findViewById(R.id.proprietor_info_viewpager);
        mProprietorInfoReportCard = (ViewPager) findViewById(R.id.proprietor_info_report_card);
        mProprietorInfoReportCardNum = (TextView) findViewById(R.id.proprietor_info_report_card_num);
        mProprietorInfoTitleRl = (LinearLayout) findViewById(R.id.proprietor_info_title_rl);
        mProprietorInfoAppbarTitle = (FrameLayout) findViewById(R.id.proprietor_info_appbar_title);
        mProprietorInfoReportCardLy = (LinearLayout) findViewById(R.id.proprietor_info_report_card_ly);
        mProprietorInfoTitleBack = (ImageView) findViewById(R.id.proprietor_info_title_back);
        mProprietorInfoTitleName = (TextView) findViewById(R.id.proprietor_info_title_name);

        mTvHouseArchivesAddRemark = (TextView) findViewById(R.id.tv_house_archives_add_remark);
        mRlHouseArchivesModifyRemarks = (RelativeLayout) findViewById(R.id.rl_house_archives_modify_remarks);
        mTvHouseArchivesModifyRemark = (TextView) findViewById(R.id.tv_house_archives_modify_remark);
        mHouseInfo = (TextView) findViewById(R.id.house_info_name);

        mClPropertyFeesContainer = (ConstraintLayout) findViewById(R.id.cl_property_fees_container);
        mTvPropertyFeesRatio = (TextView) findViewById(R.id.tv_property_fees_ratio);
        mPbRatio = (ProgressBar) findViewById(R.id.pb_ratio);

        // Pull-to-refresh and load-more are all switched off; the layout only serves as a
        // container, and data reloads happen in onResume.
        mProprietorInfoRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mProprietorInfoRefresh.setEnableAutoLoadMore(false);
        mProprietorInfoRefresh.setEnableLoadMore(false);
        mProprietorInfoRefresh.setEnableRefresh(false);
        mProprietorInfoViewpager.setScanScroll(true);
        // The title bar starts fully transparent; the app bar offset listener fades it in as the
        // header collapses.
        mProprietorInfoTitleRl.getBackground().setAlpha(0);
        mProprietorInfoTitleBack.setOnClickListener(this);
    }

    @Override
    protected void setListener() {


        //监听 appbarlayout滑动
        mProprietorInfoAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of zero means the bar is fully expanded, which is the only moment the
                // title block's bottom gives the full header height.
                if (verticalOffset == 0) {
                    mTitleHeight = mProprietorInfoAppbarTitle.getBottom();
                }
                // Alpha grows with how far the header has scrolled, e.g. offset -150 with height
                // 300 gives 0.5 * 255 = 127; past the header height it is capped at 255.
                int alpha = (int) Math.abs((verticalOffset / mTitleHeight * 255f));
                if (alpha > 255) {
                    alpha = 255;
                }
                //根据透明度，控制标题字体的渐进显示
                if (alpha > 200) {
                    // Above alpha 200 the bar is nearly opaque, so it shows the room label instead
                    // of the generic house title.
                    mProprietorInfoTitleName.setText(mRoomSign+ "");
                } else {
                    mProprietorInfoTitleName.setText(R.string.house_dynamic);
                }
                mProprietorInfoTitleRl.getBackground().setAlpha(alpha);
                // One-shot after the card block was added or removed: the scroll-range reset is
                // posted so that it runs after this callback returns, and the flag is cleared so
                // it runs once.
                if (cardStatusChange) {
                    mProprietorInfoAppbar.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTabScrollRange();
                        }
                    });
                    cardStatusChange = false;
                }
            }
        });
        //事件传递
        ((ViewGroup) mProprietorInfoReportCard.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches on the card pager's parent are all forwarded to the pager, so swipes in
                // the area around the cards also move them.
                return mProprietorInfoReportCard.dispatchTouchEvent(motionEvent);
            }
        });
        //tab 切换
        mProprietorInfoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
                // Tab clicks drive the pager; the page listener below drives the tabs back, and
                // re-selecting the same tab ends in the empty onTabReselected, so the two do not
                // loop.
                mProprietorInfoViewpager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mProprietorInfoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes from code or from a swipe.
                mProprietorInfoTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvHouseArchivesAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark opens the editor in add mode; the branch below passes the
                // current remark text for editing.
                PageNavigator.openHouseModifyRemark(mContext, mSkyLineRoomId, "");
            }
        });
        mRlHouseArchivesModifyRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openHouseModifyRemark(mContext, mSkyLineRoomId, mTvHouseArchivesModifyRemark.getText().toString());
            }
        });
    }

    @Override
    protected void onProcess() {
        // The list and adapter must exist before the first load result arrives, because
        // setProprietorInfo adds pages to them.
        proprietorInfoFragmentList = new ArrayList<>();
        mPagerAdapter = new HouseArchivesPagerAdapter(getSupportFragmentManager(), proprietorInfoFragmentList);
        mProprietorInfoViewpager.setAdapter(mPagerAdapter);
        // A limit of three keeps every page created, since at most three tab pages are ever added.
        mProprietorInfoViewpager.setOffscreenPageLimit(3);
        showLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume means that returning from the remark editor shows the updated
        // remark and refreshed tab pages.
        presenter.loadMemberFile(mSkyLineRoomId, mBossRoomId);
        QDAnalysisManager.getInstance().onPageStart("Familyfile");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Familyfile");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proprietor_info_title_back:
                exit();
                break;
            default:
                break;
        }
    }

    private void exit() {
        finish();
    }

    private void setBaseInfo() {
        // With a remark, the add button is hidden and the editable remark row is shown; without
        // one, only the add button is visible.
        if (!TextUtils.isEmpty(mMemberFileBean.getRoomRemark())) {
            mTvHouseArchivesAddRemark.setVisibility(View.GONE);
            mRlHouseArchivesModifyRemarks.setVisibility(View.VISIBLE);
            mTvHouseArchivesModifyRemark.setText(mMemberFileBean.getRoomRemark());
        } else {
            mTvHouseArchivesAddRemark.setVisibility(View.VISIBLE);
            mRlHouseArchivesModifyRemarks.setVisibility(View.GONE);
        }
    }

    private void setProprietorInfo(HouseArchivesMemberBean houseArchivesMemberBean) {

        // A null result leaves the screen as it was; only the loading dialog is cleared by the
        // caller.
        if (houseArchivesMemberBean != null) {
            mMemberFileBean = houseArchivesMemberBean;
            mHouseInfo.setText(appendHouseInfoString(mMemberFileBean));
            setBaseInfo();

            // The member page is handled first, so on the first load it takes index 0 in both the
            // tab strip and the fragment list.
            addHouseMemberData(houseArchivesMemberBean);

            // The reported-task tab and the card header exist only when the CRM product is bought;
            // otherwise any existing reported tab is removed.
            if (mMemberFileBean.getTenementProductInfo() != null && mMemberFileBean.getTenementProductInfo().isBuyCRM()) {
                //有CRM报事服务
                addReportedData();
            } else {
                //删除报事布局
                whetherDeleteReportedTab();
            }

            if (mMemberFileBean.getTenementProductInfo() != null && mMemberFileBean.getTenementProductInfo().isBuyOasis()) {
                //有缴费服务
                addPayData();
            } else {
                //删除缴费布局
                whetherDeletePaymentTab();
            }
            //设置Tab
            setTabView();
            // Called after all pages were added or removed, so the pager rebuilds once from the
            // final list.
            mPagerAdapter.notifyDataSetChanged();
            // Records the card block's visibility after the first load, which later loads compare
            // against in addReportedData.
            if (firstLoad) {
                cardVisible = mProprietorInfoReportCardLy.getVisibility();
                firstLoad = false;
            }
            setPropertyFeesRatio(houseArchivesMemberBean);
        }

    }

    private void setPropertyFeesRatio(HouseArchivesMemberBean houseArchivesMemberBean) {
        if (houseArchivesMemberBean != null) {
            HouseArchivesMemberBean.TenementProductInfoBean tenementProductInfoBean = houseArchivesMemberBean.getTenementProductInfo();
            if (tenementProductInfoBean != null) {
                if (tenementProductInfoBean.isBuyOasis()) {
                    mClPropertyFeesContainer.setVisibility(View.VISIBLE);
                    // The raw rate string is shown as text, and its integer part drives the
                    // progress bar.
                    String paymentRate = houseArchivesMemberBean.getPaymentRate();
                    mTvPropertyFeesRatio.setText(paymentRate);
                    transformPaymentRate2Int(paymentRate, new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            setRatioProgress(integer);
                        }

                        public void setRatioProgress(Integer integer) {
                            // A zero rate is drawn as 1 so the bar still shows a sliver, e.g. "0%"
                            // or an empty rate gives progress 1.
                            if (integer == 0){
                                integer = 1;
                            }
                            mPbRatio.setProgress(integer);
                        }
                    });
                }
            }
        }
    }

    private void whetherDeleteReportedTab() {
        // Without CRM the task cards are hidden as well, whether or not a reported tab existed.
        mProprietorInfoReportCardLy.setVisibility(View.GONE);
        if (proprietorInfoFragmentList.size() > 0) {
            for (int i = 0; i < proprietorInfoFragmentList.size(); i++) {
                if (proprietorInfoFragmentList.get(i) instanceof HouseArchivesReportedFragment) {
                    // Relies on tab i and page i being the same page; only the first match is
                    // removed, because at most one is ever added.
                    mPagerAdapter.removePage(i);
                    mProprietorInfoTab.removeTabAt(i);
                    break;
                }
            }
        }
    }

    private void whetherDeletePaymentTab() {
        if (proprietorInfoFragmentList.size() > 0) {
            for (int i = 0; i < proprietorInfoFragmentList.size(); i++) {
                if (proprietorInfoFragmentList.get(i) instanceof HouseArchivesPaymentFragment) {
                    mProprietorInfoTab.removeTabAt(i);
                    mPagerAdapter.removePage(i);
                    break;
                }
            }
        }
    }

    /*
    * 添加报事所相关数据
    * */
    private void addReportedData() {
        ProprietorReportedCardFragment fragment;
        //设置轮播图
        if (mMemberFileBean.getUnDoTaskList() == null || mMemberFileBean.getUnDoTaskList().isEmpty()) {
            mProprietorInfoReportCardLy.setVisibility(View.GONE);
        } else {
            if (reportedFragmentList == null) {
                reportedFragmentList = new ArrayList<>();
            }
            // Clearing and refilling the same list lets an existing card adapter pick up the new
            // cards through notifyDataSetChanged.
            reportedFragmentList.clear();
            mProprietorInfoReportCardLy.setVisibility(View.VISIBLE);
            // Header count of pending tasks, e.g. three tasks shows "进行中 (3)".
            mProprietorInfoReportCardNum.setText(String.format("进行中 (%d)", mMemberFileBean.getUnDoTaskList().size()));
            for (TaskBean bean : mMemberFileBean.getUnDoTaskList()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("doing_task", bean);
                fragment = new ProprietorReportedCardFragment();
                fragment.setArguments(bundle);
                reportedFragmentList.add(fragment);
            }

            if (mCardPagerAdapter == null) {
                mCardPagerAdapter = new TaskCardFragmentAdapter(getSupportFragmentManager(), reportedFragmentList);
                // The adapter is created only on the first load with tasks; later loads reuse it.
                mProprietorInfoReportCard.setPageMargin(20);
                mProprietorInfoReportCard.setAdapter(mCardPagerAdapter);
                mProprietorInfoReportCard.setOffscreenPageLimit(2);
            } else {
                mCardPagerAdapter.notifyDataSetChanged();
            }
        }
        // A change of the card block's visibility since the last load means the app bar's children
        // changed.
        if (cardVisible != mProprietorInfoReportCardLy.getVisibility()) {
            if (!firstLoad) {//非初次加载查询
                //重新加载header
                mProprietorInfoAppbar.removeView(mProprietorInfoReportCardLy);
                mProprietorInfoAppbar.setExpanded(true);
                if (mProprietorInfoReportCardLy.getVisibility() == View.GONE) {
                    mProprietorInfoAppbar.removeView(mProprietorInfoReportCardLy);
                } else {
                    mProprietorInfoAppbar.addView(mProprietorInfoReportCardLy, 1);
                }
                cardVisible = mProprietorInfoReportCardLy.getVisibility();
                // Marks that the bar's cached scroll ranges are stale; the offset listener resets
                // them.
                cardStatusChange = true;
            }
        }

        // An existing reported page is refreshed in place, so repeated resumes never add a second
        // one.
        boolean isExist = false;
        if (proprietorInfoFragmentList.size() > 0) {
            for (Fragment f : proprietorInfoFragmentList) {
                if (f instanceof HouseArchivesReportedFragment) {
                    ((HouseArchivesReportedFragment) f).onRefresh();
                    isExist = true;
                    break;
                }
            }
        }

        if (!isExist) {//报事页面还并未加载
            // A new reported tab is appended at the end, with its fragment appended to the list at
            // the same position.
            mProprietorInfoTab.addTab(mProprietorInfoTab.newTab().setText("报事"));
            Bundle bundle = new Bundle();
            bundle.putSerializable(SKY_LINE_ID, mSkyLineRoomId);
            bundle.putString(BOSS_ROOM_ID, mBossRoomId);
            HouseArchivesReportedFragment fragment1 = new HouseArchivesReportedFragment();
            fragment1.setArguments(bundle);
            proprietorInfoFragmentList.add(fragment1);
        }

    }

    /**
     * Joins region, building and room label with " - " and skips any that are empty, e.g. region
     * "A", no building, room "3-101" gives "A - 3-101".
     */
    public StringBuilder appendHouseInfoString(HouseArchivesMemberBean houseArchivesMemberBean) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(houseArchivesMemberBean.getRegionName())) {
            stringBuilder.append(houseArchivesMemberBean.getRegionName());
        }
        if (!TextUtils.isEmpty(houseArchivesMemberBean.getBuildingName())) {
            stringBuilder.append(" - ");
            stringBuilder.append(houseArchivesMemberBean.getBuildingName());
        }
        if (!TextUtils.isEmpty(mRoomSign)) {
            stringBuilder.append(" - ");
            stringBuilder.append(mRoomSign);
        }
        return stringBuilder;
    }

    private void addHouseMemberData(HouseArchivesMemberBean houseArchivesMemberBean) {
        HouseArchivesMemberFragment fragment2;
        // If a member page already exists it receives the new member list and no tab is added.
        if (proprietorInfoFragmentList.size() > 0) {
            for (Fragment f : proprietorInfoFragmentList) {
                if (f instanceof HouseArchivesMemberFragment) {
                    ((HouseArchivesMemberFragment) f).onRefresh(houseArchivesMemberBean.getMemberInfoList());
                    return;
                }
            }
        }
        // The member tab is always inserted first in the strip; on a first load the fragment list
        // is empty, so the fragment also lands at index 0.
        mProprietorInfoTab.addTab(mProprietorInfoTab.newTab().setText("成员"), 0);
        fragment2 = new HouseArchivesMemberFragment();
        Bundle bundle = new Bundle();
        // The member list is passed as a parcelable list; the cast assumes the bean returns an
        // ArrayList.
        bundle.putParcelableArrayList(MEMBER_INFO_LIST, (ArrayList) houseArchivesMemberBean.getMemberInfoList());
        fragment2.setArguments(bundle);
        proprietorInfoFragmentList.add(fragment2);

    }

    /*
    * 添加缴费表单
    */
    private void addPayData() {
        // An existing payment page is refreshed instead of adding a duplicate.
        if (proprietorInfoFragmentList.size() > 0) {
            for (Fragment f : proprietorInfoFragmentList) {
                if (f instanceof HouseArchivesPaymentFragment) {
                    ((HouseArchivesPaymentFragment) f).onRefresh();
                    return;
                }
            }
        }
        // The payment page needs the house id and the region name and id from the latest member
        // file, so mMemberFileBean must already be set.
        mProprietorInfoTab.addTab(mProprietorInfoTab.newTab().setText("缴费"));
        Fragment fragment3 = new HouseArchivesPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sky_line_room_id", mSkyLineRoomId);
        bundle.putString("region_name", mMemberFileBean.getRegionName());
        bundle.putString("region_id", mMemberFileBean.getRegionId());
        fragment3.setArguments(bundle);
        proprietorInfoFragmentList.add(fragment3);
    }

    private void setTabView() {

        // If the first tab already has a custom view, the tabs were styled on an earlier load and
        // are left alone.
        if (mProprietorInfoTab != null) {
            View view = mProprietorInfoTab.getTabAt(0).getCustomView();
            if (view != null)
                return;
        }
        // Every tab gets the centred custom layout; the first one is styled as selected to match
        // the pager's initial page.
        for (int i = 0; i < mProprietorInfoTab.getTabCount(); i++) {
            TabLayout.Tab tab = mProprietorInfoTab.getTabAt(i);
            tab.setCustomView(R.layout.tablayout_item_center);
            if (i == 0) {
                updateTabView(tab, true);
            } else {
                updateTabView(tab, false);
            }
        }
    }

    /**
     * Styles one tab's custom view as selected (20sp, bold, dark, underline) or unselected (15sp,
     * normal, grey, no underline), and sets each tab to a third of the screen width, e.g. 1080 px
     * gives 360 px. Tabs without a custom view are skipped.
     */
    private void updateTabView(TabLayout.Tab tab, boolean tabSelected) {
        if (tab.getCustomView() != null) {
            mTabItemTv = (TextView) tab.getCustomView().findViewById(R.id.tab_text_view);
            mTabLine = tab.getCustomView().findViewById(R.id.tab_line);
            ViewGroup.LayoutParams params = tab.getCustomView().getLayoutParams();
            params.width = screenWidth / 3;
            tab.getCustomView().setLayoutParams(params);

            if (tabSelected) {
                mTabItemTv.setTextSize(20);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
                mTabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // With only one tab the underline is hidden, since there is nothing to tell apart.
                if (mProprietorInfoTab.getTabCount() > 1) {
                    mTabLine.setVisibility(View.VISIBLE);
                } else {
                    mTabLine.setVisibility(View.GONE);
                }
            } else {
                mTabItemTv.setTextSize(15);
                mTabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            mTabItemTv.setText(tab.getText());
        }

    }

    /**
     * Resets the app bar's cached scroll ranges through reflection after the card block was added
     * or removed, so the collapse distance follows the new header height. Missing fields or access
     * errors are only logged.
     */
    private void updateTabScrollRange() {
        Class clazz = mProprietorInfoAppbar.getClass();
        try {
            Field totalScrollRange = clazz.getDeclaredField("mTotalScrollRange");
            Field downPreScrollRange = clazz.getDeclaredField("mDownPreScrollRange");
            Field downScrollRange = clazz.getDeclaredField("mDownScrollRange");

            totalScrollRange.setAccessible(true);
            downPreScrollRange.setAccessible(true);
            downScrollRange.setAccessible(true);

            // -1 is the value the support AppBarLayout uses for a range it has not measured yet,
            // so it measures again when next asked.
            totalScrollRange.set(mProprietorInfoAppbar, -1);
            downPreScrollRange.set(mProprietorInfoAppbar, -1);
            downScrollRange.set(mProprietorInfoAppbar, -1);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the number is valid and that the call permission is already granted (it is never
     * requested here), shows a toast and returns if either fails, and otherwise asks for
     * confirmation before dialling directly.
     */
    public void showCallPhoneDialog(final String phoneNumber) {
        if (!ValidationUtils.isPhoneValid(phoneNumber)) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_invalidate));
            return;
        }
        String[] permission = {Manifest.permission.CALL_PHONE};
        if (!PermissionCheckUtil.checkPermissions(mContext, permission)) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_permission));
            return;
        }

        String phoneMsg = "确定拨打" + phoneNumber + "吗？";
        DialogUtil.showConfirm(mContext, phoneMsg, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_CallConfirmClick");
                Uri phoneNo = Uri.parse("tel:" + phoneNumber); // 拨号专用网址
                Intent intent = new Intent(Intent.ACTION_CALL, phoneNo);
                // Starts the call in a new task that does not appear in the recent apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void getMemberFileSuccess(HouseArchivesMemberBean houseArchivesMemberBean) {
        // The page is rebuilt before the loading dialog from onProcess is cleared.
        setProprietorInfo(houseArchivesMemberBean);
        clearDialogs();
    }

    @Override
    public void getMemberFileFailure(ApiException e) {
        // Failures only clear the dialog and show the server message if there is one; the current
        // content stays.
        clearDialogs();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
        }
    }

    public void getProprietorChatInfoSuccess(MemberInfoBean proprietorChatInfo) {
        if (proprietorChatInfo != null) {
            // The user id is only stored when a result is present; a null result keeps the
            // previous value.
            taldabexUserId = proprietorChatInfo.getTaldabexUserId();
        }
    }

    public void getProprietorChatInfoFailure(HouseArchivesMemberBean houseArchivesMemberBean) {

    }
    /**
     * Property-fee block, shown only when the payment product is bought; filled in by
     * setPropertyFeesRatio.
     */
    private ConstraintLayout mClPropertyFeesContainer;
    private TextView mTvPropertyFeesRatio;
    private ProgressBar mPbRatio;

    /**
     * 格式化缴费率，返回一个准确的整数用于ProgressBar
     * @param paymentRate
     *          物业费缴费率
     * @param consumer
     *          接收转换后整数的回调
     */
    public void transformPaymentRate2Int(String paymentRate, Action1<Integer> consumer) {
        // An empty rate reports 0; a rate that does not end in "%" or is only "%" never calls the
        // consumer, so the bar keeps its previous value.
        if (!TextUtils.isEmpty(paymentRate)) {
            // Takes the last character to check for the percent sign, e.g. "87.5%" gives "%".
            String percentSign = paymentRate.substring(paymentRate.length() - 1);
            if ("%".equals(percentSign)) {
                paymentRate = paymentRate.substring(0, paymentRate.length() - 1);
                if (!TextUtils.isEmpty(paymentRate)) {
                    // Drops any fractional part without rounding, e.g. "87.5" becomes "87".
                    if (paymentRate.contains(".")) {
                        int indexOfDot = paymentRate.indexOf(".");
                        paymentRate = paymentRate.substring(0, indexOfDot);
                    }
                    // A non-numeric value such as "abc" fails to parse and is reported as 0.
                    int progressValue = 0;
                    try {
                        progressValue = Integer.valueOf(paymentRate);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (consumer != null) {
                        consumer.call(progressValue);
                    }
                }
            }
        } else {
            // Reports 0 for an empty rate, which the progress callback then draws as 1.
            if (consumer != null) {
                consumer.call(0);
            }
        }
    }
}
