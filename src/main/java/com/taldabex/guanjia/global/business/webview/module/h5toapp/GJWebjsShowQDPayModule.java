package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebPayEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

/**
 * Opens the native checkout page for an order the web page supplies.
 */
public class GJWebjsShowQDPayModule extends GJWebGJBridgeFuncModule<WebPayEntity> {

    public GJWebjsShowQDPayModule() {
        super(WebPayEntity.class);
    }

    @Override
    public void doAction(WebPayEntity mWebEntity, CallBackFunction mCallBackFunction) {
        // The result comes back to the hosting activity's onActivityResult under this code, so it
        // must not collide with other request codes used by that activity.
        int requestCode = 100;
        // The cast requires the module to be attached to an Activity context; a null entity throws
        // here because it is not checked first.
        PageManager.getInstance().start2CheckStandActivityForResult(
                (Activity)mContext,
                mWebEntity.getOrderId(), mWebEntity.getShouldPay(), mWebEntity.getPayBusinessType(),
                requestCode);

    }

    /**
     * Must match the name the page uses when calling the bridge.
     */
    @Override
    public String getAction() {
        return "jsShowQDPay";
    }
}
