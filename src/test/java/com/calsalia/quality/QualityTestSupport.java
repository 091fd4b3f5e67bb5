/*
 * Test helper that starts the quality module under Robolectric as the app would at start-up.
 * start() rebinds the app singleton to the current test's Application and installs the host user.
 * It also launches one backend server shared by the whole JVM. login and hostIntent drive
 * QmLoginActivity with the host's extras, and started builds whichever activity the app launched
 * next. lastBody and point read back what the server received or stored. await and settle run the
 * main looper while OkHttp calls finish on other threads, so start must run first and settle
 * between tests.
 */
package com.calsalia.quality;

import com.taldabex.guanjia.HostTestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.init.QualityInitializer;
import com.selvevio.sdk.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;

/** What the app's start does for the quality module, pointed at the backend stand-in on 127.0.0.1. */
final class QualityTestSupport {
    static final String USER_PHONE = "13800000001";   // seeded quality user
    static final String API = "/qdp-rosetta-app/api/json/";
    static final String ACTION_NEW_QUALITY = "com.calsalia.quality.plugin.action_new_quality";
    static final String ACTION_TASK_LIST = "com.calsalia.quality.plugin.action_qm_task_list";
    /**
     * Shared by every test in the JVM; it stays null until the first start() and is never reset.
     */
    private static BackendServer server;

    private QualityTestSupport() {
    }

    /** One stand-in per test JVM: the endpoints are prefixed once, as QualityInitializer.init3 does at app start. */
    static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static mApplication is cleared by reflection so that getInstance(app) binds to this
        // test's Application instead of keeping the one from an earlier test.
        Field field = BaseApplication.class.getDeclaredField("mApplication");
        field.setAccessible(true);
        field.set(null, null);
        BaseApplication.getInstance(app);
        com.selvevio.sdk.utils.UserInfoUtils.getInstance().setUserInfo(
                hostUser().toJavaObject(com.selvevio.bean.guanjia.UserInfoBean.class));
        // The endpoints are registered only on the first start; registering them again would
        // prefix the paths a second time.
        if (server == null) {
            // env.EnvConfig.configure starts "crm" (which prefixes the shared quality upload paths), then "qm", with one base URL
            server = com.calsalia.property.PropertyTestEnv.start();
            QualityInitializer.init3("/qm/selectEnvService", 2, server.baseUrl());
        } else {
            // Later starts only re-initialise the proxy against the new Application, reusing the
            // server and its already prefixed paths.
            com.selvevio.plugin.common.library.application.ApplicationProxy.getSingleInstance().init(false, app);
        }
        // The base URL is written on every start, not just the first, so each test's "env"
        // preferences point at the shared server.
        new com.selvevio.sdk.utils.sputil.SPUtil(app, "env").setValue("baseUrl", server.baseUrl());
        return server;
    }

    /** The host's user, as the host saved it at its own login. */
    static JSONObject hostUser() {
        JSONObject user = new JSONObject();
        user.put("id", "gj-1");
        user.put("name", "张工");
        user.put("mobile", USER_PHONE);
        user.put("userToken", "token-1");
        return user;
    }

    /** The Intent the host sends for the quality plug-in: the user and plugin_param with the action to open. */
    static Intent hostIntent(String action) {
        JSONObject param = new JSONObject();
        param.put("action", action);
        return hostIntent(param);
    }

    static Intent hostIntent(JSONObject param) {
        return new Intent(ACTION_NEW_QUALITY)
                .putExtra("plugin_gjuser_json", hostUser().toJSONString())
                .putExtra("plugin_param", param.toJSONString());
    }

    /** Logs in from the host's Intent; returns the Intent the login fired. */
    static Intent login(String action) throws Exception {
        JSONObject param = new JSONObject();
        param.put("action", action);
        return login(param);
    }

    static Intent login(JSONObject param) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostTestSupport.keep(Robolectric.buildActivity(QmLoginActivity.class, hostIntent(param)).setup());
        // Login completes only after an HTTP answer arrives on another thread, so this waits for
        // any started activity rather than reading one straight away.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the Intent, so a later started() call sees the one after
        // it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The JSON the app posted under "body" in its last request to the path. */
    static JSONObject lastBody(BackendServer server, String path) {
        List<server.Request> got = server.received(API + path);
        // Only the newest request to the path counts, and null means none was made. Its "body"
        // parameter holds a JSON string that is parsed here.
        return got.isEmpty() ? null : JSON.parseObject(got.get(got.size() - 1).param("body"));
    }

    /** The texts one view of each group shows, as the list's adapter binds them. */
    static List<String> groups(android.widget.ExpandableListView list, int textId) {
        List<String> texts = new java.util.ArrayList<>();
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A list with no adapter yet yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            // A null convertView and isExpanded false make the adapter bind a fresh collapsed
            // group view for each index.
            android.widget.TextView text = adapter.getGroupView(i, false, null, list).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Starts the screen of the Intent the app fired last. */
    static <T extends android.app.Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the launched screen is of another class; the Intent is consumed
        // either way.
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return HostTestSupport.keep(Robolectric.buildActivity(type, next).setup());
    }

    /** A picture file as the camera leaves it. */
    static String photo(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a 64x48 black RGB JPEG into the files dir, replacing any earlier file with the
        // same name.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    /** The stored point of the code in the task. */
    static JSONObject point(BackendServer server, String taskId, String code) {
        // Walks every standard's taskPoints and returns the first point whose code matches, or
        // null if none does.
        for (Object standard : server.store().find("qmTasks", "taskId", taskId).getJSONArray("qualityRespDtoList")) {
            for (Object point : ((JSONObject) standard).getJSONArray("taskPoints")) {
                if (code.equals(((JSONObject) point).getString("code"))) {
                    return (JSONObject) point;
                }
            }
        }
        return null;
    }

    /** Lets the answers to requests the screens still have in flight arrive before the next test starts. */
    static void settle() throws Exception {
        okhttp3.Dispatcher calls = com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance()
                .getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // The loop stops after five polls in a row (about 0.5 s) with nothing running or queued,
        // or after 10 s. Any active call resets the count to 0.
        while (System.currentTimeMillis() < end && quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        // A final idle delivers callbacks that the last finished call posted during the closing
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Delegates to the property module's waitFor, which also runs the main looper while it
        // polls.
        com.calsalia.property.PropertyTestEnv.waitFor(condition);
    }
}
