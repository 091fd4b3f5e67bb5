/*
 * Base for the module's Robolectric tests. Before each test it starts PropertyTestEnv and keeps
 * the BackendServer it returns; after each test it forgets the opened screens and closes the
 * environment. Subclasses build order beans from the server's store with order() and open each
 * launched screen with next(). They remove finished screens with closeFinished() and read what a
 * screen sent with sentTo().
 */
package com.calsalia.property;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** A property job's test: the module started against the backend stand-in, its screens closed at the end. */
@RunWith(RobolectricTestRunner.class)
public abstract class PropertyJobTest {

    /**
     * Set anew by every startModule, but its stored data and request log can carry over between
     * tests, which is why subclasses count requests relatively.
     */
    protected BackendServer server;

    @Before
    public void startModule() throws Exception {
        server = PropertyTestEnv.start();
        com.calsalia.OpenScreens.track(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() throws Exception {
        // The list is static, so it is cleared before the environment closes to keep this test's
        // controllers out of the next test.
        opened.clear();
        PropertyTestEnv.close();
    }

    /** The stored order as the detail screen hands it to the screens that work on it. */
    protected CrmJobIntentBean order(String jobId) {
        // Copies only the fields the working screens take; the bean's other fields stay unset.
        JSONObject job = server.store().find("crmJobs", "jobId", jobId);
        CrmJobIntentBean bean = new CrmJobIntentBean();
        bean.setJobId(jobId);
        bean.setJobCode(job.getString("jobCode"));
        bean.setReportName(job.getString("reportName"));
        bean.setBeCommunityId(job.getString("beCommunityId"));
        bean.setReason1Id(job.getString("reason1Id"));
        bean.setReason1Name(job.getString("reason1Name"));
        bean.setReason2Id(job.getString("reason2Id"));
        bean.setReason2Name(job.getString("reason2Name"));
        bean.setDoRoles(job.getString("doRoles"));
        bean.setVersionNum(job.getString("versionNum"));
        return bean;
    }

    /**
     * The JSON "body" of the last request that reached the path, once one has (the stand-in is
     * shared by the tests).
     */
    protected JSONObject sentTo(String path) throws Exception {
        // Any request to the path satisfies the wait, including one from an earlier test, so
        // callers that need a fresh one count beforehand.
        PropertyTestEnv.waitFor(() -> !server.received(path).isEmpty());
        java.util.List<server.Request> sent = server.received(path);
        return com.alibaba.fastjson.JSON.parseObject(sent.get(sent.size() - 1).param("body"));
    }

    /**
     * Controllers built by next(); closeFinished() walks them and closeScreens empties them after
     * each test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** The screen the last started Intent opens. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // Takes the next started intent off the application's queue, so each started screen is
        // built once.
        org.robolectric.android.controller.ActivityController<T> controller =
                Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Takes away the screens opened by next() that finished, as the system does (their windows go with them). */
    protected static void closeFinished() {
        // Walks from the newest screen back and destroys only those that finished and are not yet
        // destroyed, so a repeated call skips them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity screen = opened.get(i).get();
            if (screen.isFinishing() && !screen.isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        // Runs the main looper's pending work so the lifecycle callbacks, and anything they post,
        // finish before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
