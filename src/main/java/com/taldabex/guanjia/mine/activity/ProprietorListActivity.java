/*
 * Shows a two-tab pager of owners, a key-focus tab and a room-bound tab, with a count in each
 * title. Counts and the starting tab come from intent extras in onQdCreate. onProcess builds the
 * fragments and titles from them, and updateTabView restyles a tab's custom view whenever the
 * selection changes. The activity stays registered on the event bus from onQdCreate until
 * onDestroy; a BuildingInfoBean event asks the presenter for fresh data, and getMineDataSuccess
 * rewrites both titles and restyles the tabs.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.home.helper.TabTextHelper;
import com.taldabex.guanjia.mine.contract.MineDataContract2;
import com.taldabex.guanjia.mine.adapter.ProprietorPagerAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.taldabex.guanjia.mine.fragment.ProprietorAllFragment;
import com.taldabex.guanjia.mine.fragment.ProprietorFocusFragment;
import com.taldabex.guanjia.mine.presenter.MineDataPresenter;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view, so presenter callbacks land on the view methods below.
 */
public class ProprietorListActivity extends NewGJBaseActivity<MineDataContract2.MineDataView,
        MineDataContract2.MineDataPresenter> implements MineDataContract2.MineDataView {
    /**
     * 当前切换的tab的类型
     */
    public static final String SHOW_TAB_TYPE = "show_tab_type";
    /**
     * 展示重点关注
     */
    public static final int SHOW_TAB_FOCUS = 0;
    /**
     * 展示全部业主
     */
    public static final int SHOW_TAB_ALL = 1;
    /**
     * 重点关注
     */
    public static final String FOCUS_PROPRIETOR_COUNT = "focus_proprietor_count";
    /**
     * 全部业主
     */
    public static final String ALL_PROPRIETOR_COUNT = "all_proprietor_count";

    private ViewPager mProprietorViewPager;
    private TabLayout  mProprietorTab;
    private LinearLayout mProprietorBack;
    private ProprietorPagerAdapter mProprietorPagerAdapter;


    /**
     * Scratch references overwritten by every updateTabView call; after a call they point at the
     * views of the last tab styled, not at one fixed tab.
     */
    private TextView mTabItemTv;
    private View mTabLine;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proprietor_list);
        // Paired with unregister in onDestroy; without this registration onRefresh would never
        // receive BuildingInfoBean events.
        EventBusManager.getInstance().register(this);
        focusProprietorCount =  getIntent().getIntExtra(FOCUS_PROPRIETOR_COUNT,0);
        allProprietorCount = getIntent().getIntExtra(ALL_PROPRIETOR_COUNT,0);
        // A missing extra falls back to 0, which equals SHOW_TAB_FOCUS, so the focus tab opens by
        // default; missing counts show as "(0)".
        showType = getIntent().getIntExtra(SHOW_TAB_TYPE,0);
    }

    @Override
    protected void initView() {
        mProprietorTab= (TabLayout) findViewById(R.id.proprietor_tab);
        mProprietorViewPager = (ViewPager) findViewById(R.id.proprietor_view_pager);
        mProprietorBack = (LinearLayout) findViewById(R.id.proprietor_back);
    }

    @Override
    protected void setListener() {
        mProprietorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * 重点关注的业主个数
     */
    private  int focusProprietorCount;
    /**
     * 全部业主的个数
     */
    private  int allProprietorCount;
    /**
     * 当前处于的Tab位置
     */
    private int showType;
    @Override
    protected void onProcess() {
        // The listener only restyles tabs that already have a custom view, because updateTabView
        // does nothing while getCustomView is null.
        mProprietorTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab,true);
                // Only the room-bound tab, found by its title text, logs the analytics click;
                // changing that title text would stop the event.
                if(tab.getText().toString().contains("绑定房间业主")){
                    QDAnalysisManager.getInstance().onEvent("event_Clientlist_AllClientClick");
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab,false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        ProprietorFocusFragment proprietorFocusFragment = new ProprietorFocusFragment();
        fragmentList.add(proprietorFocusFragment);
        ProprietorAllFragment proprietorAllFragment = new ProprietorAllFragment();
        fragmentList.add(proprietorAllFragment);
        List<String> titleList = new ArrayList<>();
        // Counts of 1000 or more are capped in the label: 1200 shows "重点关注(999+)", while 999 shows
        // "重点关注(999)".
        if (focusProprietorCount >= 1000) {
            titleList.add("重点关注(999+)");
        } else {
            titleList.add("重点关注(" + focusProprietorCount + ")");
        }
        if (allProprietorCount >= 1000) {
            titleList.add("绑定房间业主(999+)");
        } else {
            titleList.add("绑定房间业主(" + allProprietorCount + ")");
        }
        // Fragment order must match titleList order and the SHOW_TAB_* constants: index 0 is the
        // focus list, index 1 the full list.
        mProprietorPagerAdapter = new ProprietorPagerAdapter(getSupportFragmentManager(),     fragmentList);
        mProprietorPagerAdapter.setTitles(titleList);
        mProprietorViewPager.setAdapter(mProprietorPagerAdapter);
        mProprietorTab.setupWithViewPager(mProprietorViewPager);
        // Custom views can only be attached once setupWithViewPager has created the tabs;
        // getTabAt(0) and getTabAt(1) rely on there being exactly two pages.
        mProprietorTab.getTabAt(0).setCustomView(R.layout.tablayout_item);
        mProprietorTab.getTabAt(1).setCustomView(R.layout.tablayout_item);
        // Any showType other than SHOW_TAB_ALL, including unknown values, opens the focus tab.
        if (showType == SHOW_TAB_ALL) {
            mProprietorTab.getTabAt(1).select();
        } else {
            // If tab 0 is already selected, this fires onTabReselected, which is empty, so the two
            // updateTabView calls below are what style both tabs in that case.
            mProprietorTab.getTabAt(0).select();
        }
        //刷新tab自定义View的样式
        updateTabView(mProprietorTab.getTabAt(0), mProprietorTab.getTabAt(0).isSelected());
        updateTabView(mProprietorTab.getTabAt(1), mProprietorTab.getTabAt(1).isSelected());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
    /**
     * 更新Tab的布局
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        // With no custom view nothing is changed, so calling this before setCustomView is
        // harmless.
        View viewCustom = tab.getCustomView();
        if (viewCustom != null) {
            mTabItemTv = (TextView) viewCustom.findViewById(R.id.tab_text_view);
            mTabLine = viewCustom.findViewById(R.id.tab_line);
            if (selected) {
                // Selected tabs get 17sp dark text and a visible underline; unselected tabs get
                // 15sp grey text, and the underline is GONE so it takes no space.
                mTabItemTv.setTextSize(17);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
                mTabLine.setVisibility(View.VISIBLE);
            } else {
                mTabItemTv.setTextSize(15);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            // Non-empty titles go through TabTextHelper, with 4 for the title that starts with the
            // focus label and 6 for any other; a null or empty title is copied into the text view
            // unchanged.
            if (tab.getText() != null && !TextUtils.isEmpty(tab.getText().toString())) {
                if (tab.getText().toString().startsWith("重点关注")) {
                    TabTextHelper.setTabText(tab, mTabItemTv, 4, selected);
                }
                else{
                    TabTextHelper.setTabText(tab, mTabItemTv, 6, selected);
                }


            } else {
                mTabItemTv.setText(tab.getText());
            }
        }
    }

    @Override
    public MineDataContract2.MineDataView createView() {
        return this;
    }

    @Override
    public MineDataContract2.MineDataPresenter createPresenter() {
        return new MineDataPresenter();
    }

    /**
     * Recomputes both titles with the same 999+ cap as onProcess, then runs updateTabView on both
     * tabs so their custom text views show the new titles; a null bean leaves the tabs as they
     * were.
     */
    @Override
    public void getMineDataSuccess(MineFragDataBean mineFragDataBean) {
        if (mineFragDataBean != null) {
            focusProprietorCount = mineFragDataBean.getFocusPersonCount();
            allProprietorCount = mineFragDataBean.getAllPersonCount();
            String text1 = focusProprietorCount >= 1000 ? "重点关注(999+)" : "重点关注(" + focusProprietorCount + ")";
            String text2 = allProprietorCount >= 1000 ? "绑定房间业主(999+)" : "绑定房间业主(" + allProprietorCount + ")";
            mProprietorTab.getTabAt(0).setText(text1);
            mProprietorTab.getTabAt(1).setText(text2);
            updateTabView(mProprietorTab.getTabAt(0), mProprietorTab.getTabAt(0).isSelected());
            updateTabView(mProprietorTab.getTabAt(1), mProprietorTab.getTabAt(1).isSelected());
        }
    }

    @Override
    public void getMineDataFailure(String err) {

    }

    /**
     * Delivered on the main thread; any posted BuildingInfoBean triggers a reload, and the bean's
     * fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(final BuildingInfoBean bean) {
      presenter.getMineData();
    }
}
