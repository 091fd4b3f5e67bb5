/*
 * Shows a two-page pager driven by a two-tab TabLayout with custom tab views. initView builds the
 * fragment list and the tabs in matching order, index 0 for identity and index 1 for the project
 * page. setListener then wires a tab listener and a page listener that each move the other control
 * and recolor both tab labels. The selected label is white and the other uses c_0084FF, so both
 * listeners must apply the same colors. Page time is logged under "MyRole" between onResume and
 * onPause.
 */
package com.taldabex.guanjia.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.GroupsPagerAdapter;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.mine.contract.SettingsBaseView;
import com.taldabex.guanjia.mine.fragment.GoverningCommunityFragment;
import com.taldabex.guanjia.mine.fragment.IdentityDutiesFragment;
import com.taldabex.guanjia.mine.presenter.MineSecondaryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权角色
 */
public class AuthorizationRoleActivity extends BaseTitleActivity<SettingsBaseView, MineSecondaryPresenter> implements SettingsBaseView {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Labels inside the two custom tab views; set in initView and recolored by both listeners, so
     * setListener has to run after initView.
     */
    private TextView mLeftText, mRightText;

    @Override
    public SettingsBaseView createView() {
        return this;
    }

    @Override
    public MineSecondaryPresenter createPresenter() {
        return new MineSecondaryPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_authorization_role;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.mine_authorization_role);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_authorization_role);
        mTabLayout = (TabLayout) findViewById(R.id.tl_activity_authorization_role);

        //添加fragment
        List<Fragment> list = new ArrayList<>();
        IdentityDutiesFragment mineSecondaryFragment = new IdentityDutiesFragment();
        GoverningCommunityFragment societyFragment = new GoverningCommunityFragment();
        // List order fixes the page indexes: the identity fragment is page 0 and the community
        // fragment page 1, matching the left and right tabs added below.
        list.add(mineSecondaryFragment);
        list.add(societyFragment);
        // The adapter serves the fragments through the support fragment manager in the list's
        // order.
        GroupsPagerAdapter adapter = new GroupsPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);

        //定义tabLayout
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        //tabLayout添加
        if (mTabLayout != null) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Inflated without a parent because the tab takes it as a custom view.
            View view_left = LayoutInflater.from(mContext).inflate(R.layout.widget_choose_icon_tab_bg_left, null);
            mLeftText = (TextView) view_left.findViewById(R.id.choose_icon_tab_tv);
            mLeftText.setText(AppContextUtils.getString(R.string.my_identity));
            // The starting colors match tab 0 being selected; the right label starts in the
            // unselected color.
            mLeftText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tab.setCustomView(view_left);
            mTabLayout.addTab(tab);
            TabLayout.Tab tab1 = mTabLayout.newTab();
            View view_right = LayoutInflater.from(mContext).inflate(R.layout.widget_choose_icon_tab_bg_right, null);
            mRightText = (TextView) view_right.findViewById(R.id.choose_icon_tab_tv_right);
            mRightText.setText(AppContextUtils.getString(R.string.my_project));
            mRightText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FF));
            tab1.setCustomView(view_right);
            mTabLayout.addTab(tab1);
            // Makes tab 0 the selected tab, matching the pager's first page.
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void setListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager triggers onPageSelected, which selects this same tab again;
                // that only reaches the empty onTabReselected, so the two listeners do not loop.
                mViewPager.setCurrentItem(tab.getPosition());
                // Positions other than 0 and 1 leave the colors unchanged; only two tabs are
                // added.
                switch (tab.getPosition()) {
                    case 0:
                        mLeftText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mRightText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FF));
                        break;
                    case 1:
                        mLeftText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FF));
                        mRightText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                    default:
                        break;
                }
            }

            // The new tab's colors are set in onTabSelected, so nothing is needed when a tab loses
            // selection.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //viewPager滑动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress is not used; only the settled page matters.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab keeps the TabLayout selection in step with the page; the
                // resulting onTabSelected sets the same page again, which does nothing.
                mTabLayout.getTabAt(position).select();
                // Same color rules as the tab listener, so a swipe and a tap leave the labels
                // alike.
                switch (position) {
                    case 0:
                        mLeftText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mRightText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FF));
                        break;
                    case 1:
                        mLeftText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FF));
                        mRightText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same "MyRole" name.
        QdStatistics.INSTANCE.onPageStart("MyRole", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("MyRole");
    }
}
