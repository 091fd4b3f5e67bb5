/*
 * Lets the page hide the custom navigation bar by passing the jsHideCustomNavBar request on to the
 * webActionListener.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.util.Log;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;

public class GJWebjsHideCustomNavBarModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsHideCustomNavBar";
    }

    @Override
    public void doAction(CallBackFunction callBackFunction) {
        // Logs at error level every time it runs, even on success.
        Log.e("JsHideCustomNavBar","doAction");
        // With no listener attached the request does nothing, and the callback is not called
        // either way.
        if(webActionListener != null){
            webActionListener.onHideCustomNavBar();
        }
    }
}
