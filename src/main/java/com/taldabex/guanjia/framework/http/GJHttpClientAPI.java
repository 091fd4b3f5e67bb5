/*
 * Singleton over the HttpClientManager base that stamps each request with the current time in
 * milliseconds and the logged-in user token, and returns that timestamp as the request's cancel
 * tag. GET goes out without an encryption service; POST and cached POST also attach the
 * SecureTransportService singleton to the params, and cached POST passes the application context
 * to the base. cancelTag forwards to OkHttpClientManager, so a caller keeps the returned string,
 * as GJBaseFragment.addHttp does, and cancels with it later.
 */
package com.taldabex.guanjia.framework.http;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.Date;
import java.util.Map;

public class GJHttpClientAPI extends HttpClientManager {
    private static final String USERTOKEN = "userToken";


    private static GJHttpClientAPI httpUtil;

    /**
     * Creates the one instance on the first call; later calls return the same object.
     */
    public static GJHttpClientAPI getInstance() {
        if (httpUtil == null)
            synchronized (HttpClientManager.class) {
                httpUtil = new GJHttpClientAPI();
            }

        return httpUtil;
    }

    public String doGetRequest(String path, Map<String, String> params,
                                      HttpRequestCallBack httpRequestCallback) {

        //时间戳
        String timestamp = "" + new Date().getTime();
        // The caller's map is modified in place. When params is null no timestamp or token is
        // sent, but the tag is still set. Two requests built in the same millisecond share a tag
        // and are cancelled together.
        if (params != null) {
            //时间戳
            params.put("timestamp", timestamp);
            //UserToken
            params.put(USERTOKEN, UserInfoUtil.getInstance().getUserToken());
        }

        RequestParams paramEntity = new RequestParams();
        paramEntity.setParams(params);
        paramEntity.setDebugMode(GJApplication.DEBUG);
        // The tag equals the returned value, e.g. a request made at 1500000000000 ms returns
        // "1500000000000" and is cancelled with that string.
        paramEntity.setTag(timestamp);
        super.doGetRequest(path, paramEntity, httpRequestCallback);

        return timestamp;
    }

    public String doPostRequest(String path, Map<String, String> params,
                                       HttpRequestCallBack httpRequestCallback) {

        String timestamp = "" + new Date().getTime();

        if (params != null) {
            //时间戳
            params.put("timestamp", timestamp);
            //UserToken
            params.put(USERTOKEN, UserInfoUtil.getInstance().getUserToken());
        }

        RequestParams paramEntity = new RequestParams();
        paramEntity.setParams(params);
        paramEntity.setDebugMode(GJApplication.DEBUG);
        paramEntity.setTag(timestamp);
        // Only the POST variants hand the encryption service to RequestParams; GET requests never
        // get it.
        paramEntity.setSecureTransportService(SecureTransportService.getInstance());
        super.doPostRequest(path, paramEntity, httpRequestCallback);

        return timestamp;
    }

    public String doCachePostRequest(String path, Map<String, String> params,
                                            HttpRequestCallBack httpRequestCallback) {
        //时间戳
        String timestamp = "" + new Date().getTime();
        if (params != null) {
            //时间戳
            params.put("timestamp", timestamp);
            //UserToken
            params.put(USERTOKEN, UserInfoUtil.getInstance().getUserToken());
        }

        RequestParams paramEntity = new RequestParams();
        paramEntity.setParams(params);
        paramEntity.setDebugMode(GJApplication.DEBUG);
        paramEntity.setTag(timestamp);
        paramEntity.setSecureTransportService(SecureTransportService.getInstance());
        // The cache variant also needs a context, taken from GJApplication rather than from the
        // caller.
        super.doCachePostRequest(path, paramEntity, GJApplication.getContext(), httpRequestCallback);

        return timestamp;
    }

    /**
     * 取消请求
     *
     * @param url 请求标记
     */
    public void cancelTag(Object url) {
        // Goes straight to the OkHttpClientManager singleton and accepts any object; the string
        // from a do*Request call is the matching tag.
        OkHttpClientManager.getInstance().cancelTag(url);
    }

}
