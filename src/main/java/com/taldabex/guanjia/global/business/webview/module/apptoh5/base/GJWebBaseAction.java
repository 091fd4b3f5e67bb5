/*
 * Base for every app-to-page message: a subclass supplies a parameter map, and sendAction
 * serialises it with fastjson and calls the page's "webviewCallback" handler on the stored
 * BridgeWebView.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5.base;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * @msg 返回给js使用的基础Action
 */
public abstract class GJWebBaseAction {
    private BridgeWebView webView;

    public GJWebBaseAction(BridgeWebView webView){
        this.webView=webView;
    }

    /**
     * The callback body is empty, so whatever the page answers has no effect here.
     */
    public void sendAction(){
        webView.callHandler("webviewCallback", JSON.toJSONString(getParams()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    public abstract HashMap<String,Object> getParams();


}
