/*
 * Splash screen that goes fullscreen, adapts and records display density, shows a loading image,
 * then asks the presenter for a poster. The view callbacks route onward from there. A poster opens
 * after 500 ms; with none, the first-launch guide opens or the presenter checks login. That leads
 * to the login page or to a step-based jump. The jump waits for the user permission load when a
 * user id exists. Every exit path opens its page after a delay, reapplies the density through
 * AppUtils2, then finishes this activity.
 */
package com.taldabex.guanjia.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.presenter.GuidePresenter;
import com.taldabex.guanjia.home.view.PosterPermissionView;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.utils.UserInfoStepUtils;
import com.taldabex.guanjia.util.AppUtils2;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.Density;
import com.selvevio.sdk.utils.UserInfoUtils;

public class NewSplashActivity extends NewGJBaseActivity<PosterPermissionView, GuidePresenter> implements PosterPermissionView {

    private ImageView loadingImg;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which follows below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Density is adapted by screen width, and the default density values are saved before the
        // layout is inflated.
        Density.getInstance(getApplication()).setOrientation(this,
                "width");
        AppUtils2.saveDensity(Density.getInstance(getApplication())
                        .getDefaultDensity(), Density.getInstance(getApplication())
                        .getDefaultDensityDpi(),
                Density.getInstance(getApplication())
                        .getDefaultScaledDensity());
        setContentView(R.layout.activity_splash);

        //更新统计基本信息
        QdStatistics
                .INSTANCE
                .updateBaseInfoTable(UserInfoUtils.getInstance().getId(), null, null);

        // 非任务根且由启动器再次启动时直接关闭
        if (!isTaskRoot()) {
            // finish() here only ends this instance when it is not the task root and was started
            // as a launcher MAIN intent; the remaining setup above has already run.
            Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    public GuidePresenter createPresenter() {
        return new GuidePresenter();
    }

    @Override
    public PosterPermissionView createView() {
        return this;
    }

    @Override
    public void showPoster(final String poster) {
        Log.d("showPoster=========", poster);
        // Waits 500 ms before opening the poster page and closing the splash.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageNavigator.getInstance().openPoster(NewSplashActivity.this, poster);
                AppUtils2.applyDensity(NewSplashActivity.this);
                finish();
            }
        }, 500);
    }

    @Override
    public void noPoster() {
        // Defaults to true, so when the flag has never been stored the guide is shown; nothing in
        // this activity changes it.
        boolean currentIsFirst = DefaultSpUtils
                .getInstance()
                .getBoolean("showMainThreadGuide_v6", true);
        if (!currentIsFirst) {
            // Guide already seen: the presenter checks login state instead of opening the guide.
            presenter.checkLoginAndEnter();
        } else {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageNavigator.getInstance().openGuide(mContext);
                    AppUtils2.applyDensity(NewSplashActivity.this);
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        loadingImg = (ImageView) findViewById(R.id.loading_img);
    }

    @Override
    protected void onProcess() {
        //设置loading图
        loadingImg.setImageResource(R.drawable.splash_img_new);

        // Runs after initView has found the image view; the presenter's answer arrives through
        // showPoster or noPoster.
        presenter.loadPoster();

    }

    @Override
    public void on2Login() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageNavigator.getInstance().openLogin(mContext, false);
                AppUtils2.applyDensity(NewSplashActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    public void on2MainActivity() {
        // 初始化数据库
        DbManager.getInstance(UserInfoUtils.getInstance().getId());

        // With a user id the permissions load first; without one the step-based jump happens after
        // 1 s.
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
            presenter.loadPermission();
        } else {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                    AppUtils2.applyDensity(NewSplashActivity.this);
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void updatePermission(PermissionBean permission) {
        // The CRM create-report permission is stored on the user info before the delayed jump.
        String crmCreateReportPermission = permission.getPermisson().getCreateReportCRM();
        UserInfoUtils.getInstance().setCrmCreateReportPermission(crmCreateReportPermission);

        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                AppUtils2.applyDensity(NewSplashActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    public void failUpdatePermission() {
        // A failed permission load still makes the same step-based jump, so it does not block
        // entry.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                AppUtils2.applyDensity(NewSplashActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
