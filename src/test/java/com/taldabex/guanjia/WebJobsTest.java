/*
 * Drives the host's WebActivity and the screens its JS bridge starts, under Robolectric, against a
 * BackendServer. setUp starts the server, logs in, dismisses the guides and sends the plug-in
 * broadcast that opens the server's bridge.html. Each test then plays the page's script through
 * pageCalls, which invokes the web view's QDBridgeNative object directly, and reads the app's
 * answer from the last JavaScript the web view evaluated. Screens the bridge starts (album,
 * checkout, signature) are driven through their shadows, and their results are handed back to the
 * page by hand with receiveResult.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;
import com.taldabex.guanjia.global.business.sign.SignActivity;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWebjsShareModule;
import com.taldabex.guanjia.wxapi.WXEntryActivity;
import com.taldabex.pay.alipay20151014.AliPayActivity;
import com.taldabex.share.module.base.QDBaseShareModule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import server.BackendServer;

/**
 * The host's web page and the services its JS bridge calls: the page a plug-in opens,
 * its bridge actions, the checkout, the WeChat share result and the signature, each from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private BackendServer server;
    private Application app;
    /**
     * The page setUp opens and its bridge web view; every call into the bridge and every answer
     * the tests read goes through the shadow of web.
     */
    private WebActivity page;
    private BridgeWebView web;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        HostTestSupport.dismissGuides();
        // The page is opened by this toH5WebView broadcast, not by a started intent; the next line
        // takes the next started screen as that page, so the cast fails if any other screen is
        // started first.
        app.sendBroadcast(new Intent("com.taldabex.guanjia.PluginAction").putExtra("action", "toH5WebView")
                .putExtra("url", server.baseUrl() + "/h5/bridge.html"));
        page = (WebActivity) HostTestSupport.next();
        web = page.findViewById(R.id.webview);
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The page asks for the user, dials, picks a photo from the album, and hands a skip model that opens another page; its own links stay in it. */
    @Test
    public void thePageCallsTheBridge() throws Exception {
        assertEquals(server.baseUrl() + "/h5/bridge.html", shadowOf(web).getLastLoadedUrl());
        pageCalls("{\"action\":\"jsGjUserInfo\"}");
        // Answers reach the page as evaluated JavaScript, so finding the logged-in user's id u1001
        // there shows the bridge answered jsGjUserInfo with the user.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("u1001"));

        // Granted before the calls below, so the dial and the album reading photos get the
        // permissions they ask for.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pageCalls("{\"action\":\"jsToolDialNumber\",\"entity\":{\"kQDDialNum\":\"4008001234\"}}");
        Intent dial = HostTestSupport.nextIntent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dial starts ACTION_CALL with the number from the entity's kQDDialNum as a tel: URI.
        assertEquals("tel:4008001234", dial.getDataString());

        pageCalls("{\"action\":\"jsShowCamera\",\"entity\":{\"imageNum\":1,\"imageType\":\"base64Image\"}}");
        GalleryManagerActivity album = (GalleryManagerActivity) HostTestSupport.next();
        View galleryItem = null;
        // The album's choices sit in one of its windows; this keeps the first view tagged with the
        // Integer 0 found across them, and that view is tapped to open the gallery.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(album.getWindowManager())).getViews()) {
            galleryItem = galleryItem != null ? galleryItem : window.findViewWithTag(0);
        }
        HostTestSupport.tap(galleryItem);
        // The gallery the tap started; its answer is faked below as one path in the "photos"
        // extra.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG, so the app has an image file it can read and encode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // imageType base64Image asks for the photo inline, so the answer is awaited until it
        // carries base64ImageList.
        HostTestSupport.await(() -> shadowOf(web).getLastEvaluatedJavascript().contains("base64ImageList"));

        String other = server.baseUrl() + "/h5/bridge.html?next";
        // The skip model travels as a JSON string inside the entity, so toJSONString quotes and
        // escapes it; skno 7000 with a url is expected to start another WebActivity carrying that
        // url.
        pageCalls("{\"action\":\"jsSkipModel\",\"entity\":{\"skip\":" + JSONObject.toJSONString(
                "{\"entity\":{\"skno\":7000,\"pcode\":0,\"url\":\"" + other + "\"}}") + "}}");
        Intent skipped = HostTestSupport.nextIntent();
        assertEquals(WebActivity.class.getName(), skipped.getComponent().getClassName());
        assertEquals(other, skipped.getStringExtra(WebActivity.URL));

        // A link on the page's own site, handed to the client, is kept in the web view: no
        // activity is started for it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        HostTestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A link the page follows to another site: that site's page asks for the user and gets no answer. */
    @Test
    public void aPageOfAnotherSiteGetsNoAnswer() throws Exception {
        String elsewhere = "https://elsewhere.example/page.html";
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the web view load the other site itself; the page start and finish callbacks
        // are then replayed as a real navigation would send them.
        assertFalse(client.shouldOverrideUrlLoading(web, elsewhere));
        client.onPageStarted(web, elsewhere, null);
        client.onPageFinished(web, elsewhere);

        pageCalls("{\"action\":\"jsGjUserInfo\"}");
        // String.valueOf turns a missing answer into "null" rather than failing; either way the
        // user's id must not reach the other site's page.
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("u1001"));
    }

    /** The page's order at the checkout: the server's channels are listed, WeChat and Alipay leave it unpaid, POS goes back to the page. */
    @Test
    public void payAnOrderFromThePage() throws Exception {
        // jsShowQDPay with order PO1001 and amount 88.00 starts the checkout, which open then
        // builds from that intent so the test can drive it.
        pageCalls("{\"action\":\"jsShowQDPay\",\"entity\":{\"orderId\":\"PO1001\",\"shouldPay\":\"88.00\",\"payBusinessType\":\"property\"}}");
        Intent checkoutIntent = HostTestSupport.nextIntent();
        GJCheckStandActivity checkout = (GJCheckStandActivity) HostTestSupport.open(checkoutIntent);
        HostTestSupport.settle();
        // The checkout builds its views in code without ids, so the channel list is the first
        // ListView in its window.
        ListView channels = find(checkout.getWindow().getDecorView(), ListView.class);
        assertEquals(3, channels.getAdapter().getCount());
        assertEquals("支付宝支付", channels.getAdapter().getItem(0));

        // Position 1 only toasts the error_unistall string here, and the checkout stays on the
        // order.
        pay(checkout, channels, 1);
        assertEquals(checkout.getString(R.string.error_unistall), HostTestSupport.lastToast());

        pay(checkout, channels, 0);
        // Alipay is started for a result, and its order_info carries the order id.
        Intent alipay = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertTrue(alipay.getStringExtra("order_info").contains("PO1001"));
        // Alipay's answer with result code 10002 and no data is taken as a failure: the checkout
        // toasts 支付失败 and stays open, so another channel can still be tried.
        shadowOf(checkout).receiveResult(alipay, 10002, null);
        assertEquals("支付失败", HostTestSupport.lastToast());
        assertTrue(!checkout.isFinishing());

        pay(checkout, channels, 2);
        // POS finishes the checkout; Robolectric does not deliver one activity's result to the
        // activity that started it, so the result intent is passed to the page by hand.
        assertTrue(checkout.isFinishing());
        shadowOf(page).receiveResult(checkoutIntent, Activity.RESULT_OK, shadowOf(checkout).getResultIntent());
        HostTestSupport.idle();
        String toPage = shadowOf(web).getLastEvaluatedJavascript();
        // The page's answer names the jsShowQDPay action and a /pos/PO1001 address built from the
        // order id.
        assertTrue(toPage.contains("jsShowQDPay") && toPage.contains("/pos/PO1001"));
    }

    /** A share the page asks for: without WeChat it fails; WeChat's answer to a page share goes back to the page. */
    @Test
    public void shareToWeChatFromThePage() throws Exception {
        // A direct text share to a WeChat session; with no WeChat present the module only toasts
        // wechat_install_tip.
        pageCalls("{\"action\":\"jsShare\",\"entity\":{\"shareType\":\"Direct\",\"shareScene\":[\"WXSession\"],\"shareContent\":{\"type\":\"Text\",\"text\":\"服务\"}}}");
        assertEquals(app.getString(R.string.wechat_install_tip), HostTestSupport.lastToast());

        // WXEntryActivity is built bare and handed a response by hand, as WeChat would deliver
        // one.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The transaction starts with the page module's text-share prefix, with the time appended;
        // with ERR_USER_CANCEL the test expects the page to be told a shareResult of false for
        // type Text.
        resp.transaction = GJWebjsShareModule.TRANSACTION_PREFIX_TEXT + System.currentTimeMillis();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        HostTestSupport.idle();

        String toPage = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(toPage.contains("shareResult") && toPage.contains("Text") && toPage.contains("false"));
    }

    /** The share panel of the screen a page's skip model opens (reward code): without WeChat the pick fails. */
    @Test
    public void shareToWeChatFromTheSharePanel() throws Exception {
        // skno 1016 with id RT1 opens the reward code screen, whose share button is right_tv.
        pageCalls("{\"action\":\"jsSkipModel\",\"entity\":{\"skip\":" + JSONObject.toJSONString(
                "{\"entity\":{\"skno\":1016,\"pcode\":0,\"id\":\"RT1\"}}") + "}}");
        Activity reward = HostTestSupport.next();
        HostTestSupport.settle();

        click(reward, R.id.right_tv);
        // The share panel is a PopupWindow, so it is fetched from the application's shadow and its
        // channels from the panel_content grid.
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        GridView channels = panel.getContentView().findViewById(R.id.panel_content);
        assertEquals("wxSession", ((QDBaseShareModule) channels.getAdapter().getItem(0)).getModuleName());
        HostTestSupport.tapItem(channels, 0);
        HostTestSupport.idle();

        // Picking wxSession with no WeChat present toasts 未安装微信 and dismisses the panel.
        assertEquals("未安装微信", HostTestSupport.lastToast());
        assertTrue(!panel.isShowing());
    }

    /** The page's signature: drawn, uploaded to the server, and its address handed back to the page. */
    @Test
    public void signAndUpload() throws Exception {
        pageCalls("{\"action\":\"jsShowSign\"}");
        Intent signIntent = HostTestSupport.nextIntent();
        // The signature screen is built from the started intent so it can be drawn on.
        SignActivity sign = (SignActivity) HostTestSupport.open(signIntent);
        View pad = sign.findViewById(R.id.sign_view);
        // The stroke gives the pad a signature, so confirming has something to upload.
        HostTestSupport.swipe(pad, 110, 80);   // a stroke of the finger across the pad

        click(sign, R.id.confirm_btn);
        HostTestSupport.await(sign::isFinishing);

        // Confirming sends exactly one image upload to the server before the screen finishes.
        assertEquals(1, server.received("/api/json/upload/uploadImage").size());
        Intent result = shadowOf(sign).getResultIntent();
        shadowOf(page).receiveResult(signIntent, Activity.RESULT_OK, result);
        HostTestSupport.idle();
        // The SignResult extra of the screen's result must appear in the answer to the page.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(result.getStringExtra(SignActivity.SignResult)));
    }

    /** The page's snapshot as a picture address: the screen is uploaded to the server and its stored address goes back to the page. */
    @Test
    public void snapshotUploadedForThePage() throws Exception {
        pageCalls("{\"action\":\"jsSnapshot\",\"entity\":{\"imageType\":\"urlImage\"}}");
        // Polls until the upload has arrived and the answer carrying urlImageList has been
        // evaluated; String.valueOf keeps the check from throwing while no answer exists yet.
        HostTestSupport.await(() -> server.received("/api/json/upload/uploadImage").size() == 1
                && String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("urlImageList"));

        // The snapshot arrives as exactly one file in the single upload.
        assertEquals(1, server.received("/api/json/upload/uploadImage").get(0).files().size());
        String stored = server.store().list("uploads").get(0).getString("url");
        // The address the server stored for that upload is the one handed to the page.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(stored));
    }

    /** The page's script calling the bridge (its jsCallApp handler), as the page's script does. */
    private void pageCalls(String data) throws Exception {
        // The bridge object the web view registered as QDBridgeNative; its call method is found by
        // reflection with three strings and setAccessible lets it be invoked even where its class
        // is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("QDBridgeNative");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // jsCallApp names the handler, data is the action's JSON and js_1 is passed as the third
        // argument.
        call.invoke(bridge, "jsCallApp", data, "js_1");
        HostTestSupport.idle();
    }

    /**
     * Picking a channel does not pay by itself: the first Button in the checkout's window is
     * tapped after the pick, then settle lets the result play out.
     */
    private static void pay(GJCheckStandActivity checkout, ListView channels, int position) throws Exception {
        HostTestSupport.tapItem(channels, position);
        HostTestSupport.tap(find(checkout.getWindow().getDecorView(), Button.class));
        HostTestSupport.settle();
    }

    /** The first view of the type: the checkout lays out its views in code, without ids. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself wins if it matches, then each child's subtree
        // in child order, so the first match in layout order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither the view nor any descendant is of the type: callers get null and would fail on
        // their first use of it.
        return null;
    }
}
