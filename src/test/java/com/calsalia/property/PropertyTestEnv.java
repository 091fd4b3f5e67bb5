/*
 * Starts the property module inside a Robolectric test the way the host app would, then drives its
 * screens. start must run first in every test. It binds the SDK singletons to the current test's
 * Application and writes the server's address into the "env" preferences on every call. It starts
 * the BackendServer and AppInitializer only once, on the first call, and the static field keeps
 * them for the rest of the JVM. openFromHost, openDetail and answerReasonUpdate walk the host's
 * entry path through LongForService and the login screen. All waiting goes through waitFor, which
 * pumps the main looper while HTTP answers arrive on other threads, and close ends a test by
 * draining OkHttp and closing the open screens.
 */
package com.calsalia.property;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calsalia.OpenScreens;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.property.business.service.LongForService;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.utils.UserInfoUtils;

import com.calsalia.property.init.AppInitializer;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The property module as the host starts it: the app's context, and AppInitializer.start with the
 * backend stand-in's address as the environment's base URL (once per test JVM, since the URLs are
 * prefixed in static fields).
 */
public final class PropertyTestEnv {

    /**
     * Null until the first start and shared by every test in the JVM afterwards, so later tests
     * reuse the address AppInitializer was given rather than starting a second server.
     */
    private static BackendServer server;

