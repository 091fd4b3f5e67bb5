/*
 * Handles the "jsToolDialNumber" bridge action by passing the number from the parsed WebCallEntity
 * to PageNavigator.dialNumber, using the Context stored by the base class.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebCallEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

public class GJWebjsToolDialNumberModule extends GJWebGJBridgeFuncModule<WebCallEntity> {

    public GJWebjsToolDialNumberModule() {
        super(WebCallEntity.class);
    }

    @Override
    public String getAction() {
        return "jsToolDialNumber";
    }

    @Override
    public void doAction(WebCallEntity callEntity, CallBackFunction JsCallback) {
        // The number is passed as it arrives from the web page; this code does no check or
        // formatting of it.
        PageNavigator.getInstance().dialNumber(mContext, callEntity.getkQDDialNum());
    }


}
