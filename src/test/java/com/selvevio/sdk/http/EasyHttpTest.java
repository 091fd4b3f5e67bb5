/*
 * Exercises the EasyHttp client end to end against a local BackendServer: base URL setup, GET and
 * POST parameter passing, reading the data node into the callback's bean type, error codes, and
 * the FIRSTCACHE mode. Requests run off the main thread and post their callbacks to it, so each
 * test pumps the main looper through MainLooper.runUntil until results or errors reach the count
 * it expects. Successes and failures go into separate lists, which lets a test prove that one path
 * fired and the other did not.
 */
package com.selvevio.sdk.http;

import com.alibaba.fastjson.JSON;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest {

    private BackendServer server;
    /**
     * Holds the beans or CacheResults passed to onSuccess, in the order they were delivered.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<ApiException> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        EasyHttp.init(RuntimeEnvironment.getApplication());
        // Relative paths below resolve against this base URL, both with and without a leading
        // slash.
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's own form: a raw SimpleCallBack whose handler method names the bean. */
    private SimpleCallBack userCallBack() {
        return new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast throws on the callback thread if the library delivered anything but a
                // UserInfoBean. The first test's success therefore also proves that the raw
                // callback got the right bean.
                handleUser((UserInfoBean) o);
            }

            @Override
            public void onError(ApiException e) {
                errors.add(e);
            }

            public void handleUser(UserInfoBean user) {
                results.add(user);
            }
        };
    }

    @Test
    public void postSendsParamsAndGetReadsDataNodeIntoTheCallersBean() throws Exception {
        // Both success codes, 200 here and 0 below, must count as success; each handler echoes the
        // sent parameter to prove it arrived.
        server.route("/member/info", req -> JSON.parseObject("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"Li Lei\",\"mobile\":\""
                + req.param("mobile") + "\"}}"));
        server.route("/project/detail", req -> JSON.parseObject("{\"code\":0,\"data\":{\"projectId\":\""
                + req.param("projectId") + "\",\"projectName\":\"East Park\"}}"));

        EasyHttp.post("member/info").params("mobile", "13800000000").execute(userCallBack());
        EasyHttp.get("/project/detail").params("projectId", "p7").execute(new SimpleCallBack<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean project) {
                results.add(project);
            }

            @Override
            public void onError(ApiException e) {
                errors.add(e);
            }
        });
        // The two requests run at once, so which one lands first is not fixed; below, each bean is
        // picked out by its type instead of by index.
        MainLooper.runUntil(() -> results.size() == 2);

        UserInfoBean user = (UserInfoBean) (results.get(0) instanceof UserInfoBean ? results.get(0) : results.get(1));
        ProjectBean project = (ProjectBean) (results.get(0) instanceof ProjectBean ? results.get(0) : results.get(1));
        assertEquals("Li Lei", user.getName());
        assertEquals("13800000000", user.getMobile());
        assertEquals("POST", server.received("/member/info").get(0).method());
        assertEquals("p7", project.getProjectId());
        assertEquals("East Park", project.getProjectName());
        assertEquals("GET", server.received("/project/detail").get(0).method());
    }

    @Test
    public void serverErrorCodeAndNetworkFailureReachOnError() throws Exception {
        // Code 614 reaches onError, and the message asserted comes from data.message, not from
        // msg.
        server.route("/member/logout", req -> JSON.parseObject("{\"code\":614,\"msg\":\"fail\",\"data\":{\"message\":\"token expired\"}}"));
        EasyHttp.post("member/logout").execute(userCallBack());
        MainLooper.runUntil(() -> errors.size() == 1);
        assertEquals(614, errors.get(0).getCode());
        assertEquals("token expired", errors.get(0).getMessage());
        assertTrue(ApiException.isLoginInvalid(errors.get(0).getCode()));

        // With the server down the same request cannot connect, and the failure arrives as
        // NETWORK_ERROR. onSuccess runs in neither case.
        server.stop();
        EasyHttp.post("member/logout").execute(userCallBack());
        MainLooper.runUntil(() -> errors.size() == 2);
        assertEquals(ApiException.ERROR.NETWORK_ERROR, errors.get(1).getCode());
        assertTrue(results.isEmpty());
    }

    @Test
    public void firstCacheServesTheCachedResponseWithoutAskingTheServer() throws Exception {
        server.route("/point/list", req -> JSON.parseObject("{\"code\":200,\"data\":{\"projectName\":\"North Gate\"}}"));
        for (int i = 0; i < 2; i++) {
            // A fresh, effectively final copy for the lambda, since the loop variable changes.
            int expected = i + 1;
            // Both passes use the same cache directory and key, so the second request finds what
            // the first one stored.
            PostRequest request = EasyHttp.post("point/list").cacheDirectoryPath("u1/points")
                    .cacheMode(CacheMode.FIRSTCACHE).cacheKey("point/list");
            request.execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // With a cache mode set, the callback receives a CacheResult wrapping the
                    // bean, and its flag shows where the bean came from.
                    handleResult((CacheResult<ProjectBean>) data);
                }

                @Override
                public void onError(ApiException e) {
                    errors.add(e);
                }

                public void handleResult(CacheResult<ProjectBean> result) {
                    results.add(result);
                }
            });
            // Waiting on each pass keeps the second request from starting before the first has
            // stored its response.
            MainLooper.runUntil(() -> results.size() == expected);
        }
        CacheResult<ProjectBean> first = (CacheResult<ProjectBean>) results.get(0);
        CacheResult<ProjectBean> second = (CacheResult<ProjectBean>) results.get(1);
        assertFalse(first.isFromCache);
        assertTrue(second.isFromCache);
        assertEquals("North Gate", second.data.getProjectName());
        // A single request on the server proves the second answer came from the cache alone.
        assertEquals(1, server.received("/point/list").size());
    }
}
