/*
 * Checks HttpClientManager through a bare subclass against a local BackendServer. Its /project
 * route echoes the projectId parameter and the HTTP method inside a code 0 JSON reply. GET and
 * POST answers arrive in onSuccessCallBack and parse into ProjectBean through BaseParser. The
 * cached POST stores a good answer and, once the server is stopped, returns it through
 * onCacheCallBack and onSuccessCallBack. A plain POST to the stopped server then fails with error
 * code 9999, and MainLooper.runUntil drives callbacks until each step's expected count is reached.
 */
package com.selvevio.sdk.framework.http;

import com.alibaba.fastjson.JSON;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.framework.parser.BaseParser;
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

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private BackendServer server;
    /**
     * Each callback kind appends to its own list, so a test can wait on the count it expects and
     * then inspect the others.
     */
    private final List<String> successes = new ArrayList<>();
    private final List<String> cached = new ArrayList<>();
    private final List<HttpException> failures = new ArrayList<>();

    /** The plug-ins' clients subclass HttpClientManager the same way. */
    private static class Api extends HttpClientManager {
    }

    private final HttpRequestCallBack callBack = new HttpRequestAbstractCallBack() {
        @Override
        public void onSuccessCallBack(String s) {
            successes.add(s);
        }

        @Override
        public void onFailureCallBack(HttpException e, String msg) {
            failures.add(e);
        }

        @Override
        public void onCacheCallBack(String jsonObject) {
            cached.add(jsonObject);
        }
    };

    private static RequestParams params(String projectId) {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        RequestParams params = new RequestParams();
        params.setParams(map);
        return params;
    }

    /**
     * The instance initializer sets entityClass, the type the parser builds; isSuccess is asserted
     * so that a reply the parser rejects fails here.
     */
    private static ProjectBean parse(String json) throws Exception {
        BaseParser<ProjectBean> parser = new BaseParser<ProjectBean>() {
            {
                entityClass = ProjectBean.class;
            }
        };
        ProjectBean bean = parser.parseJsonObject(json);
        assertTrue(parser.isSuccess());
        return bean;
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // projectName carries req.method(), so the parsed bean shows whether the client sent GET
        // or POST.
        server.route("/project", req -> JSON.parseObject("{\"code\":\"0\",\"data\":{\"projectId\":\""
                + req.param("projectId") + "\",\"projectName\":\"" + req.method() + "\"}}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getAndPostAnswersParseIntoTheCallersBean() throws Exception {
        new Api().doGetRequest(server.baseUrl() + "/project", params("g1"), callBack);
        // Each answer is awaited before the next request is sent, so successes holds answers in
        // send order.
        MainLooper.runUntil(() -> successes.size() == 1);
        new Api().doPostRequest(server.baseUrl() + "/project", params("p1"), callBack);
        MainLooper.runUntil(() -> successes.size() == 2);

        ProjectBean got = parse(successes.get(0));
        ProjectBean posted = parse(successes.get(1));
        assertEquals("g1", got.getProjectId());
        assertEquals("GET", got.getProjectName());
        assertEquals("p1", posted.getProjectId());
        assertEquals("POST", posted.getProjectName());
    }

    @Test
    public void cachedPostAnswersFromTheCacheWhenTheNetworkFails() throws Exception {
        new Api().doCachePostRequest(server.baseUrl() + "/project", params("c1"), RuntimeEnvironment.getApplication(), callBack);
        MainLooper.runUntil(() -> successes.size() == 1);
        String url = server.baseUrl() + "/project";
        // The URL is saved before stopping, so the same address can be requested again with
        // nothing listening.
        server.stop();

        // Uses the same URL and parameters as the first call, so the cache lookup finds the stored
        // answer.
        new Api().doCachePostRequest(url, params("c1"), RuntimeEnvironment.getApplication(), callBack);
        MainLooper.runUntil(() -> successes.size() == 2);
        // The cache callback carries exactly the string the first live answer delivered.
        assertEquals(successes.get(0), cached.get(0));
        assertEquals("c1", parse(successes.get(1)).getProjectId());

        new Api().doPostRequest(url, params("c1"), callBack);
        MainLooper.runUntil(() -> failures.size() == 1);
        // A plain POST has no cache to fall back on, so the failure reaches onFailureCallBack with
        // code 9999.
        assertEquals(9999, failures.get(0).getErrorCode());
    }
}
