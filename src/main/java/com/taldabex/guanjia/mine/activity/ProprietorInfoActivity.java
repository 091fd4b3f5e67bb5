/*
 * Shows one member's profile screen. It reads the member id, person id and mobile from the
 * launching Intent and asks the presenter for the member file on every resume. It then fills the
 * header views and a tabbed pager from the returned bean. Tabs and their fragments are added
 * according to two product flags; on later loads any fragment already present is refreshed rather
 * than added again. A swipeable row of unfinished-task cards lives inside the AppBarLayout. When
 * that row's visibility flips it is detached or reinserted, and the app bar's cached scroll ranges
 * are reset after the next offset change.
 */
package com.taldabex.guanjia.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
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
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.homepage.adapter.TaskCardFragmentAdapter;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.mine.contract.MemberFileContract2;
import com.taldabex.guanjia.mine.adapter.ProprietorPagerAdapter;
import com.taldabex.guanjia.mine.bean.MemberFileBean;
import com.taldabex.guanjia.mine.fragment.ProprietorPaymentFragment;
import com.taldabex.guanjia.mine.fragment.ProprietorReportedCardFragment;
import com.taldabex.guanjia.mine.fragment.ProprietorReportedFragment;
import com.taldabex.guanjia.mine.presenter.MemberFilePresenter;
import com.calsalia.quality.newquality.widget.NoScrollViewPage;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view in the member-file contract, so presenter callbacks land in
 * getMemberFileSuccess and getMemberFileFailure below.
 */
public class ProprietorInfoActivity extends NewGJBaseActivity<MemberFileContract2.MemberFileView, MemberFileContract2.MemberFilePresenter> implements View.OnClickListener, MemberFileContract2.MemberFileView {
    /**
     * 业主id
     */
    public static final String MEMBER_ID = "member_id";
    /**
     * 业主mobile
     */
    public static final String MEMBER_MOBILE = "member_mobile";
    /**
     * 人Id
     */
    public static final String PERSON_ID = "person_id";
    private AppBarLayout mProprietorInfoAppbar;
    private ImageView mProprietorInfoGenderIv;
    private ImageView mProprietorInfoCall;
    private TabLayout mProprietorInfoTab;
    /**
     * Set from the title's bottom edge whenever the app bar reports offset 0, so the fade below
     * divides by the height measured at full expansion.
     */
    private float mTitleHeight;
    private NoScrollViewPage mProprietorInfoViewpager;
    private ViewPager mProprietorInfoReportCard;
    private FrameLayout mProprietorInfoAppbarTitle;
    private ImageView mProprietorInfoTitleBack;
    private TextView mProprietorInfoTitleName;
    private ImageView mProprietorInfoMessage;
    private Group mProprietorInfoRemarkGroup;
    private TextView mProprietorInfoName;
    private ImageView mProprietorBirthdayCake;
    private TextView mProprietorInfoPhone;
    private TextView mProprietorInfoAddRemark;
    private TextView mProprietorInfoModifyRemark;
    private LinearLayout mProprietorInfoTitleRl;
    private RoundedImageView mProprietorInfoAvatar;
    private TextView mTabItemTv;
    private View mTabLine;
    private TextView mProprietorInfoReportCardNum;
    private List<Fragment> proprietorInfoFragmentList;
    private ProprietorPagerAdapter mPagerAdapter;
    private SmartRefreshLayout mProprietorInfoRefresh;
    private MemberFileBean mMemberFileBean;
    /**
     * True until the first non-null profile is applied. While true, addReportedData skips the
     * detach/reinsert of the card row.
     */
    private boolean firstLoad = true;
    private TaskCardFragmentAdapter mCardPagerAdapter;
    private List<Fragment> reportedFragmentList;
    private LinearLayout mProprietorInfoReportCardLy;
    /**
     * Raised by addReportedData when the card row was detached or reinserted. The offset listener
     * consumes it once to schedule updateTabScrollRange.
     */
    private boolean cardStatusChange;
    /**
     * Last known visibility of the card row, View.VISIBLE or View.GONE. It is first taken after
     * the first load and compared on each later load.
     */
    private int cardVisible;
    /**
     * Used by updateTabView to give every tab a third of the display width.
     */
    private int screenWidth;
    /**
     * 人Id
     */
    private String mPersonId;
    private String mMemberId;
    private String mMemberMobile;

