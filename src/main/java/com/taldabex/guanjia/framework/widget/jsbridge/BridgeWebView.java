/*
 * Hosts the app's web pages and a two-way message bridge between their script and the app. After
 * each page finishes loading, BRIDGE_JS installs window.WebViewJavascriptBridge, whose callHandler
 * passes a name, the data and a callback id to the injected NativeBridge object. NativeBridge
 * moves the call to the main thread, where dispatch runs a registered handler and respondToPage
 * returns the answer to the page's _response. In the other direction, callHandler here stores its
 * callback under an app_ id and calls the page's _dispatch, and the answer comes back through
 * NativeBridge.respond. pageHost, which every page start and loadUrl update, is checked in
 * dispatch against the hosts that loadUrl recorded in appHosts.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A WebView with the JS bridge the app's pages use. Once a page has loaded, the view puts
 * window.WebViewJavascriptBridge in it: the page calls callHandler(name, data, callback) to reach
 * a handler registered here (registerHandler; unknown names go to the default handler), and
 * registerHandler(name, fn) to take the app's calls (callHandler here), each with an answer.
 * Only pages on a host the app itself loaded here (loadUrl) reach the handlers; a page reached by
 * a link or a redirect to another host does not. Page events go to the WebViewListener.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * The name under which NativeBridge is exposed to the page's script.
     */
    private static final String JS_OBJECT = "QDBridgeNative";
    private static final String QDJS = "window." + JS_OBJECT;
    /**
     * The guard at its start makes a second injection into the same page do nothing. Page
     * callbacks are kept in cbs under js_ ids from a counter local to the page, so they never
     * clash with the app_ ids in responseCallbacks. Data that is not a string is sent as JSON, and
     * the ready event lets page scripts know the bridge exists.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0,hs={};"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var id='js_'+(++seq);if(cb)cbs[id]=cb;"
            + QDJS + ".call(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "registerHandler:function(n,f){hs[n]=f;},"
            + "send:function(d,cb){this.callHandler('',d,cb);},"
            + "_response:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d);}},"
            + "_dispatch:function(n,d,id){var f=hs[n];if(f){f(d,function(r){"
            + QDJS + ".respond(id,typeof r==='string'?r:JSON.stringify(r));});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * Handlers registered by name; for the same name, bridgeHandlers wins over jsHandlers.
     */
    private final Map<String, BridgeHandler> bridgeHandlers = new HashMap<>();
    private final Map<String, JsHandler> jsHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by app_ id; each is removed when its answer
     * arrives, and one that is never answered stays here.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Every host ever passed to loadUrl; hosts are only added, never removed.
     */
    private final Set<String> appHosts = new HashSet<>();
    /**
     * Host of the page currently loading or loaded, or null when its URL has no host.
     */
    private String pageHost;
    private JsHandler defaultHandler;
    private WebViewListener webViewListener;
    /**
     * Incremented before use, so the first id is app_1.
     */
    private int callId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors before any page loads, so the script object and both clients are
     * in place for the first loadUrl.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), JS_OBJECT);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webViewListener != null) {
                    webViewListener.shouldOverrideUrlLoading(view, url);
                }
                // Returning false lets the WebView load every link itself; the listener only
                // observes it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every navigation, including link clicks and redirects, moves pageHost to the new
                // host, so dispatch judges the page that is actually loading.
                pageHost = Uri.parse(url).getHost();
                if (webViewListener != null) {
                    webViewListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge exists only after load, so page script that runs earlier has to wait
                // for the WebViewJavascriptBridgeReady event.
                view.evaluateJavascript(BRIDGE_JS, null);
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewListener != null) {
                    webViewListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (webViewListener != null) {
                    webViewListener.onShowFileChooser(webView, filePathCallback, params);
                    // Returning true tells the WebView that the listener now owns
                    // filePathCallback; with no listener, false lets the WebView cancel the
                    // chooser.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The host is allowed before loading starts, so the page's first calls already pass the
        // check in dispatch.
        pageHost = Uri.parse(url).getHost();
        appHosts.add(pageHost);
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    public void setDefaultHandler(JsHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        bridgeHandlers.put(name, handler);
    }

    public void registerHandler(String name, JsHandler handler) {
        jsHandlers.put(name, handler);
    }

    /**
     * Calls the page's handler with data; its answer comes back to callback.
     */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "app_" + (++callId);
        if (callback != null) {
            responseCallbacks.put(id, callback);
        }
        // Name, data and id are JSON-encoded so quotes in them cannot break the script. On a page
        // without the bridge the guard makes the call do nothing, and its callback stays in
        // responseCallbacks.
        evaluate("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._dispatch("
                + JSONObject.toJSONString(name) + "," + JSONObject.toJSONString(data) + "," + JSONObject.toJSONString(id) + ");");
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        callHandler("", data, responseCallback);
    }

    private void evaluate(final String script) {
        // evaluateJavascript has to run on the view's thread, so scripts are queued there, which
        // lets handlers answer from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void respondToPage(String callbackId, String data) {
        // The page's _response calls and deletes the page callback stored for callbackId; an id
        // with no stored callback does nothing there.
        evaluate("window.WebViewJavascriptBridge._response(" + JSONObject.toJSONString(callbackId) + ","
                + JSONObject.toJSONString(data) + ");");
    }

    /** What the page's script calls (on the JS thread; handlers run on the main thread). */
    private class NativeBridge {
        @JavascriptInterface
        public void call(final String name, final String data, final String callbackId) {
            // JavascriptInterface methods run on a WebView background thread; posting moves
            // dispatch to the main thread, where the handler maps are used.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String id, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    // remove makes each answer fire its callback at most once; answers for unknown
                    // or already used ids are dropped.
                    CallBackFunction callback = responseCallbacks.remove(id);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }

    /** Runs the handler the page named; unknown names go to the default handler. */
    void dispatch(String name, String data, final String callbackId) {
        // A call from a page whose host never went through loadUrl reaches no handler and gets no
        // answer, so the page's callback stays pending.
        if (!appHosts.contains(pageHost)) {
            return;
        }
        BridgeHandler bridgeHandler = bridgeHandlers.get(name);
        // A BridgeHandler answers through CallBackFunction and a JsHandler through
        // ResponseCallback; both answers go to the page the same way.
        if (bridgeHandler != null) {
            bridgeHandler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String answer) {
                    respondToPage(callbackId, answer);
                }
            });
            return;
        }
        JsHandler jsHandler = jsHandlers.get(name);
        // Unknown names, including the empty name that send uses, fall to defaultHandler; with no
        // default the call is dropped without an answer.
        if (jsHandler == null) {
            jsHandler = defaultHandler;
        }
        if (jsHandler != null) {
            jsHandler.handler(data, new ResponseCallback() {
                @Override
                public void onResponse(String answer) {
                    respondToPage(callbackId, answer);
                }
            });
        }
    }
}
