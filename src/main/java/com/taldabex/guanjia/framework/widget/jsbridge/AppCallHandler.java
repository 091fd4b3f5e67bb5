/*
 * Routes calls from the page to the app. The constructor registers one JsHandler under the
 * jsCallApp name on the given BridgeWebView. Each call's data is parsed as a JSON object whose
 * action selects the work a subclass does in doAction, which replies through the callback.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理 h5调用 app的方法
 */
public abstract class AppCallHandler {

    private static final String QDFuncName = "jsCallApp";


    protected BridgeWebView webView;

    public AppCallHandler(BridgeWebView webview){
        this.webView = webview;
        // Registration runs in the constructor, so the handler is attached as soon as a subclass
        // instance is created.
        registerHandler();
    }

    /**
     * 处理h5 的回调方法
     * @param action 区分功能的参数
     * @param json 请求参数,回调web的json
     * @param callback 回调方法,调用callback的onResponse()方法,可以回传数据
     */
    public abstract void doAction(String action,String json,ResponseCallback callback);


    private void registerHandler(){

          /* 注册jsCallApp方法,只处理带action的数据 */
        webView.registerHandler(QDFuncName, new JsHandler() {

            @Override
            public void handler(String data, ResponseCallback function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // Messages without an action key, and data that is not a JSON object, are
                    // dropped without calling function, so the page gets no reply.
                    if(obj.has("action")){
                        String action = obj.optString("action");
                        // The whole raw data string is passed on, not just the action, so doAction
                        // can read the message's other keys.
                        doAction(action,data,function);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