    @Override
    public MemberFileContract2.MemberFileView createView() {
        return this;
    }

    @Override
    public MemberFileContract2.MemberFilePresenter createPresenter() {
        return new MemberFilePresenter();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proprietor_info);
        Rect rect = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(rect);
        // The rect from getRectSize starts at left 0, so its right edge equals the display width
        // in pixels.
        screenWidth = rect.right;
        // Each extra is null when the caller did not supply it, and is passed to the presenter as
        // is.
        mMemberId = getIntent().getStringExtra(MEMBER_ID);
        mPersonId = getIntent().getStringExtra(PERSON_ID);
        mMemberMobile = getIntent().getStringExtra(MEMBER_MOBILE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    protected void initView() {
        mProprietorInfoTab = findViewById(R.id.proprietor_info_tab);
        mProprietorInfoAppbar = findViewById(R.id.proprietor_info_appbar);
        mProprietorInfoRefresh = findViewById(R.id.proprietor_info_refresh);
        mProprietorInfoViewpager = findViewById(R.id.proprietor_info_viewpager);
        mProprietorInfoReportCard = findViewById(R.id.proprietor_info_report_card);
        mProprietorInfoReportCardNum = findViewById(R.id.proprietor_info_report_card_num);
        mProprietorInfoTitleRl = findViewById(R.id.proprietor_info_title_rl);
        mProprietorInfoAppbarTitle = findViewById(R.id.proprietor_info_appbar_title);
        mProprietorInfoReportCardLy = findViewById(R.id.proprietor_info_report_card_ly);
        mProprietorInfoTitleBack = findViewById(R.id.proprietor_info_title_back);
        mProprietorInfoTitleName = findViewById(R.id.proprietor_info_title_name);
        mProprietorInfoMessage = findViewById(R.id.proprietor_info_message);
        mProprietorInfoAvatar = findViewById(R.id.proprietor_info_avatar);
        mProprietorInfoGenderIv = findViewById(R.id.proprietor_info_gender_iv);
        mProprietorInfoCall = findViewById(R.id.proprietor_info_call);
        mProprietorInfoName = findViewById(R.id.proprietor_info_name);
        mProprietorBirthdayCake = findViewById(R.id.proprietor_info_birthday_icon);
        mProprietorInfoPhone = findViewById(R.id.proprietor_info_phone);
        mProprietorInfoAddRemark = findViewById(R.id.proprietor_info_add_remark);
        mProprietorInfoModifyRemark = findViewById(R.id.proprietor_info_modify_remark);
        mProprietorInfoRemarkGroup = findViewById(R.id.proprietor_info_modify_remark_group);

        // The refresh layout wraps the content, but pull-to-refresh and load-more are all switched
        // off, and its header is built in disabled mode.
        mProprietorInfoRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext,PullToRefreshBase.Mode.DISABLED,null));
        mProprietorInfoRefresh.setEnableAutoLoadMore(false);
        mProprietorInfoRefresh.setEnableLoadMore(false);
        mProprietorInfoRefresh.setEnableRefresh(false);
        mProprietorInfoViewpager.setScanScroll(true);
        // The title bar starts fully transparent (alpha 0 of 255), matching the expanded app bar;
        // the offset listener raises the alpha as the bar collapses.
        mProprietorInfoTitleRl.getBackground().setAlpha(0);

