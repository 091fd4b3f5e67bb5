/*
 * Test helpers that reproduce the host app's start-up and plugin launch for the fm module against
 * a local BackendServer, then drive screens under Robolectric. start() must run first in each
 * test: it rebinds the SDK's Application and host user to the current test, and on its first call
 * in the JVM it also starts the server and points the plugin at it. login(), open() and
 * openStarted() open screens and record their controllers in the shared screens list.
 * closeScreens() uses settle() and then destroys those screens. await() and settle() pump the main
 * looper while OkHttp answers arrive on other threads.
 */
package com.calsalia.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.startup.PluginBootstrap;
import com.selvevio.sdk.base.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BackendServer;

/** What the app's start does for the fm module, pointed at the backend stand-in on 127.0.0.1. */
final class FmTestSupport {
    /**
     * Default phone for hostUser() and hostBundle(), so the user set by start() and the user in
     * the launch bundle are the same unless a test passes another phone.
     */
    static final String USER_PHONE = "13800000001";   // seeded fm user
    static final String API = "/qdp-pyramid-api/api/json/";
    /**
     * Static, so one server lives for the whole test JVM. lastBody() reads from it, so it is null
     * until start() has run.
     */
    private static BackendServer server;
    /** The screens the running test opened, to close after it. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    private FmTestSupport() {
    }

    /** One stand-in per test JVM: ApiUrls is prefixed once, as PluginBootstrap does at app start. */
    static BackendServer start() throws Exception {
        // Robolectric gives each test a new Application, so every SDK singleton that holds one is
        // rebound here.
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static mApplication, which still holds an earlier test's Application, before
        // getInstance(app) is called with the current one.
        Field field = BaseApplication.class.getDeclaredField("mApplication");
        field.setAccessible(true);
        field.set(null, null);
        BaseApplication.getInstance(app);
        com.calsalia.OpenScreens.track(app);
        // Sets the host user the SDK reads, built from the same JSON that hostBundle() sends, so
        // both describe the seeded user.
        com.selvevio.sdk.utils.UserInfoUtils.getInstance().setUserInfo(
                hostUser().toJavaObject(com.selvevio.bean.guanjia.UserInfoBean.class));
        // Only the first call starts the server and runs PluginBootstrap, so the base URL is
        // applied once. Later calls only re-init the ApplicationProxy with the new Application.
        if (server == null) {
            server = BackendServer.start(0);
            // env.EnvConfig.configure's fm line: ("/fm/selectEnvService", 1, baseUrl)
            PluginBootstrap.start("/fm/selectEnvService", 1, server.baseUrl());
        } else {
            com.selvevio.plugin.common.library.application.ApplicationProxy.getSingleInstance().init(false, app);
        }
        return server;
    }

    /** Logs in the seeded user the way the host does (FmService, then FmLoginActivity); returns the Intent the login fired. */
    static android.content.Intent login(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.Intent fromHost = new android.content.Intent(action);
        fromHost.putExtra("plugin_bundle", hostBundle(action));
        // Starts FmService with flags 0 and startId 1, as the system would for the host's Intent;
        // the service is expected to start the login screen.
        org.robolectric.Robolectric.buildService(com.calsalia.fm.service.FmService.class, fromHost).create().startCommand(0, 1);
        // Takes the Intent FmService started and removes it from the queue, so the await below
        // sees only the Intent that login starts next.
        android.content.Intent toLogin = shadowOf(app).getNextStartedActivity();
        open(com.calsalia.fm.activity.FmLoginActivity.class, toLogin);
        // Login answers over HTTP, so the next screen is started only after the looper has run the
        // callback.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens a screen the way Android does for the Intent, and keeps it to close after the test. */
    static <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(screen, intent);
        // Recorded so that closeScreens() destroys it after the test.
        screens.add(controller);
        com.taldabex.guanjia.HostTestSupport.keep(controller);
        // setup() runs create, start, post-create, resume and makes the screen visible, as a real
        // launch would.
        return controller.setup().get();
    }

