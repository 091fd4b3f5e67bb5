/*
 * Drives the personal centre page: it shows the cached user, routes each tapped row to another
 * page, and takes data from MinePresenter through the MineFragmentListener callbacks. getData
 * reads the user from UserInfoUtil and then fills the header through updateView. Each resume, each
 * unhide and each pull gesture calls refresh. refresh asks the presenter for page data and auth
 * status unless a refresh is already running. The isRefreshing flag is cleared, and the pull
 * spinner stopped, only in setIndexData or getMineDataFail. Jump links for sign-in and the certify
 * row arrive through callbacks and are kept in fields until the user taps.
 */
package com.taldabex.guanjia.business.mine.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.home.bean.HomeAppreciationBean;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.business.mine.home.adapter.MineActionListAdapter;
import com.taldabex.guanjia.business.mine.home.presenter.MinePresenter;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.manager.PhotoManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 我的页面的fragment
 */
public class MineFragment extends GJBaseFragment implements View.OnClickListener, MineFragmentListener {
    private static final int DefaultHeadImg = R.drawable.common_img_head_empty_gray;

    /**
     * The pull-to-refresh container; its listener calls refresh, and setIndexData and
     * getMineDataFail end its spinner.
     */
    private RefreshableScrollView rootScroll;

    private RelativeLayout userImgLayout;
    private ImageView userImg;
    private TextView userName;
    private TextView userMobile;
    private TextView signInTv;

    private RelativeLayout todayProfitLayout;
    private TextView todayProfit;

    private RelativeLayout moneyNoClearBillLayout;
    private TextView moneyNoClearBill;

    private RelativeLayout moneyTodayBillLayout;
    private TextView moneyTodayBill;

    private LinearLayout certifyLayout;
    private RelativeLayout certifyItem;
    private TextView certifyStatusTv;

    private MyListView mineActionLv;

    private RelativeLayout settingItem;
    /**
     * Built when the fragment is constructed, with this fragment as its listener, so the
     * presenter's results come back through the callback methods below.
     */
    private MinePresenter minePersenter = new MinePresenter(this);

    /**
     * Null until setSingInStatus receives a supported bean; while null or empty, tapping the
     * certify row does nothing.
     */
    private String certifySkipModel;

    /**
     * Guards refresh against overlapping requests when resume, unhide and pull events come close
     * together; it is set only in refresh and cleared by the success or failure callback.
     */
    private boolean isRefreshing = false;
    private String signInStatusSkipModel;        //签到状态跳转连接

    private RelativeLayout mineIncomeLayout;    //我的收入


