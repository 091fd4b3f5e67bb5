/*
 * Shows a two-page swipeable image guide, picking each image by screen ratio, and reveals a start
 * button as the user reaches the last page. Tapping start or skip marks the guide as seen, shows
 * loading and asks UserInfoPresenter to load user info. The presenter answers through the
 * SplashView callbacks on2Login or on2MainActivity. When a user id is stored, permissions are
 * loaded as well, and both the success and failure callbacks route by the user-info step. Every
 * exit clears dialogs, posts navigation 50 ms later, reapplies density and finishes.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.GuideResponseBean;
import com.taldabex.guanjia.home.presenter.UserInfoPresenter;
import com.taldabex.guanjia.home.view.SplashView;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.utils.UserInfoStepUtils;
import com.taldabex.guanjia.util.AppUtils2;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.Density;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导页
 */
public class GuideActivity extends NewGJBaseActivity<SplashView, UserInfoPresenter> implements View.OnClickListener, SplashView {
    private ViewPager viewPager;
    private List<View> lists;
    private TextView ivStart;
    /**
     * Filled only by initGuideOnline, and only while mIsScanDefault is 0.
     */
    private List<String> mGuideNetUrl = new ArrayList<String>();
    /**
     * Gates initGuideOnline: online guide URLs are collected only when this is 0.
     */
    private int mIsScanDefault;
    private ImageView guideSkipImg;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Must run before setContentView below; Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Density mDensity = Density.getInstance(this.getApplication());
        mDensity.setOrientation(GuideActivity.this, "width");
        setContentView(R.layout.activity_guide);
        // Fills lists, which initView needs before it builds the pager adapter.
        initData();
    }

    @Override
    public SplashView createView() {
        return this;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set to 1 here, so initGuideOnline skips collecting URLs after this point.
        mIsScanDefault = 1;

        lists = new ArrayList<View>();
        //按屏幕高宽比选择引导图
        View view1;
        view1 = new ImageView(this);
        // A ratio of 2.0 or more gets the _pro artwork and anything smaller gets the standard
        // image; the same test repeats for page two.
        if (Density.getInstance(GJApplicationUtils.getInstance().getApplication()).getSecreenHDevideW() >= 2.0F) {
            view1.setBackgroundResource(R.drawable.home_img_guide_one_pro);
        } else {
            view1.setBackgroundResource(R.drawable.home_img_guide_one);
        }


        View view2;
        view2 = new ImageView(this);
        if (Density.getInstance(GJApplicationUtils.getInstance().getApplication()).getSecreenHDevideW() >= 2.0F) {
            view2.setBackgroundResource(R.drawable.home_img_guide_two_pro);
        } else {
            view2.setBackgroundResource(R.drawable.home_img_guide_two);
        }

        // The order in which views are added sets the page order, and lists.size() - 1 is treated
        // as the last page by the page listener.
        lists.add(view1);
        lists.add(view2);
    }

    /**
     * As a sticky main-thread subscriber, it receives the most recent sticky List of guide data
     * once registered.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void initGuideOnline(List<GuideResponseBean.GuideData> guideList) {
        if (mIsScanDefault == 0) {
            for (int i = 0; i < guideList.size(); i++) {
                mGuideNetUrl.add(guideList.get(i).getPictureInfoUrl());
            }
        }
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ivStart = (TextView) findViewById(R.id.iv_start);
        guideSkipImg = (ImageView) findViewById(R.id.guide_skip_img);
        // The adapter keeps this same list instance, so the pages are exactly the views built in
        // initData.
        ViewPagerAdapter adapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(adapter);

        float windWith = getWindowManager().getDefaultDisplay()
                .getWidth();
        ivStart.measure(0, 0);
        float tvStartWith = ivStart.getMeasuredWidth();
        float orginWith = (windWith - tvStartWith) / 2;
        float startWith = 1.0F - orginWith / windWith;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("OnPageChangeListener", "onPageSelected pos:" + position);
                if (position == lists.size() - 1) {
                    guideSkipImg.setVisibility(View.GONE);
                } else {
                    guideSkipImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.e("OnPageChangeListener", "onPageScrolled position:" + arg0 + ",positionOffset:" + arg1 + ",positionOffsetPixels:" + arg2);
                // With two pages, the button shows when sliding from page 0 with an offset above
                // 0.9 (almost on page 1). It stays visible on page 1 and hides otherwise, for
                // example at page 0 with offset 0.5.
                if (arg0 == lists.size() - 2 && arg1 > 0.9) {
                    ivStart.setVisibility(View.VISIBLE);
                } else if (arg0 == lists.size() - 1) {
                    ivStart.setVisibility(View.VISIBLE);
                } else {
                    ivStart.setVisibility(View.GONE);
                }

            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void setListener() {
        // Both views lead to the same onClick branch.
        ivStart.setOnClickListener(this);
        guideSkipImg.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {

    }

    /**
     * Serves prebuilt views from a fixed list instead of creating them per position. Each view is
     * its own page key, so isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        private ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view without discarding it, so instantiateItem can add the same
            // view back later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
            case R.id.guide_skip_img:
                // Set to false before loading so the guide counts as seen even if navigation
                // follows later.
                DefaultSpUtils.getInstance().putBoolean("showMainThreadGuide_v6",
                        false);
                //启动页跳转到下一页，显示loading
                showLoading();
                // The result arrives asynchronously through on2Login or on2MainActivity, and the
                // loading dialog stays up until one of them clears it.
                presenter.loadUserInfo();
                AppUtils2.applyDensity(this);

                break;
        }
    }

    @Override
    public void on2Login() {
        // Dismisses the loading dialog before scheduling the jump.
        clearDialogs();
        //跳转到登录页面
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PageNavigator.getInstance().openLogin(mContext, false);
                AppUtils2.applyDensity(GuideActivity.this);
                finish();
            }
        };
        // The next page opens 50 ms later, and finish() runs only after openLogin within the same
        // runnable.
        AppContextUtils.postDelayed(runnable, 50L);

    }

    @Override
    public void on2MainActivity() {
        // With a stored user id, routing waits for the permission result in updatePermission or
        // failUpdatePermission, and the loading dialog stays shown. Without an id, routing happens
        // directly here.
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
            //如果当前已经存在用户信息
            //请求权限
            presenter.loadPermissions();
            //初始化当前用户的数据库
            DbManager.getInstance(UserInfoUtils.getInstance().getId());
        } else {
            clearDialogs();
            //否则按用户信息步骤跳转
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    UserInfoStepUtils.jumpByStep(mContext,
                            UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                    AppUtils2.applyDensity(GuideActivity.this);
                    finish();
                }
            };
            AppContextUtils.postDelayed(runnable, 50L);

        }
    }

    @Override
    public void updatePermission(PermissionBean permissionBean) {
        clearDialogs();
        //写入用户的鉴权状态
        String permission = permissionBean.getPermisson().getCreateReportCRM();
        // Stored before the delayed jump, so the page opened by jumpByStep can read the CRM report
        // permission.
        UserInfoUtils.getInstance().setCrmCreateReportPermission(permission);
        //跳转对应的页面
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UserInfoStepUtils.jumpByStep(mContext,
                        UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                AppUtils2.applyDensity(GuideActivity.this);
                finish();
            }
        };
        AppContextUtils.postDelayed(runnable, 50L);
    }

    @Override
    public void failUpdatePermission() {
        // Follows the same route as success but writes no permission, so any previously stored
        // value is left unchanged.
        clearDialogs();
        //跳转对应的页面
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UserInfoStepUtils.jumpByStep(mContext,
                        UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                AppUtils2.applyDensity(GuideActivity.this);
                finish();
            }
        };
        AppContextUtils.postDelayed(runnable, 50L);
    }

    @Override
    protected void onDestroy() {
        // Guarded so destroy works whether or not this activity was ever registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
