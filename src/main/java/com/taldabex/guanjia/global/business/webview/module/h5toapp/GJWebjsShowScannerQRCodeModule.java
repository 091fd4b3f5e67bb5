/*
 * Handles the "jsShowScannerQRCode" bridge action by asking PageNavigator to open the scanner
 * behind a camera permission check. The parsed WebScanEntity's getIsGetReturnData flag and the
 * fixed value 102 are passed along.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebScanEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

public class GJWebjsShowScannerQRCodeModule extends GJWebGJBridgeFuncModule<WebScanEntity> {

    public GJWebjsShowScannerQRCodeModule() {
        super(WebScanEntity.class);
    }

    @Override
    public String getAction() {
        return "jsShowScannerQRCode";
    }

    /**
     * 与外围app交互实现你的逻辑
     *
     * @param entity
     * @param JsCallback
     */
    @Override
    public void doAction(WebScanEntity entity, CallBackFunction JsCallback) {
        // The cast requires mContext to be an Activity; any other Context type throws
        // ClassCastException here. Both the flag and 102 go to PageNavigator unchanged.
        PageNavigator.getInstance().openScanWithCameraPermission((Activity) mContext, entity.getIsGetReturnData(), 102);
    }
}
