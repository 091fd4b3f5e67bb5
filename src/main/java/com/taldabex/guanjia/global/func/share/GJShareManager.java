/*
 * Singleton share manager whose init sets up WeChat with the app ID and secret taken from string
 * resources, then registers three share targets: WeChat session, WeChat timeline and the community
 * group module.
 */
package com.taldabex.guanjia.global.func.share;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.share.QDBaseShareManager;
import com.taldabex.share.module.QDWxSessionShareModule;
import com.taldabex.share.module.QDWxTimeLineShareModule;

public class GJShareManager extends QDBaseShareManager {

    private static GJShareManager instance;

    public static GJShareManager getInstance() {
        if (instance==null){
            instance=new GJShareManager();
        }
        return instance;
    }


    @Override
    protected void init() {
        // Both values are read through the application context, so init does not depend on any
        // activity being alive.
        String appId = GJApplication.getContext().getResources().getString(R.string.pay_wxchat_appid);
        String appSecret = GJApplication.getContext().getResources().getString(R.string.WXPAY_APP_SECRET);
        initWx(GJApplication.getContext(), appId, appSecret);
        addModule(new QDWxSessionShareModule());
        addModule(new QDWxTimeLineShareModule());
        // The community group module opens a group picker screen instead of sharing through an
        // external app.
        addModule(new GJSocialGroupModule());
    }



}
