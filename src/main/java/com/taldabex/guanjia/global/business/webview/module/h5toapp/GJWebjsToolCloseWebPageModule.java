/*
 * Handles the parameterless "jsToolCloseWebPage" action by calling WebActionListener.onClose.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;

public class GJWebjsToolCloseWebPageModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsToolCloseWebPage";
    }

    @Override
    public void doAction(CallBackFunction JsCallback) {
        // A null listener means nothing happens; there is no fallback way to close the page.
        if (webActionListener != null) {
            webActionListener.onClose();
        }
    }


}
