/*
 * Registers a single handler named jsCallApp on the given BridgeWebView during construction, and
 * routes each message by its "action" field to the subclass's doAction. The full raw data string
 * is passed along so the subclass can parse its own fields from it. Messages without an action are
 * ignored, and text that is not valid JSON is only logged.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge管理者
 */
public abstract class QDBaseBridgeManager {
    private static final String QDFuncName = "jsCallApp";
    protected BridgeWebView webView;

    public QDBaseBridgeManager(BridgeWebView webView) {
        this.webView = webView;
        registerHandler();
    }

    private void registerHandler() {
        webView.registerHandler(QDFuncName, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jso = new JSONObject(data);
                    String action = null;
                    if (jso.has("action")) { // 获取到action参数
                        action = jso.optString("action");
                        doAction(action, data, function);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void doAction(String action, String data,
                                  CallBackFunction function);
}
