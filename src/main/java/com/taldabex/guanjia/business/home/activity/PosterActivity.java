/*
 * Shows a full-screen ad image whose URL comes in the POSTER_URL intent extra, then moves on after
 * a two-second countdown or when the skip button is tapped. Both paths meet in jumpPage, which
 * reads the isGuideClick flag from the "GuideClickSpName" preferences: when it is unset the guide
 * page opens, and otherwise PosterPresenter checks login and answers through one of the four
 * PosterActivityListener callbacks. Each callback waits 500 ms, re-enables the skip button, opens
 * the main or login page and finishes this screen. The back key is kept from leaving the screen.
 */
package com.taldabex.guanjia.business.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.presenter.PosterPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.utils.sputil.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告页面
 */
public class PosterActivity extends GJBaseActivity implements View.OnClickListener, PosterActivityListener {
    
    /**
     * Intent extra key for the ad image URL; callers must put the URL under this key for getData
     * to show it.
     */
    public static final String POSTER_URL = "poster_url";
    
    private ImageView loadingImg;//广告图片
    private TextView jumpTv;//跳过
    /**
     * Preferences store shared with SplashActivity under the same name; only the isGuideClick flag
     * is read here.
     */
    private SPUtil guideClickSP;
    private String posterUrl;
    
    /**
     * The presenter is built with this activity as its listener, so its login result arrives in
     * the onCheck callbacks below.
     */
    private PosterPresenter posterPresenter = new PosterPresenter(this);
    
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_poster);
        MobclickAgent.setDebugMode(true);
        
        guideClickSP = new SPUtil(mContext, "GuideClickSpName");
        
        
        
    }
    
    @Override
    protected void initView() {
        loadingImg = (ImageView) findViewById(R.id.loading_img);
        jumpTv = (TextView) findViewById(R.id.jump_tv);
    }
    
    @Override
    protected void setListener() {
        // jumpTv is assigned in initView, which must run first or this call has no view to attach
        // to.
        jumpTv.setOnClickListener(this);
    }
    
    @Override
    protected void getData() {
        
        // A missing extra gives a null URL, and the same default poster drawable is passed as both
        // the placeholder and the error image.
        posterUrl = getIntent().getStringExtra(POSTER_URL);
        
        ImageManager.displayImage(this,
                posterUrl,
                loadingImg,
                R.drawable.common_img_default_poster,
                R.drawable.common_img_default_poster);
        
        //开始倒计时
        startCountDownCode();
        
    }
    
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_tv://跳过
                // Disabling the button first means further taps are ignored while navigation is
                // pending; setBtnEnable turns it back on inside each login callback.
                jumpTv.setEnabled(false);
                if (!GJAppUtil.isFastClick()) {
                    
                    if (timer != null) {
                        // Cancelling the countdown stops its onFinish from calling jumpPage a
                        // second time after the user has already skipped.
                        timer.cancel();
                    }
                    jumpPage();
                }
                break;
        }
    }
    
    @Override
    public void onCheckLoginOk() {
        // The 500 ms delay runs before navigation, and finish() comes after the start call so this
        // screen is removed once the next one is launched.
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageManager.getInstance().start2MainActivity(mContext);
                finish();
            }
        }, 500);
    }
    
    @Override
    public void onNotLogin() {
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageManager.getInstance().start2LoginActivity(mContext);
                finish();
            }
        }, 500);
    }
    
    @Override
    public void onCheckLoginNo() {
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageManager.getInstance().start2LoginActivity(mContext);
                finish();
            }
        }, 500);
    }
    
    @Override
    public void onCheckLoginFail() {
        // A failed login check still opens the main page, the same target as onCheckLoginOk, while
        // onNotLogin and onCheckLoginNo go to the login page.
        GJUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable();
                PageManager.getInstance().start2MainActivity(mContext);
                finish();
            }
        }, 500);
    }
    
    private void setBtnEnable() {
        if (jumpTv != null) {
            jumpTv.setEnabled(true);
        }
    }
    
    //倒计时广告
    private CountDownTimer timer;
    /**
     * Counts 2000 ms in 1000 ms steps, so onTick fires about once and does nothing; only onFinish
     * matters, and it leads to jumpPage after two seconds.
     */
    private void startCountDownCode() {
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                
            }
            
            @Override
            public void onFinish() {
                jumpPage();
            }
        };
        timer.start();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press returns false without calling the superclass, so the base key handling
        // never runs and the ad cannot be closed with back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //do nothing
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 根据缓存进行跳转
     */
    private void jumpPage() {
        // The flag defaults to false, so on a device where it was never saved the guide page is
        // chosen.
        boolean isGuideClick = guideClickSP.getValue("isGuideClick", false);
        if (isGuideClick) {
            posterPresenter.checkLogin();
        } else {
            GJUIHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageManager.getInstance().start2GuideActivity(mContext);//进入引导页面
                    finish();
                }
            }, 500);
        }
    }
}
