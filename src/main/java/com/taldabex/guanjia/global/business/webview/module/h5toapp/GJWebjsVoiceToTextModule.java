/*
 * Handles the parameterless "jsVoiceToText" action by calling WebActionListener.voiceToText.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;

public class GJWebjsVoiceToTextModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsVoiceToText";
    }

    /**
     * 与外围app交互实现你的逻辑
     *
     * @param JsCallback
     */
    @Override
    public void doAction(CallBackFunction JsCallback) {
        // When the listener is null the call is skipped silently.
        if (webActionListener != null) {
            webActionListener.voiceToText();
        }
    }
}
