package com.selvevio.uicomp.widget.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带JS桥的WebView：页面通过window.WebViewJavascriptBridge.callHandler(name, data, callback)调用registerHandler
 * 注册的处理者，处理者用CallBackFunction把结果传回页面的callback。
 * <p>
 * 页面把消息放进队列后跳转"yy://__QUEUE_MESSAGE__/"通知原生，原生执行_fetchQueue()取回队列，
 * 页面以"yy://return/_fetchQueue/&lt;消息JSON数组&gt;"返回；原生的回复经_handleMessageFromNative送回页面。
 */
public class BridgeWebView extends WebView {

    /**
     * The injected script is built from these same constants, so changing a prefix changes both
     * the page side and the URL matching below.
     */
    private static final String SCHEME = "yy://";
    private static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    private static final String FETCH_QUEUE_RETURN = SCHEME + "return/_fetchQueue/";
    /**
     * Loading this javascript: URL runs the page's flush. The page answers by navigating to
     * FETCH_QUEUE_RETURN, not with a return value.
     */
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * The reply JSON is placed inside single quotes, which is why sendResponse escapes backslashes
     * and quotes before formatting it in.
     */
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    /** 注入页面的桥（页面加载完成时执行） */
    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function send(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "queue.push(msg);frame.src='" + QUEUE_HAS_MESSAGE + "';}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];frame.src='" + FETCH_QUEUE_RETURN + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(r){if(m.callbackId){send({responseId:m.callbackId,responseData:r});}});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * Maps handler names to handlers. Registering a name again replaces the earlier handler, and
     * null handlers are ignored.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The bridge runs entirely through JavaScript, so JavaScript is enabled before the client
        // is installed.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * 注册页面可调用的处理者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 处理页面队列里的消息：有处理者时交给它，并在页面带了callbackId时把回复送回
     */
    void handleQueue(String json) {
        // The whole array is parsed before any handler runs. If parsing fails, the entire batch is
        // dropped and nothing is dispatched.
        List<JSONObject> messages = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                messages.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        for (JSONObject message : messages) {
            // null when the page passed no callback, in which case no reply is ever sent.
            final String callbackId = message.optString("callbackId", null);
            // Messages with no registered handler are skipped with no answer to the page; this
            // includes replies that carry only a responseId.
            BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                continue;
            }
            // optString passes the data as a string: a JSON object arrives as its serialized text
            // and a missing value as an empty string. A reply goes back only when the handler
            // invokes the callback.
            handler.handler(message.optString("data"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId != null) {
                        sendResponse(callbackId, data);
                    }
                }
            });
        }
    }

    private void sendResponse(String responseId, String data) {
        try {
            JSONObject response = new JSONObject();
            response.put("responseId", responseId);
            response.put("responseData", data);
            // Backslashes are doubled first and quotes escaped second, so the backslashes added
            // for quotes are not doubled again. For example, a value it's is written as it\'s,
            // which the JS string literal turns back into the original JSON text.
            String escaped = response.toString().replace("\\", "\\\\").replace("'", "\\'");
            // Runs in the page through loadUrl, so it must be called on the thread that owns this
            // WebView.
            loadUrl(String.format(JS_HANDLE_MESSAGE, escaped));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page's flush result: the rest of the URL is the JSON array percent-encoded by
            // encodeURIComponent, decoded here as UTF-8.
            if (url.startsWith(FETCH_QUEUE_RETURN)) {
                try {
                    handleQueue(URLDecoder.decode(url.substring(FETCH_QUEUE_RETURN.length()), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Returning true cancels the iframe navigation, so the page itself never leaves.
                return true;
            } else if (url.startsWith(QUEUE_HAS_MESSAGE)) {
                // The page only signals that messages are waiting; the messages themselves are
                // pulled with a separate flush.
                loadUrl(JS_FETCH_QUEUE);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injected after every page load. The script returns at once if
            // window.WebViewJavascriptBridge already exists, so the page's queue, handlers and
            // pending callbacks survive repeated onPageFinished calls. Pages can wait for the
            // WebViewJavascriptBridgeReady event the script dispatches.
            loadUrl(BRIDGE_JS);
        }
    }
}