        // The message button gets its listener later, in setBaseInfo, and only when the profile
        // has a conversation id.
        mProprietorInfoTitleBack.setOnClickListener(this);
        mProprietorInfoCall.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        mProprietorInfoAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and negative while it collapses.
                if (verticalOffset == 0) {
                    mTitleHeight = mProprietorInfoAppbarTitle.getBottom();
                }
                // Example: title bottom 300 px and offset -150 gives 150/300*255 = 127.5,
                // truncated to 127; at offset -450 the result 382 is clamped to 255.
                int alpha = (int) Math.abs((verticalOffset) / mTitleHeight * 255);
                if (alpha > 255) {
                    alpha = 255;
                }
                // The collapsed-bar name appears only above 200, roughly once the bar has scrolled
                // 78% of the title height (200/255).
                if(alpha >200){
                    mProprietorInfoTitleName.setVisibility(View.VISIBLE);
                }else {
                    mProprietorInfoTitleName.setVisibility(View.GONE);
                }
                mProprietorInfoTitleRl.getBackground().setAlpha(alpha);
                // Posting defers the scroll-range reset until after the current layout pass.
                // Clearing the flag makes it happen once per card-row change.
                if(cardStatusChange){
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
        ((ViewGroup) mProprietorInfoReportCard.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截触摸事件，让卡片的事件父布局去执行onTouch事件，触发卡片的滑动
                return mProprietorInfoReportCard.dispatchTouchEvent(event);
            }
        });
        // Tab and pager are kept in step both ways. Selecting a tab scrolls the pager, and a page
        // change selects its tab. Selecting the tab that is already selected only reports a
        // reselect, which is ignored, so the two listeners do not loop.
        mProprietorInfoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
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
                // getTabAt returns null for a position past the tab count. Tabs and pages are
                // added in pairs in addReportedData and addPayData.
                mProprietorInfoTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mProprietorInfoAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is passed as the current remark when adding; the modify link
                // below passes the remark text currently shown.
                PageNavigator.openProprietorModifyRemark(mContext, mMemberMobile,"");
            }
        });
        mProprietorInfoModifyRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openProprietorModifyRemark(mContext, mMemberMobile,mProprietorInfoModifyRemark.getText().toString());
            }
        });
    }
    @Override
    protected void onProcess() {
        // This list is shared with the pager adapter. Later fragments are appended to the same
        // list and announced with notifyDataSetChanged.
        proprietorInfoFragmentList = new ArrayList<>();
        mPagerAdapter = new ProprietorPagerAdapter(getSupportFragmentManager(), proprietorInfoFragmentList);
        mProprietorInfoViewpager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side alive, so with at most two tabs every fragment
        // stays created while switching.
        mProprietorInfoViewpager.setOffscreenPageLimit(3);
        // The loading indicator shown here is dismissed by clearDialogs in both the success and
        // the failure callback.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the profile after returning from the remark editor.
        // Repeat loads reach the refresh branches of addReportedData and addPayData instead of
        // adding tabs again.
        presenter.getMemberFile(mMemberId,mPersonId,mMemberMobile);
        QDAnalysisManager.getInstance().onPageStart("Clientfile");//页面进入统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Clientfile");//页面离开统计
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proprietor_info_title_back:
                finish();
                break;
            case R.id.proprietor_info_message:
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_InformationClick");
                // No null check is needed here: this button's listener is attached only in
                // setBaseInfo, after mMemberFileBean has been assigned.
                PageNavigator.openProprietorConversation(mContext,mMemberFileBean.getPersonName(),mMemberFileBean.getRongCloudId());

                break;
            case R.id.proprietor_info_call:
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_callClick");
                // The call button is wired in initView, before any profile has arrived, so the
                // bean may still be null here.
                if (mMemberFileBean != null) {
                    showCallPhoneDialog(mMemberFileBean.getPersonMobile());
                }

                break;
        }
    }

    /**
     * Requires mMemberFileBean to be non-null; setProprietorInfo assigns it just before calling
     * this.
     */
    private void setBaseInfo() {
        if(!TextUtils.isEmpty(mMemberFileBean.getRongCloudId())){
            mProprietorInfoMessage.setVisibility(View.VISIBLE);
            mProprietorInfoMessage.setOnClickListener(this);
        }else{
            // INVISIBLE keeps the button's space in the layout. Removing the listener stops a
            // hidden button from opening a conversation.
            mProprietorInfoMessage.setVisibility(View.INVISIBLE);
            mProprietorInfoMessage.setOnClickListener(null);
        }
        mProprietorInfoTitleName.setText(mMemberFileBean.getPersonName());
        mProprietorInfoName.setText(mMemberFileBean.getPersonName());
        // Only a flag value of 1 shows the cake; any other value hides it.
        mProprietorBirthdayCake.setVisibility(1 == mMemberFileBean.getBirthdayFlag() ? View.VISIBLE : View.GONE);
        mProprietorInfoPhone.setText(mMemberFileBean.getPersonMobile());
        // With a remark, the add link is hidden and the group holding the editable remark text is
        // shown; that text is what the modify click passes on.
        if(!TextUtils.isEmpty(mMemberFileBean.getMemberRemark())){
            mProprietorInfoAddRemark.setVisibility(View.GONE);
            mProprietorInfoRemarkGroup.setVisibility(View.VISIBLE);
            mProprietorInfoModifyRemark.setText(mMemberFileBean.getMemberRemark());
        }else {
            mProprietorInfoAddRemark.setVisibility(View.VISIBLE);
            mProprietorInfoRemarkGroup.setVisibility(View.GONE);
        }
        // With an empty avatar URL, nothing is loaded and the image view keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(mMemberFileBean.getPersonAvatar())){
            ImageManager.displayCircleImage(mContext,  mMemberFileBean.getPersonAvatar(), mProprietorInfoAvatar);
        }
        // Gender code 0 shows the woman label and 1 the man label; any other code hides the label.
        if (mMemberFileBean.getPersonGender() == 0) {
            mProprietorInfoGenderIv.setImageResource(R.drawable.icon_woman_label);
            mProprietorInfoGenderIv.setVisibility(View.VISIBLE);
        } else if (mMemberFileBean.getPersonGender() == 1) {
            mProprietorInfoGenderIv.setImageResource(R.drawable.icon_man_label);
            mProprietorInfoGenderIv.setVisibility(View.VISIBLE);
        } else {
            mProprietorInfoGenderIv.setVisibility(View.GONE);
        }
    }

    private void setProprietorInfo(MemberFileBean member_profile) {
        // A null bean leaves the screen unchanged; the success callback still dismisses the
        // loading dialog.
        if (member_profile == null) {
            return;
        }
        mMemberFileBean = member_profile;
        setBaseInfo();
        // The reported tab requires product info with buyCRM, and the payment tab requires
        // buyOasis. Reported data is handled first, so within one load its tab is inserted at
        // index 0 ahead of the payment tab.
        if(mMemberFileBean.getTenementProductInfo()!=null && mMemberFileBean.getTenementProductInfo().buyCRM){
            addReportedData();
        }
        if(mMemberFileBean.getTenementProductInfo()!=null && mMemberFileBean.getTenementProductInfo().buyOasis){
            addPayData();
        }
        // Custom tab views are installed before the adapter is told about new pages.
        setTabView();
        mPagerAdapter.notifyDataSetChanged();
        // The visibility after the first load becomes the baseline that later loads compare
        // against.
        if (firstLoad) {
            cardVisible = mProprietorInfoReportCardLy.getVisibility();
            firstLoad = false;
        }
    }

    private void addReportedData() {
        // A null or empty task list hides the card row. The card adapter, if it exists, keeps its
        // previous list contents in that case.
        if (mMemberFileBean.getUnDoTaskList() == null || mMemberFileBean.getUnDoTaskList().isEmpty()) {
            mProprietorInfoReportCardLy.setVisibility(View.GONE);
        } else {
            // The list is cleared in place rather than replaced because the card adapter holds
            // this same list and only sees changes made to it.
            if (reportedFragmentList == null)
                reportedFragmentList = new ArrayList<>();
            else reportedFragmentList.clear();
            mProprietorInfoReportCardLy.setVisibility(View.VISIBLE);
            // With three unfinished tasks the label reads "进行中 (3)".
            mProprietorInfoReportCardNum.setText(String.format("进行中 (%d)", mMemberFileBean.getUnDoTaskList().size()));

            for (TaskBean task : mMemberFileBean.getUnDoTaskList()) {
                Bundle mCardBundle = new Bundle();
                mCardBundle.putSerializable("doing_task", task);
                ProprietorReportedCardFragment fragment = new ProprietorReportedCardFragment();
                fragment.setArguments(mCardBundle);
                reportedFragmentList.add(fragment);
            }
            if (mCardPagerAdapter == null) {
                mCardPagerAdapter = new TaskCardFragmentAdapter(getSupportFragmentManager(), reportedFragmentList);
                // There is a 20 px gap between cards, and two cards on each side are kept alive.
                // This setup runs only the first time cards exist; later loads just notify the
                // adapter.
                mProprietorInfoReportCard.setPageMargin(20);
                mProprietorInfoReportCard.setAdapter(mCardPagerAdapter);
                mProprietorInfoReportCard.setOffscreenPageLimit(2);
            } else {
                mCardPagerAdapter.notifyDataSetChanged();
            }
        }
        // Runs only after the first load, and only when the row's visibility differs from the
        // stored snapshot. The row is detached and the bar expanded; when visible, the row is
        // reinserted as the app bar's second child.
        if (cardVisible != mProprietorInfoReportCardLy.getVisibility() && !firstLoad) {
            mProprietorInfoAppbar.removeView(mProprietorInfoReportCardLy);
            mProprietorInfoAppbar.setExpanded(true);
            if (mProprietorInfoReportCardLy.getVisibility() == View.GONE) {
                mProprietorInfoAppbar.removeView(mProprietorInfoReportCardLy);
            } else {
                mProprietorInfoAppbar.addView(mProprietorInfoReportCardLy, 1);
            }
            cardVisible = mProprietorInfoReportCardLy.getVisibility();
            // Tells the offset listener to reset the app bar's cached scroll ranges, which are
            // stale after its children changed.
            cardStatusChange = true;
        }

        // If a reported fragment already exists it is refreshed, and the return skips adding a
        // second tab and fragment.
        if (proprietorInfoFragmentList.size() > 0) {
            for (Fragment fragment : proprietorInfoFragmentList) {
                if(fragment instanceof ProprietorReportedFragment){
                    ((ProprietorReportedFragment) fragment).onRefresh();
                    return;
                }
            }

        }
        // The tab goes to position 0 while the fragment is appended. The two line up because,
        // within a load, this runs before addPayData appends its own pair.
        mProprietorInfoTab.addTab(mProprietorInfoTab.newTab().setText("Ta的报事"), 0);
        Bundle bundle = new Bundle();
        // The reported fragment receives the member task count, the person's mobile and the member
        // id from the Intent.
        bundle.putSerializable("finish_task_evaluate", mMemberFileBean.getMemberTaskCount());
        bundle.putString(MEMBER_MOBILE, mMemberFileBean.getPersonMobile());
        bundle.putString(MEMBER_ID, mMemberId);
        ProprietorReportedFragment proprietorReportedFragment = new ProprietorReportedFragment();
        proprietorReportedFragment.setArguments(bundle);
        proprietorInfoFragmentList.add(proprietorReportedFragment);
    }

    private void addPayData() {
        // Same pattern as addReportedData: refresh an existing payment fragment and return, or
        // else append one tab and one fragment.
        if (proprietorInfoFragmentList.size() > 0) {
            for (Fragment fragment : proprietorInfoFragmentList) {
                if(fragment instanceof ProprietorPaymentFragment){
                    ((ProprietorPaymentFragment) fragment).onRefresh();
                    return;
                }
            }
        }
        // Appended at the end, after any reported tab.
        mProprietorInfoTab.addTab(mProprietorInfoTab.newTab().setText("Ta的缴费"));
        ProprietorPaymentFragment paymentFragment = new ProprietorPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEMBER_MOBILE, mMemberFileBean.getPersonMobile());
        bundle.putString(MEMBER_ID, mMemberId);
        bundle.putString(PERSON_ID, mPersonId);
        paymentFragment.setArguments(bundle);
        proprietorInfoFragmentList.add(paymentFragment);
    }
    @Override
    public void  getMemberFileSuccess(MemberFileBean memberFileBean) {
        setProprietorInfo(memberFileBean);
        clearDialogs();
    }

    @Override
    public void getMemberFileFailure(ApiException exception) {
        // The dialog is dismissed whatever the error; a toast appears only when the exception
        // carries a non-empty message.
        clearDialogs();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()))
            ToastHelper.showCustomToast(mContext, exception.getMessage());
    }

    private void setTabView() {
        // With zero tabs the loop does nothing. Otherwise custom views are installed only while
        // the first tab still lacks one, so later loads leave the existing tab views as they are.
        if (mProprietorInfoTab.getTabCount() <= 0 || mProprietorInfoTab.getTabAt(0).getCustomView() == null) {
            for (int i = 0; i < mProprietorInfoTab.getTabCount(); i++) {
                TabLayout.Tab tab = mProprietorInfoTab.getTabAt(i);
                tab.setCustomView(R.layout.tablayout_item_center);
                // The first tab is styled as selected, matching the pager's initial page 0.
                if (i == 0) {
                    updateTabView(tab, true);
                } else {
                    updateTabView(tab, false);
                }
            }
        }
    }

    /**
     * Reuses the mTabItemTv and mTabLine fields as scratch references for whichever tab is being
     * styled.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getCustomView() != null) {
            mTabItemTv = tab.getCustomView().findViewById(R.id.tab_text_view);
            mTabLine = tab.getCustomView().findViewById(R.id.tab_line);
            ViewGroup.LayoutParams params = tab.getCustomView().getLayoutParams();
            // Example: on a 1080 px wide display, each tab is 360 px wide.
            params.width = screenWidth / 3;
            tab.getCustomView().setLayoutParams(params);

            // Selected tabs get larger dark text and an underline, but the underline shows only
            // when there is more than one tab. Unselected tabs get smaller grey text and no
            // underline.
            if (isSelect) {
                // setTextSize with a plain float uses sp units.
                mTabItemTv.setTextSize(20);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
                if (mProprietorInfoTab.getTabCount() > 1) {
                    mTabLine.setVisibility(View.VISIBLE);
                } else {
                    mTabLine.setVisibility(View.GONE);
                }
            } else {
                mTabItemTv.setTextSize(15);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            // The tab's own text is copied into the custom layout's text view, which replaces the
            // default tab label.
            mTabItemTv.setText(tab.getText());
        }
    }
    private void updateTabScrollRange() {
                /*刷新视图 重置滑动距离*/
        Class<?> cls = mProprietorInfoAppbar.getClass();
        try {
            // Writing -1 into the app bar's private cached scroll ranges makes AppBarLayout
            // recompute them the next time they are read, so the collapse distance reflects the
            // added or removed card row. The field names must match the library's private fields;
            // if one is missing, the exception is printed and the ranges stay as they were.
            Field totalScrollRange = cls.getDeclaredField("mTotalScrollRange");
            Field downPreScrollRange = cls.getDeclaredField("mDownPreScrollRange");
            Field downScrollRange = cls.getDeclaredField("mDownScrollRange");
            totalScrollRange.setAccessible(true);
            downPreScrollRange.setAccessible(true);
            downScrollRange.setAccessible(true);
            totalScrollRange.set(mProprietorInfoAppbar, -1);
            downPreScrollRange.set(mProprietorInfoAppbar, -1);
            downScrollRange.set(mProprietorInfoAppbar, -1);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    //拨打电话
    public void showCallPhoneDialog(final String phoneNumber) {
        // Order of checks: number format, then CALL_PHONE permission, then a confirmation dialog;
        // the call starts only from the dialog's positive button.
        if (!ValidationUtils.isPhoneValid(phoneNumber)) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_invalidate));
            return;
        }
        String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
        // The permission is only checked here, never requested. When it is missing, the user gets
        // a toast and no dialog.
        boolean isGanted = PermissionCheckUtil.checkPermissions(mContext, PERMISSIONS);
        if (!isGanted) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_permission));
            return;
        }
        String promot = "确定拨打" + phoneNumber + "吗？";
        DialogUtil.showConfirm(mContext, promot, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_CallConfirmClick");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                // 注意: ACTION_CALL: 直接拨打电话, ACTION_DIAL: 只填写电话号码, 需要用户点击播号
                // 注意: 呼叫的AndroidManifest中声明权限
                // <uses-permission android:name="android.permission.CALL_PHONE"></uses-permission>
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // NEW_TASK starts the call screen in its own task, and EXCLUDE_FROM_RECENTS keeps
                // that task out of the recent-apps list.
                mContext.startActivity(intent);
            }
        });
    }

}
