/*
 * Sends form POST requests through the shared HTTP stack and, depending on the URL, may answer
 * from a local JSON cache instead of, or before, the network. sendRequest stamps the parameters
 * with a timestamp that also serves as the request tag. sendRequestWithCache then chooses between
 * cache and network from the network state and the URL's cache policy. postRequest adds optional
 * headers and posts; its callback decodes a protected body, reads the code and message, and routes
 * the result to success, failure or a login-invalid event.
 */
package com.calsalia.punching.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.punching.cache.JsonDB;
import com.calsalia.punching.cache.JsonDBProxy;
import com.calsalia.punching.cache.LongForDBContext;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.HttpErrorUtils;
import com.selvevio.plugin.common.library.utils.QdLog;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PunchHttpClient extends HttpClientManager {
    private static PunchHttpClient instance;

    /**
     * Returns one shared client, created on the first call.
     */
    public static PunchHttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                instance = new PunchHttpClient();
            }
        }
        return instance;
    }

    public String sendRequest(String url, Map<String, String> requestParams, final HttpRequestCallBack httpRequestCallBack) {
        QdLog.d("QdHttpClientAPI", "url>>>>>>>>>>>>" + url + "? " + requestParams);
        // The current time in milliseconds is both the "timestamp" parameter and the tag returned
        // to the caller.
        String tag = "" + new Date().getTime();
        // With null parameters no timestamp is added, but the tag is still set and returned.
        if (requestParams != null) {
            requestParams.put("timestamp", tag);
        }
        RequestParams params = new RequestParams();
        params.setParams(requestParams);
        params.setDebugMode(BusinessConstant.DEBUG);
        params.setTag(tag);

        sendRequestWithCache(url, params, ApplicationUtil.getContext(), httpRequestCallBack);
        return tag;
    }


    public void sendRequestWithCache(final String url, final RequestParams params, Context mContext, final HttpRequestCallBack httpRequestCallBack) {

        // The start callback fires before any cache or network check, so callers get it even when
        // the answer comes straight from cache.
        httpRequestCallBack.onStartCallBack();
        final String key = LongForDBContext.urlGetDBKey(url);
        // Offline, only URLs with a cache policy can answer, and only from a non-empty cache
        // entry; every other case fails at once with a message asking to connect.
        if (!NetWorkUtils.isNetOK(mContext)) {
            if (LongForDBContext.isGetDataFromCacheorHttp(url) || LongForDBContext.isGetDataFromCacheAndHttp(url)) {

                JsonDBProxy dbProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String strRet = dbProxy.urlGetCacheByKey(key, params, null);
                if (strRet != null && !TextUtils.isEmpty(strRet)) {
                    QdLog.e("QdHttpClientAPI", "走的缓存！");
                    httpRequestCallBack.onSuccessCallBack(strRet);
                } else {
                    httpRequestCallBack.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");

                }
            } else {
                httpRequestCallBack.onFailureCallBack(null, "网络不好,请连接网络");
            }
        } else {
            // Online, "cache or HTTP" URLs treat a non-empty cached value as the final success and
            // only post when the cache misses.
            if (LongForDBContext.isGetDataFromCacheorHttp(url)) {

                JsonDBProxy dbProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String strRet = dbProxy.urlGetCacheByKey(key, params, null);

                if (strRet != null && !TextUtils.isEmpty(strRet)) {
                    QdLog.e("QdHttpClientAPI", "走的缓存！");
                    httpRequestCallBack.onSuccessCallBack(strRet);
                } else {
                    postRequest(url, params, true, httpRequestCallBack);
                }
            } else if (LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                // "Cache and HTTP" URLs pass any cached value to onCacheCallBack and then always
                // post, so the caller may get a cache result followed by a success or failure.
                JsonDBProxy dbProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                final String strRet = dbProxy.urlGetCacheByKey(key, params, null);
                if (strRet != null && !TextUtils.isEmpty(strRet)) {
                    httpRequestCallBack.onCacheCallBack(strRet);
                }
                postRequest(url, params, true, httpRequestCallBack);
            } else {
                // URLs with no cache policy always post; the flag is false here and true on both
                // cached paths.
                postRequest(url, params, false, httpRequestCallBack);
            }
        }
    }

    public void postRequest(final String url, final RequestParams params, final boolean isDbOpen, final HttpRequestCallBack httpRequestCallBack) {
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder().url(url).
                params(params.getParams()).tag(params.getTag()).addSecureTransport(params.getSecureTransportService());
        // Each header is added only when its value is non-empty, so a request without an origin id
        // or an online session carries neither header.
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            builder.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }
        String saasIdOnline = UserInfoUtils.getInstance().getSaasIdOnline();
        if (!TextUtils.isEmpty(saasIdOnline)) {
            builder.addHeader("saas_sessionId_online", saasIdOnline);
        }
        builder.post(new OkResultCallback() {
            @Override
            public void onResponse(Response response, Object result) {
                handleResponse(response, (String) result);
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                // Progress arrives as a fraction and is scaled to a count out of 100, so 0.5 is
                // reported as 50.
                if (httpRequestCallBack != null) {
                    httpRequestCallBack.onLoadingCallBack(100, (long) (progress * 100), true);
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                QdLog.d("QdHttpClientAPI", "doPostRequest.onError>>>" + e.getMessage());
                if (httpRequestCallBack != null) {
                    // HttpErrorUtils turns transport errors into a user message, and no
                    // HttpException is passed with it.
                    httpRequestCallBack.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }
            }

            public void handleResponse(Response response, String result) {
                // No parsing happens when no callback was given.
                if (httpRequestCallBack != null) {
                    // A transport-security-token header marks a protected body: the header yields
                    // a key and the body is decoded with it; if decoding throws, the body stays as
                    // received.
                    String contentSecret = response.header("transport-security-token");
                    if (contentSecret != null) {
                        String skey = params.getSecureTransportService().decodeSecretkey(contentSecret);
                        try {
                            result = params.getSecureTransportService().decodeContent(result, skey);
                        } catch (Exception e) {
                        }
                    }
                    QdLog.d("QdHttpClientAPI", "doPostRequest.onResponse>>>" + url + " " + result);
                    try {
                        // The message starts as a generic failure text. A "message" inside a
                        // "data" object replaces it. A top-level "message" is read only when the
                        // response has no "data" key at all, so {"code":1,"data":{},"message":"m"}
                        // keeps the generic text.
                        String errpr = "网络请求失败";
                        JSONObject json = new JSONObject(result);
                        int errorcode = json.getInt("code");
                        if (json.has("data")) {
                            JSONObject jsondata = json.optJSONObject("data");
                            if (jsondata != null) {
                                if (jsondata.has("message")) {
                                    errpr = jsondata.getString("message");
                                }
                            }
                        } else if (json.has("message")) {
                            errpr = json.getString("message");
                        }
                        // Code 200 or 0 counts as success and passes the body on unchanged. For
                        // example, {"code":500,"data":{"message":"x"}} instead reaches the last
                        // branch, as an HttpException with code 500 and message "x".
                        if (errorcode == 200 || errorcode == 0) {
                            String retString = result;
                            httpRequestCallBack.onSuccessCallBack(retString);
                        } else if (ApiException.isLoginInvalid(errorcode)) {
                            // A login-invalid code posts a LOGIN_INVALID event carrying the
                            // message, and the request callback gets no call at all.
                            EventAction eventAction = new EventAction<>(EventType.LOGIN_INVALID);
                            eventAction.data1 = errpr;
                            EventBusManager.getInstance().post(eventAction);
                        } else {
                            HttpException ex = new HttpException(null);
                            ex.setErrorCode(errorcode);
                            ex.setErrorMsg(errpr);
                            httpRequestCallBack.onFailureCallBack(ex, errpr);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks an integer "code", ends as the
                        // generic failure.
                        e.printStackTrace();
                        httpRequestCallBack.onFailureCallBack(null, "网络请求失败");
                    }
                }
            }
        });
    }
}
