/*
 * Checks QdStatistics' upload cycle against a local BackendServer: an event recorded with onEvent
 * is stored and sent on uploadNow. It is sent again while the collector refuses, and no longer
 * sent once the collector accepts. The collect route queues each request body for
 * nextUploadedEvents and answers with codes taken in order from a second queue. The base URL and
 * debug flag are set before init, and tearDown stops the server the test started.
 */
package com.qd.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qd.stat.utils.MethodUtilKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QdStatisticsTest {
    private static final String COLLECT = "/api/json/collect/collectClickRateByStr";
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The logs (EventInfo list) of the next upload the collector receives; the collector answers with code. */
    private static JSONArray nextUploadedEvents(BlockingQueue<String> uploads) throws InterruptedException {
        // Waits up to 20 seconds for the next body; a null poll fails with the message instead of
        // hanging the test.
        String body = uploads.poll(20, TimeUnit.SECONDS);
        assertNotNull("no upload reached the collector", body);
        // The body's logs field is a JSON string, parsed again to reach its EventInfo array.
        JSONObject logs = JSON.parseObject(JSON.parseObject(body).getString("logs"));
        return logs.getJSONArray("EventInfo");
    }

    @Test
    public void eventIsStoredThenUploadedAndKeptUntilTheCollectorAccepts() throws Exception {
        server = BackendServer.start(0);
        BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
        // One answer per uploadNow below: 500 refuses the first upload, and 200 accepts the second
        // and the third; take() would block the handler if a fourth upload arrived.
        answers.add(500);
        answers.add(200);
        answers.add(200);
        server.route(COLLECT, req -> {
            uploads.add(req.param("body"));
            return "{\"code\":" + answers.take() + "}";
        });
        // the upload target is a setting; here it points at the stand-in on this machine
        MethodUtilKt.setHTTP_BASE_URL(server.baseUrl());
        MethodUtilKt.setDebug(false);

        QdStatistics.INSTANCE.init((Application) RuntimeEnvironment.getApplication(), "app-key", "test");
        QdStatistics.INSTANCE.onEvent("login_click", "btn_login", "guanjia",
                Collections.singletonMap("from", "splash"));

        // refused by the collector: the stored event stays and goes out again
        QdStatistics.INSTANCE.uploadNow();
        JSONArray first = nextUploadedEvents(uploads);
        assertEquals(1, first.size());
        // EI, CAI and AI hold the event name, the second onEvent argument and the extra map
        // respectively.
        assertEquals("login_click", first.getJSONObject(0).getString("EI"));
        assertEquals("btn_login", first.getJSONObject(0).getString("CAI"));
        assertEquals("splash", first.getJSONObject(0).getJSONObject("AI").getString("from"));

        QdStatistics.INSTANCE.uploadNow();
        assertEquals("login_click", nextUploadedEvents(uploads).getJSONObject(0).getString("EI"));

        // accepted: the rows were deleted, so the next upload carries no event
        QdStatistics.INSTANCE.uploadNow();
        assertTrue(nextUploadedEvents(uploads).isEmpty());
    }
}
