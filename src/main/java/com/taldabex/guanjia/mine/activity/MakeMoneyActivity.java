/*
 * Shows a full-screen promotional image and, when it is tapped, opens a WeChat mini program. The
 * image address and the mini-program path both arrive as intent extras read in onQdCreate, and the
 * other callbacks use those fields later. The back icon only closes the screen. No presenter or
 * view is created, so all the work happens in the activity itself.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MakeMoneyActivity extends NewGJBaseActivity<MvpView, BasePresenter> {

    private ImageView mIvMakeMoneyBg;
    private ImageView mIvBack;

    public static final String INTENT_MONEY_BG = "INTENT_MONEY_BG";
    public static final String INTENT_MONEY_URL = "INTENT_MONEY_URL";
    private String moneyImg;
    private String moneyUrl;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to run before setContentView and throws otherwise,
        // so these three calls must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_make_money);

        // Either extra may be missing and leave its field null. Both later uses check with
        // TextUtils.isEmpty, so a missing extra means no image is loaded or a tap does nothing.
        moneyImg = getIntent().getStringExtra(INTENT_MONEY_BG);
        moneyUrl = getIntent().getStringExtra(INTENT_MONEY_URL);
    }

    @Override
    protected void initView() {
        mIvMakeMoneyBg = (ImageView) findViewById(R.id.iv_make_money_bg);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
    }

    @Override
    protected void setListener() {
        mIvMakeMoneyBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same emptiness check is repeated inside openWeChatProcess. Keeping it here
                // also skips the analytics event when there is no path.
                if (!TextUtils.isEmpty(moneyUrl)) {
                    openWeChatProcess(moneyUrl);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onProcess() {
        // When the background extra is empty no load is requested, and the view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(moneyImg)) {
            ImageManager.displayImage(mContext, moneyImg, mIvMakeMoneyBg, R.drawable.shape_transparent, R.drawable.shape_transparent);
        }
    }

    private void openWeChatProcess(String moneyUrl) {
        // The click event is logged before the install check, so taps made without WeChat
        // installed are counted too.
        QdStatistics.INSTANCE.onEvent("event_MakeMoneyDetails_NowMakeMoneyClick", "MakeMoneyDetails_NowMakeMoneyClick", null, null);
        if (AppUtils.isAppAvilible(mContext, "com.tencent.mm")) {   // WeChat is installed

            if (!TextUtils.isEmpty(moneyUrl)) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";

                // The query is appended by plain concatenation. For example, moneyUrl "pages/earn"
                // and mobile "123" give "pages/earn?mobile=123&sourceType=1", so moneyUrl must not
                // already carry a query string of its own.
                req.path = moneyUrl + "?mobile=" + UserInfoUtils.getInstance().getMobile()+"&sourceType=1";
                req.miniprogramType = 0; // released version of the mini program

                api.sendReq(req);
            }
        } else {
            ToastUtil.show(mContext, getString(R.string.wechat_install_tip));
        }
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
