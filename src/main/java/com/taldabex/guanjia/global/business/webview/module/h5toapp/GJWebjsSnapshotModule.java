/*
 * Handles the "jsSnapshot" bridge action by forwarding the requested image type from
 * WebImageTypeEntity to WebActionListener.onSnapshot.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebImageTypeEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

public class GJWebjsSnapshotModule extends GJWebGJBridgeFuncModule<WebImageTypeEntity> {

    public GJWebjsSnapshotModule() {
        super(WebImageTypeEntity.class);
    }

    @Override
    public String getAction() {
        return "jsSnapshot";
    }

    @Override
    public void doAction(WebImageTypeEntity webImageTypeEntity, CallBackFunction JsCallback) {
        // If no listener was supplied with the call, the snapshot request is ignored rather than
        // raising an exception.
        if (webActionListener != null) {
            webActionListener.onSnapshot(webImageTypeEntity.getImageType());
        }
    }

}
