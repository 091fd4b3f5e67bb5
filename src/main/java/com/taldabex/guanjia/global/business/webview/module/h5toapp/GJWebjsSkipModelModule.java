/*
 * Handles the "jsSkipModel" bridge action by passing the skip value from the parsed
 * WebSkipModelEntity to the host's WebActionListener.onSkipModel.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.entity.WebSkipModelEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/** 跳转到模块 */
public class GJWebjsSkipModelModule extends GJWebGJBridgeFuncModule<WebSkipModelEntity> {

    public GJWebjsSkipModelModule() {
        super(WebSkipModelEntity.class);
    }

    @Override
    public String getAction() {
        return "jsSkipModel";
    }

    @Override
    public void doAction(WebSkipModelEntity skipModelEntity, CallBackFunction JsCallback) {
        // The listener comes from the base doAction call and may be null; then the request is
        // dropped without an error.
        if (webActionListener != null) {
            webActionListener.onSkipModel(skipModelEntity.getSkip());
        }
    }
}
