/*
 * Routes each JSON message the page sends under the handler name jsCallApp to the subclass's
 * doAction, keyed by its action field. The constructor registers this handler, so webView must be
 * non-null when it runs.
 */
package com.selvevio.uicomp.widget.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QDBaseBridgeManager {

    protected BridgeWebView webView;

    private static final String QDFuncName = "jsCallApp";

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
                    // Messages without an action, or that are not JSON, are dropped after logging.
                    if (jso.has("action")) {
                        String action = jso.optString("action");
                        doAction(action, data, function);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void doAction(String action, String data, CallBackFunction function) ;

}
