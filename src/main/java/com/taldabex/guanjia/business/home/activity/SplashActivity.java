/*
 * Splash screen that shows a fixed image and asks SplashPresenter for an ad poster. If a poster
 * exists, showPoster hands its URL to PosterActivity and closes at once; otherwise noPoster does
 * the same routing as PosterActivity.jumpPage, reading the shared isGuideClick flag to choose
 * between a login check and the guide page. The login callbacks wait 1000 ms, twice the poster
 * screen's delay, before opening the main or login page and finishing.
 */
package com.taldabex.guanjia.business.home.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.presenter.SplashPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.sputil.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */
public class SplashActivity extends GJBaseActivity implements SplashActivityListener {
    
    private ImageView loadingImg;
    
    private SplashPresenter splashPersenter = new SplashPresenter(this);
    private SPUtil guideClickSP;
    
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        MobclickAgent.setDebugMode(true);
        
        guideClickSP = new SPUtil(mContext, "GuideClickSpName");
    }
    
    private void assignViews() {
        loadingImg = (ImageView) findViewById(R.id.loading_img);
    }
    
    @Override
    protected void initView() {
        assignViews();
    }
    
    @Override
    protected void setListener() {
    
    }
    
    @Override
    protected void getData() {
        loadingImg.setImageResource(R.drawable.common_img_splash);
        // The presenter's reply decides the next step, either showPoster or noPoster.
        splashPersenter.getPoster();
    }
    
    @Override
    public void onCheckLoginOk() {
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().start2MainActivity(mContext);
                finish();
            }
        }, 1000);
    }
    
    @Override
    public void onNotLogin() {
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().start2LoginActivity(mContext);
                finish();
            }
        }, 1000);
    }
    
    @Override
    public void onCheckLoginNo() {
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().start2LoginActivity(mContext);
                finish();
            }
        }, 1000);
    }
    
    @Override
    public void onCheckLoginFail() {
        // A failed login check still leads to the main page, as in onCheckLoginOk.
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().start2MainActivity(mContext);
                finish();
            }
        }, 1000);
    }
    
    @Override
    public void showPoster(String posterUrl) {
        // No delay here; PosterActivity then runs its own two-second countdown before routing
        // further.
        PageManager.getInstance().start2PosterActivity(this, posterUrl);
        finish();
    }
    
    @Override
    public void noPoster() {
        // Defaults to false, so a device without the saved flag is sent to the guide page.
        boolean isGuideClick = guideClickSP.getValue("isGuideClick", false);
        if (isGuideClick) {
            splashPersenter.checkLogin();
        } else {
            GJUIHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageManager.getInstance().start2GuideActivity(mContext);//进入引导页面
                    finish();
                }
            }, 1000);
        }
    }
}
