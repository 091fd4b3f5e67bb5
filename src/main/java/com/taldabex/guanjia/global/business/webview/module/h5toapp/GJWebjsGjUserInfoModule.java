/*
 * Answers the page's jsGjUserInfo request with the logged-in user's data, serialised by fastjson.
 * When no user is logged in, it replies with null.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * @msg 返回用户信息
 */

public class GJWebjsGjUserInfoModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsGjUserInfo";
    }

    @Override
    public void doAction(CallBackFunction callBackFunction) {
        /**
         * 1.已登录，返回需要的用户信息；
         * 2.未登录，不返回参数
         */
        if(UserInfoUtils.getInstance().isLogin()){
            // The user-info object is serialised as a whole, so every property fastjson finds on
            // it reaches the page.
            callBackFunction.onCallBack(JSON.toJSONString(UserInfoUtils.getInstance().getUserInfo()));
        } else {
            // A null reply, not an empty JSON object, is how the page learns there is no logged-in
            // user.
            callBackFunction.onCallBack(null);
        }
    }

}
