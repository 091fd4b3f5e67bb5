/*
 * Handles the "jsShowSign" bridge action, which takes no parameters, by opening the sign page
 * through PageNavigator with the fixed value 103.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

public class GJWebjsShowSignModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsShowSign";
    }

    /**
     * 与外围app交互实现你的逻辑
     *
     * @param JsCallback
     */
    @Override
    public void doAction(CallBackFunction JsCallback) {
        // The cast needs mContext to be an Activity; another Context type fails here with
        // ClassCastException.
        PageNavigator.getInstance().openSign((Activity) mContext, 103);
    }
}
