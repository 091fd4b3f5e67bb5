/*
 * Drives BaseDataModel subclasses against a local BackendServer under Robolectric and checks what
 * reaches a QDHttpParserCallback. Each test registers a route, calls request on a ProjectModel,
 * then pumps the main looper with MainLooper.runUntil until the expected number of callbacks has
 * landed in events. setUp must run before a model is built, because it initialises QDHttpClient
 * and sets the static url that ProjectModel.Url reads. tearDown stops the server so each test gets
 * a fresh one.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.http.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseDataModelTest {

    /**
     * Static because the static nested ProjectModel has no outer instance to read it from; it is
     * reset in every setUp to the new server's address.
     */
    private static String url;
    private BackendServer server;
    /**
     * Shared by all three callback methods, so its order is the order of delivery; tests cast each
     * entry by the callback they expect to have added it.
     */
    private final List<Object> events = new ArrayList<>();

    /** A model as the app writes them: url, params and the data key; the bean from its type argument. */
    public static class ProjectModel extends BaseDataModel<ProjectBean> {
        @Override
        protected boolean InterceptResponse(QDResponse responseData) {
            return false;
        }

        @Override
        protected String Url() {
            return url;
        }

        @Override
        protected Map<String, String> Params() {
            // The fixed projectId is what the first test's route echoes back, so the asserted p9
            // proves these params were sent.
            Map<String, String> params = new HashMap<>();
            params.put("projectId", "p9");
            return params;
        }

        @Override
        protected String Key() {
            // Names the JSON node that is parsed into ProjectBean.
            return "data";
        }
    }

    /**
     * Records the response, the error or the cached bean in events, so a test can tell from an
     * entry's type which path was taken.
     */
    private final QDHttpParserCallback<ProjectBean> callback = new QDHttpParserCallback<ProjectBean>() {
        @Override
        public void onSuccess(QDResponse<ProjectBean> response) {
            events.add(response);
        }

        @Override
        public void onError(QDResponseError responseError, String msg) {
            events.add(responseError);
        }

        @Override
        public void onCacheSuccess(ProjectBean data, Call call) {
            events.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        QDHttpClient.init(RuntimeEnvironment.getApplication());
        url = server.baseUrl() + "/project/get";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modelPostsItsParamsAndParsesTheDataNode() throws Exception {
        // The handler echoes the posted projectId into the data node. toast and total also sit
        // inside data, yet the asserts below read them from the response itself.
        server.route("/project/get", req -> JSON.parseObject("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"projectId\":\""
                + req.param("projectId") + "\",\"projectName\":\"West Court\",\"toast\":\"saved\",\"total\":3}}"));
        new ProjectModel().request(callback);
        MainLooper.runUntil(() -> events.size() == 1);

        QDResponse<ProjectBean> response = (QDResponse<ProjectBean>) events.get(0);
        assertTrue(response.isSuccess());
        assertEquals("p9", response.getData().getProjectId());
        assertEquals("West Court", response.getData().getProjectName());
        assertEquals("saved", response.getToast());
        assertEquals(Integer.valueOf(3), response.getTotal());
        assertEquals("POST", server.received("/project/get").get(0).method());
    }

    @Test
    public void businessFailureIsAnUnsuccessfulResponseAndHttpErrorReachesOnError() throws Exception {
        // A string code other than success still arrives through onSuccess, as a response whose
        // isSuccess is false and whose code and msg come from the body.
        server.route("/project/get", req -> JSON.parseObject("{\"code\":\"406\",\"msg\":\"session invalid\"}"));
        new ProjectModel().request(callback);
        MainLooper.runUntil(() -> events.size() == 1);
        QDResponse<ProjectBean> response = (QDResponse<ProjectBean>) events.get(0);
        assertFalse(response.isSuccess());
        assertEquals("406", response.getCode());
        assertEquals("session invalid", response.getMsg());

        // A throwing handler makes the server answer 500, and that transport failure goes to
        // onError instead of onSuccess.
        server.route("/project/get", req -> {
            throw new IllegalStateException("broken");
        });
        new ProjectModel().request(callback);
        MainLooper.runUntil(() -> events.size() == 2);
        assertEquals(500, ((QDResponseError) events.get(1)).getCode());
    }

    @Test
    public void firstCacheThenRequestDeliversTheCachedDataBeforeTheNetwork() throws Exception {
        // The name counts the requests received so far, this one included, so the first fetch
        // yields v1 and the second yields v2.
        server.route("/project/get", req -> JSON.parseObject("{\"code\":0,\"data\":{\"projectName\":\"v"
                + server.received("/project/get").size() + "\"}}"));
        ProjectModel model = new ProjectModel();
        // Settings returns a fluent object; the cache key ties both requests to one cached entry.
        model.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).setCacheKey("project-p9");
        // The cache is empty on this first request, so only the network response arrives: one
        // event, holding v1.
        model.request(callback);
        MainLooper.runUntil(() -> events.size() == 1);
        model.request(callback);
        // The second request yields two events: the cached v1 through onCacheSuccess, then the
        // network's v2. That is why the wait is for a total of three.
        MainLooper.runUntil(() -> events.size() == 3);

        assertEquals("v1", ((ProjectBean) events.get(1)).getProjectName());
        assertEquals("v2", ((QDResponse<ProjectBean>) events.get(2)).getData().getProjectName());
    }
}