    /**
     * Synchronized so two callers cannot both see server as null and start two servers; every call
     * returns the same instance.
     */
    public static synchronized BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Run on every call, not just the first, because Robolectric gives each test a fresh
        // Application and these SDK entry points must be pointed at the current one.
        BaseApplication.getInstance(app);
        ApplicationUtil.init(app);
        if (server == null) {
            // Port 0 lets the server take any free port, so its baseUrl is only known once it has
            // started, and AppInitializer has to come after this line.
            server = BackendServer.start(0);
            // Runs once per JVM, inside the null check, because it is given this one server's
            // address.
            AppInitializer.start("", 1, server.baseUrl());
        }
        // the environment the app's start chose (its "env" preferences): the stand-in, which the uploads
        // follow, read through this test's Application
        com.selvevio.plugin.common.library.application.ApplicationProxy.getSingleInstance().init(false, app);
        // Written on every call because the preferences belong to the current test's Application;
        // a test that points baseUrl elsewhere restores it before it ends.
        new com.selvevio.sdk.utils.sputil.SPUtil(app, "env").setValue("baseUrl", server.baseUrl());
        return server;
    }

    /**
     * The host's way in: the user signed in to the host (phone), then the plug-in intent with the
     * user JSON and {action, data} to LongForService, whose login screen logs in and fires the
     * action. Returns the intent of the screen it opens.
     */
    public static Intent openFromHost(String phone, String action, String data) throws Exception {
        // The host's signed-in user is set here and, with the same id, phone and token, in the
        // user JSON the plug-in intent carries below, so both sources agree.
        UserInfoBean user = new UserInfoBean();
        user.setId("qd-1");
        user.setName("张工");
        user.setMobile(phone);
        user.setUserToken("app-token");
        UserInfoUtils.getInstance().setUserInfo(user);
        Bundle bundle = new Bundle();
        // The JSON strings are built by concatenation, so phone, action and data go in unescaped;
        // callers pass values without quotes or backslashes.
        bundle.putString("plugin_gjuser_json", "{\"mobile\":\"" + phone + "\",\"id\":\"qd-1\",\"userToken\":\"app-token\",\"name\":\"张工\"}");
        bundle.putString("plugin_param", "{\"action\":\"" + action + "\",\"data\":\"" + data + "\"}");
        Intent intent = new Intent("com.calsalia.property.plugin.action_longfor");
        intent.putExtra("plugin_bundle", bundle);
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // startCommand(0, 1) delivers the intent with start id 1; the service answers by starting
        // the login screen, which the next line takes off the shadow's queue of started
        // activities.
        Robolectric.buildService(LongForService.class, intent).create().startCommand(0, 1);
        Intent login = app.getNextStartedActivity();
        // setup runs the login screen through create, start and resume; the screen it opens after
        // logging in only appears once waitFor has pumped the looper for the HTTP answer.
        Robolectric.buildActivity(CrmLoginActivity.class, login).setup();
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled;
        // getNextStartedActivity removes the intent from the queue, so it has to be kept when it
        // is first seen.
        waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The order's detail screen as the host opens it (logged in through LongForService); the
     * screens that work on an order are started from it.
     */
    public static android.app.Activity openDetail(String jobId) throws Exception {
        // The job id travels as the action's data in the plug-in param JSON.
        Intent detail = openFromHost("13800000001", "com.calsalia.property.plugin.action_jobdetail", jobId);
        android.app.Activity screen = Robolectric.buildActivity(com.calsalia.property.crm.activity.CrmJobDetailActivity.class, detail).setup().get();
        // The prompt is answered here, so every caller gets the detail screen with the prompt
        // already gone.
        answerReasonUpdate();
        return screen;
    }

    /**
     * A new user's first order screen asks to download the order reasons (工单原因类型有更新); the user
     * does (更新) before going on, as the prompt stands over the screen.
     */
    public static void answerReasonUpdate() throws Exception {
        final android.view.View[] update = new android.view.View[1];
        waitFor(() -> {
            com.taldabex.guanjia.HostTestSupport.closeFinished();   // no window an earlier test left
            // Dialogs live in windows of their own, outside the activity's view tree, so the root
            // views are read from WindowManagerGlobal's mViews field by reflection; the list is
            // copied before looping because idling the looper can add or remove windows.
            java.util.List<android.view.View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
            for (android.view.View root : new java.util.ArrayList<>(roots)) {
                android.view.View button = root.findViewById(com.taldabex.qddialog.R.id.btnPositive);
                // A window counts only when its positive button is shown and some TextView in the
                // same window holds the prompt text, so other dialogs that also have a positive
                // button are passed over.
                if (button != null && button.isShown() && find(root, "工单原因类型有更新")) {
                    update[0] = button;
                }
            }
            return update[0] != null;
        });
        com.taldabex.guanjia.HostTestSupport.settle();   // as a user, once the screen's loading (its dialog over the prompt) is done
        com.taldabex.guanjia.HostTestSupport.tap(update[0]);
        // The button stops being shown once the prompt is dismissed; only then do callers go on to
        // the screen.
        waitFor(() -> !update[0].isShown());
    }

    /** Whether a TextView under the view shows the text (lists outside a window are laid out first; a view in a window keeps the window's layout). */
    public static boolean shows(android.view.View view, String text) {
        // A view already in a window keeps the size the window gave it; measuring it again here
        // would replace that layout.
        if (view.isAttachedToWindow()) {
            return find(view, text);
        }
        // A detached view, such as a row built with getView, has never been laid out, so it gets
        // an exact 1080 by 4000 pixel size before its TextViews are searched.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return find(view, text);
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains the given
     * text as a substring; visibility is not checked, so hidden views count too.
     */
    private static boolean find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ends a test: lets the answers still in flight arrive, then closes the screens it opened. */
    public static void close() throws Exception {
        // The SDK's shared OkHttp client; its dispatcher counts the calls that are running and
        // those still queued.
        okhttp3.Dispatcher calls = com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance()
                .getOkHttpClient().dispatcher();
        // Both counts at zero means no answer can still come in and touch a screen after it has
        // been closed.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // One more idle runs the callbacks that the last answers posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        OpenScreens.closeAll();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10-second deadline on the wall clock; each round idles the main looper, tests the
        // condition, then sleeps 20 ms so the background HTTP threads can run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep happens only after a failed check, so a condition that already holds
            // returns without waiting.
            Thread.sleep(20);
        }
        // Thrown once the deadline passes, with no final check after the last sleep.
        throw new AssertionError("timed out");
    }

    private PropertyTestEnv() {
    }
}