    /**
     * Null until getData runs; onUpdateUserImgSuccess uses it without a null check, so it relies
     * on getData having run first.
     */
    private GJUserInfoBeanV24 userInfoBean;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Binds every view field; setListener and the callbacks call methods on these fields, so
        // they must be bound before either is used.
        assignViews();
    }

    @Override
    protected void setListener() {
        userImg.setOnClickListener(this);
        signInTv.setOnClickListener(this);
        todayProfitLayout.setOnClickListener(this);
        moneyNoClearBillLayout.setOnClickListener(this);
        moneyTodayBillLayout.setOnClickListener(this);
        certifyItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        mineIncomeLayout.setOnClickListener(this);
        // A pull gesture goes through the same refresh guard, so pulling during a refresh that is
        // already running starts no second request.
        rootScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }
        });
    }

    @Override
    protected void getData() {
        // Reads the user once; later changes reach the screen only through onUpdateUserImgSuccess
        // or a later call to getData.
        userInfoBean = UserInfoUtil.getInstance().getUserInfo();
        updateView();
    }

    @Override
    protected void updateView() {
        // With no cached user, the header keeps its layout defaults.
        if (userInfoBean != null) {
            // Uses the same gray placeholder while loading and on error.
            ImageManager.displayCircleImage(mContext, userInfoBean.getMemberEntity().getHeadImg(), userImg, R.drawable.common_img_head_empty_gray, R.drawable.common_img_head_empty_gray);
            userName.setText(userInfoBean.getMemberEntity().getName());
            userMobile.setText(userInfoBean.getMemberEntity().getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_img:
                // Opens the photo picker with cropping and hands the cropped file path to the
                // presenter for upload; success comes back through onUpdateUserImgSuccess.
                PhotoManager.getInstance().openPhoto2Crop(mContext, new PhotoManager.ICropPhotoCallBack() {
                    @Override
                    public void onCropPhoto(String pictPath) {
                        minePersenter.updateUserHeadImg(pictPath);
                    }
                });

                break;
            case R.id.sign_in_tv:
                // A null or empty link, as before setSignInSkipModel has run, makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(signInStatusSkipModel))
                    SkipManager.getInstance().toSkipPage(mContext, signInStatusSkipModel);
                break;
            case R.id.mine_income_layout:
                PageManager.getInstance().start2MineIncomeActivity(getActivity());
                break;
            // Opens the same income page as the income row, but first logs an analytics event.
            case R.id.today_profit_layout:
                GJUmengAnalysis.getInstance().onEvent("event_private_todadyProfitClick");
                PageManager.getInstance().start2MineIncomeActivity(getActivity());//预留我的收益
                break;
            case R.id.money_no_clear_bill_layout:
                GJUmengAnalysis.getInstance().onEvent("event_private_clearAccountClick");
                PageManager.getInstance().start2GJMoneyWillClearBillActivity(getActivity());
                break;
            // Logs an analytics event, then opens the money home page.
            case R.id.money_today_bill_layout:
                GJUmengAnalysis.getInstance().onEvent("event_services_bottomTabClick");
                PageManager.getInstance().start2MoneyHome(getActivity());
                break;
            case R.id.certify_item:
                if (!TextUtils.isEmpty(certifySkipModel)) {
                    SkipManager.getInstance().toSkipPage(mContext, certifySkipModel);
                }
                break;
            case R.id.setting_item:
                PageManager.getInstance().start2SettingActivity(mContext);
                break;
        }
    }

    @Override
    public void setIndexData(String tProfit, String clearAccount, String todayOrderNum) {
        // Prefixes the currency sign, so "12.50" shows as "¥12.50"; string concatenation turns a
        // null value into "¥null".
        todayProfit.setText("¥"+tProfit);
        moneyNoClearBill.setText("¥"+clearAccount);
        moneyTodayBill.setText(todayOrderNum);
        // Clearing the flag after filling the figures lets the next resume, unhide or pull start a
        // new refresh.
        isRefreshing = false;
        rootScroll.onRefreshComplete();
    }

    @Override
    public void setIndexAction(List<GJAssistBean> actionList) {
        // A new adapter is built on each call, so the list is replaced rather than added to.
        mineActionLv.setAdapter(new MineActionListAdapter(mContext, actionList));
    }

    @Override
    public void getMineDataFail() {
        // Mirrors the success path, so a failed request does not leave isRefreshing set and block
        // every later refresh.
        isRefreshing = false;
        rootScroll.onRefreshComplete();
    }

    @Override
    public void onUpdateUserImgSuccess(String headImgUrl) {
        // Updates the in-memory user and saves it to the cache, so the next getData, which reads
        // through UserInfoUtil, can pick up the new avatar.
        userInfoBean.getMemberEntity().setHeadImg(headImgUrl);
        UserCacheManager.getInstance().saveUserInfo(userInfoBean);
        ImageManager.displayCircleImage(mContext, userInfoBean.getMemberEntity().getHeadImg(), userImg, R.drawable.common_img_head_empty_gray, R.drawable.common_img_head_empty_gray);

        // Sends the account id, name and new avatar URL to RongCloudEvent.
        RongCloudEvent.getInstance(mContext).updateUserInfo(
                userInfoBean.getAccountEntity().getAccountId(),
                userInfoBean.getMemberEntity().getName(),
                headImgUrl);
        // Checks for null before Uri.parse, which would throw on a null string, so a null URL sets
        // no portrait.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                userInfoBean.getAccountEntity().getAccountId(),
                userInfoBean.getMemberEntity().getName(),
                headImgUrl == null ? null : Uri.parse(headImgUrl)));
    }

    @Override
    public void setSignInStatus(String signInDesc) {
        signInTv.setText(signInDesc);
    }

    @Override
    public void setSignInSkipModel(String signInStatusSkipModel) {
        // Stored for the sign-in tap in onClick.
        this.signInStatusSkipModel = signInStatusSkipModel;
    }

    @Override
    public void setSingInStatus(HomeAppreciationBean homeAppreciationBean) {
        // Hides the certify block when the bean is null or does not support it. A previously
        // stored certifySkipModel stays in place, but the hidden row cannot be tapped.
        if (homeAppreciationBean == null || !homeAppreciationBean.isSupportSingIn()) {
            certifyLayout.setVisibility(View.GONE);
        } else {
            certifyLayout.setVisibility(View.VISIBLE);
            certifyStatusTv.setText(homeAppreciationBean.getStatusStr());
            certifySkipModel = homeAppreciationBean.getSkipModel();
        }
    }

    private void assignViews() {
        // Each cast must match the widget type in fragment_mine, or binding throws a
        // ClassCastException.
        rootScroll = (RefreshableScrollView) findViewById(R.id.root_scroll);
        userImgLayout = (RelativeLayout) findViewById(R.id.user_img_layout);
        userImg = (ImageView) findViewById(R.id.user_img);
        userName = (TextView) findViewById(R.id.user_name);
        userMobile = (TextView) findViewById(R.id.user_mobile);
        signInTv = (TextView) findViewById(R.id.sign_in_tv);
        todayProfitLayout = (RelativeLayout) findViewById(R.id.today_profit_layout);
        todayProfit = (TextView) findViewById(R.id.today_profit);
        moneyNoClearBillLayout = (RelativeLayout) findViewById(R.id.money_no_clear_bill_layout);
        moneyNoClearBill = (TextView) findViewById(R.id.money_no_clear_bill);
        moneyTodayBillLayout = (RelativeLayout) findViewById(R.id.money_today_bill_layout);
        moneyTodayBill = (TextView) findViewById(R.id.money_today_bill);
        certifyLayout = (LinearLayout) findViewById(R.id.certify_layout);
        certifyItem = (RelativeLayout) findViewById(R.id.certify_item);
        certifyStatusTv = (TextView) findViewById(R.id.certify_status_tv);
        mineActionLv = (MyListView) findViewById(R.id.mine_action_lv);
        settingItem = (RelativeLayout) findViewById(R.id.setting_item);
        mineIncomeLayout = (RelativeLayout) findViewById(R.id.mine_income_layout);
    }


    private void refresh() {
        // Sends two requests per refresh, page data and auth status; only the callbacks for the
        // first are shown clearing the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            minePersenter.getMineData();
            minePersenter.getAuthStatus();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so figures update after the user returns from a pushed page.
        refresh();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again, as when its tab is reselected,
        // not when it is hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