    /** Opens the screen once the app has started it (Intents for other screens before it are passed over). */
    static <T extends android.app.Activity> T openStarted(Class<T> screen) throws Exception {
        // A one-element array, because the lambda can only assign into an effectively final
        // variable.
        android.content.Intent[] found = {null};
        await(() -> {
            // Each pass takes queued Intents until the match. Intents for other screens are
            // removed and lost, and a match is kept for the next call to open().
            for (android.content.Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents with no component (implicit ones) are skipped.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return open(screen, found[0]);
    }

    /** Lets requests in flight end, then destroys the screens the test opened, so none stays on the shared EventBus. */
    static void closeScreens() throws Exception {
        // Answers still in flight are let in first, so their callbacks do not reach screens that
        // are already destroyed.
        settle();
        // Goes in reverse, so the screen opened last is destroyed first, as a back stack would
        // unwind.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Screens the test already finished and destroyed are skipped.
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).close();
            }
        }
        // Emptied so the next test starts with no controllers from this one.
        screens.clear();
        com.calsalia.OpenScreens.closeAll();
        // Runs the work the destroy calls posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG in the app's files, as the camera leaves one. */
    static java.io.File photo(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a 64×48 all-black RGB image with the JVM's ImageIO, which Robolectric tests can
        // use; an existing file of that name is overwritten.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The host's user, as the host saved it at its own login. */
    static JSONObject hostUser() {
        return hostUser(USER_PHONE);
    }

    /**
     * Only mobile varies; the id and userToken are fixed, so every variant has the same token.
     */
    static JSONObject hostUser(String phone) {
        JSONObject user = new JSONObject();
        user.put("id", "gj-1");
        user.put("name", "张工");
        user.put("mobile", phone);
        user.put("userToken", "token-1");
        return user;
    }

    /** The bundle the host's PluginUtils.openApk puts under "plugin_bundle". */
    static Bundle hostBundle(String action) {
        return hostBundle(action, USER_PHONE);
    }

    /**
     * The user goes in as a JSON string under plugin_gjuser_json, and the action as {"action":
     * action} under plugin_param.
     */
    static Bundle hostBundle(String action, String phone) {
        JSONObject user = hostUser(phone);
        JSONObject param = new JSONObject();
        param.put("action", action);
        Bundle bundle = new Bundle();
        bundle.putString("plugin_gjuser_json", user.toJSONString());
        bundle.putString("plugin_param", param.toJSONString());
        return bundle;
    }

    static JSONObject body(server.Request request) {
        // Requests carry their JSON as a string in the "body" parameter, which is parsed here.
        return com.alibaba.fastjson.JSON.parseObject(request.param("body"));
    }

    /** The body of the last request that reached the path (the stand-in serves all test classes of the run). */
    static JSONObject lastBody(String path) {
        // If the path has had no request, sent.size() - 1 is -1 and get() throws, which fails the
        // test.
        java.util.List<server.Request> sent = server.received(path);
        return body(sent.get(sent.size() - 1));
    }

    /** The texts one view of each row shows, in the lists of the screen's fragments (of one tab if given), as their adapters bind them. */
    static java.util.List<String> rows(android.support.v4.app.FragmentActivity activity, String tab, int listId, int textId) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // With a tab given, only fragments whose tag ends in ":" + tab count; tab "1" matches
            // a tag ending ":1". Fragments without a view are always skipped.
            if (f.getView() == null || (tab != null && (f.getTag() == null || !f.getTag().endsWith(":" + tab)))) continue;
            android.view.View view = f.getView().findViewById(listId);
            // Pull-to-refresh wrappers are unwrapped to the list inside them.
            if (view instanceof com.taldabex.image.widget.refreshable.PullToRefreshBase) {
                view = ((com.taldabex.image.widget.refreshable.PullToRefreshBase<?>) view).getRefreshableView();
            }
            if (!(view instanceof android.support.v7.widget.RecyclerView)) continue;
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // A new holder is bound for every position instead of reading laid-out children,
                // so rows outside the visible area are included too.
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                android.widget.TextView text = holder.itemView.findViewById(textId);
                // Rows whose layout lacks textId add nothing, so the result can be shorter than
                // the item count.
                if (text != null) texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Lets the answers to requests the screens still have in flight arrive before the next test starts. */
    static void settle() throws Exception {
        okhttp3.Dispatcher calls = com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance()
                .getOkHttpClient().dispatcher();
        // Waits at most 10 s and then returns without failing, even if calls are still running.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // Needs 5 polls in a row, about 500 ms, with nothing running or queued. Any busy poll
        // resets the count, because a callback run by idle() can start a new call.
        while (System.currentTimeMillis() < end && quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Fails after 10 s. The looper is idled before every check, so main-thread callbacks from
        // HTTP answers have run when the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
