/*
 * Shows a launch poster image from the intent's poster URL and then routes the user onward, either
 * after a two-second countdown or when the skip text is tapped. Routing goes through jumpPage. If
 * the guide flag in default shared preferences is still true (its default), it opens the guide
 * page. Otherwise it asks LoginChecker to check login, and the login callbacks open the login
 * page, the main page, or the page chosen by the user's info step. Every route waits 500 ms on a
 * posted runnable, re-enables the skip text and finishes this activity. A logged-in result also
 * opens the per-user database and fires a permission request whose result is stored in
 * UserInfoUtils.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.CommonUtils;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.presenter.LoginChecker;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.utils.UserInfoStepUtils;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.AppUtils2;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * Description :开屏页
 */

public class PosterActivity extends GJBaseActivity implements View.OnClickListener, HomeLoginListener {


    /**
     * Intent extra key for the poster image URL that getData reads.
     */
    public static final String POSTER_URL = "poster_url";
    private ImageView loadingImg;
    private TextView jumpTv;
    private String posterUrl;
    private CountDownTimer timer;
    /**
     * Built when the activity is constructed, with this activity as the listener that receives the
     * login result of checkLogin.
     */
    private LoginChecker posterPresenter = new LoginChecker(this);

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        //不随系统字体大小而改变
        AppUtils2.applyDensity(this);
        setContentView(R.layout.home_activity_poster);
    }

    @Override
    protected void initView() {
        loadingImg = (ImageView) findViewById(R.id.loading_img);
        jumpTv = (TextView) findViewById(R.id.jump_tv);
    }

    @Override
    protected void setListener() {
        jumpTv.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        //获取图片url并显示
        posterUrl = getIntent().getStringExtra(POSTER_URL);
        // The bundled splash drawable is passed in both fallback image slots, so the splash art is
        // what the user sees until the poster arrives.
        ImageManager.displayImage(this, posterUrl, loadingImg, R.drawable.splash_img, R.drawable.splash_img);
        // The countdown begins only once getData runs, so the automatic route starts after the
        // image request has been issued.
        startCountDownCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_tv:
                // Disabled before the double-click check, so further taps do nothing until a route
                // callback calls setBtnEnable.
                jumpTv.setEnabled(false);
                if (!CommonUtils.isFastDoubleClick()) {
                    //event_AdvertisingPage_upperrightSkip	启动页面	启动页右上角跳过按钮
                    QdStatistics.INSTANCE.onEvent("event_AdvertisingPage_upperrightSkip",
                            "AdvertisingPage_upperrightSkip", null, null);
                    if (timer != null) {
                        timer.cancel();
                    }
                    jumpPage();
                }

                break;
        }
    }

    @Override
    public void onCheckLoginOk() {
        // Opens the database keyed by the logged-in user's id before the next page needs it.
        DbManager.getInstance(UserInfoUtils.getInstance().getId());
        // Fire-and-forget: the delayed navigation below does not wait for the permission response.
        getPermission();
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                //跳转的时候控制下按键状态
                UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
                // Finishing after navigating keeps the poster out of the back stack.
                finish();
            }
        }, 500);
    }


    @Override
    public void onNotLogin() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageNavigator.getInstance().openLogin(mContext, false);
                finish();
            }
        }, 500);
    }

    /**
     * Same route as onNotLogin, plus a debug log line.
     */
    public void onCheckLoginNo() {
        Log.d("posterActivity=========", "Login");
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageNavigator.getInstance().openLogin(mContext, false);
                finish();
            }
        }, 500);
    }

    /**
     * Even when the login check fails, this route opens the main page rather than the login page.
     */
    public void onCheckLoginFail() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageNavigator.getInstance().openMain(mContext);
                finish();
            }
        }, 500);
    }

    /**
     * Re-enables the skip text that onClick or the timer disabled just before routing.
     */
    private void setBtnEnable() {
        if (null != jumpTv) {
            jumpTv.setEnabled(true);
        }
    }

    private void startCountDownCode() {

        // Fires once after 2000 ms and routes on; the 1000 ms tick does nothing. The skip button
        // cancels this timer and the timer disables the skip button, so jumpPage runs at most once
        // from the two paths.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                jumpTv.setEnabled(false);
                jumpPage();
            }
        };

        timer.start();
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the method returns without calling super, so the default back handling
        // never runs and the page can only be left through a route.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jumpPage()
    {
        // The flag defaults to true, so the guide opens whenever nothing has stored false for this
        // key; the login check runs only after that.
        if (!DefaultSpUtils.getInstance().getBoolean("showMainThreadGuide_v6", true)) {
            posterPresenter.checkLogin();
        } else {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageNavigator.getInstance().openGuide(mContext);
                    finish();
                }
            }, 500);
        }
    }


    private void getPermission() {

        // Posts with no parameters. An error is ignored, which leaves the stored CRM permission
        // unchanged.
        EasyHttp.post(ApiUrls.permissionUrl)
                .execute(new SimpleCallBack<PermissionBean>() {
                             @Override
                             public void onSuccess(PermissionBean t) {
                                 saveCrmCreateReportPermission(t);
                             }

                             @Override
                             public void onError(ApiException e) {

                             }
                         }
                );
    }

    private void saveCrmCreateReportPermission(PermissionBean permissionBean) {

        // Only the CRM create-report value is taken from the response and stored on the user info
        // singleton.
        String crmCreateReportPermission = permissionBean.getPermisson().getCreateReportCRM();
        UserInfoUtils.getInstance().setCrmCreateReportPermission(crmCreateReportPermission);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing under "AdvertisingPage", closed by onPageEnd in onPause.
        QdStatistics.INSTANCE.onPageStart("AdvertisingPage", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("AdvertisingPage");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void loadNetList() {
        // Syncs door access limits using the application context rather than the activity, and is
        // annotated as needing API 18 or higher.
        OpenDoorManager.getInstance(getApplicationContext()).syncDoorLimits(getApplicationContext());
    }
}
