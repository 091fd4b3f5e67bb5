/*
 * Drives a BridgeWebView's WebViewClient by hand, feeding it the URLs a page would load, and
 * covers the two-step exchange. A queue notice makes the view load a script that fetches the
 * queue. The returned queue is then parsed and dispatched to the bridge manager's doAction, whose
 * callback answer is loaded back into the page.
 */
package com.selvevio.uicomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;
import com.selvevio.uicomp.widget.jsbridge.QDBaseBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A page's jsCallApp call reaches the bridge manager's action, and its answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    @Test
    public void pageCallReachesActionAndAnswerGoesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        final List<String> actions = new ArrayList<>();
        // No reference is kept: building the manager on the view is what hooks it to the bridge,
        // as the later asserts show.
        new QDBaseBridgeManager(webView) {
            @Override
            public void doAction(String action, String data, CallBackFunction function) {
                actions.add(action);
                function.onCallBack("{\"ok\":true}");
            }
        };
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());

        // Two messages: one with an action and a callbackId, and one whose data is not JSON. Only
        // the first reaches doAction, and the bad one does not stop the batch.
        String queue = "[{\"handlerName\":\"jsCallApp\",\"data\":\"{\\\"action\\\":\\\"jsAppInfo\\\"}\",\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"jsCallApp\",\"data\":\"not json\"}]";
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));

        assertEquals("[jsAppInfo]", actions.toString());
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // The answer is addressed by the callbackId of the message it replies to.
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\""));
    }
}
