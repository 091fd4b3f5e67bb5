/*
 * Sends form POST requests through the inherited HTTP manager, optionally serving or refreshing a
 * per-URL JSON cache, and turns each JSON response into success, failure or session-expiry
 * signals. postRequest stamps the parameters and hands them to requestWithCache, which checks
 * connectivity and the URL's cache policy from LongForDBContext to choose between cached data and
 * doPostRequest. doPostRequest adds optional headers, and its response handler decrypts the body
 * when the server sends a transport-security-token header. It then parses the code/message
 * envelope and, for successes made under a caching policy, writes the body back to the cache. The
 * caller's HttpRequestCallBack receives every outcome; the login-invalid case is the exception and
 * goes out as an event-bus post instead.
 */
package com.calsalia.quality.framwork.http;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.quality.cache.beans.JsonDB;
import com.calsalia.quality.cache.beans.JsonDBProxy;
import com.calsalia.quality.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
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

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QdHttpClientApi extends HttpClientManager {

    /**
     * Shared instance created lazily by getInstance, the only place that assigns it.
     */
    private static QdHttpClientApi instance = null;

    public static QdHttpClientApi getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                instance = new QdHttpClientApi();
            }
        }
        return instance;
    }


    public void postRequest(final String url, Map<String, String> mapValue, final HttpRequestCallBack callback) {
        QdLog.d("QdHttpClientAPI", "url>>>>>>>>>>>>" + url + "? " + mapValue);
        // The current time in milliseconds serves both as the "timestamp" parameter and as the
        // request tag, so the two always carry the same value.
        String tag = System.currentTimeMillis() + "";

        if (mapValue != null) {
            // This writes into the caller's map; with a null map no timestamp is sent, but the tag
            // is still set.
            mapValue.put("timestamp", tag);
        }
        RequestParams paramsToPost = new RequestParams();
        paramsToPost.setParams(mapValue);
        paramsToPost.setDebugMode(BusinessConstant.DEBUG);

        // Bodies are sent through the secure transport service only when not in debug mode.
        if (!BusinessConstant.DEBUG) {

            paramsToPost.setSecureTransportService(new SecureTransportService());
        }

        paramsToPost.setTag(tag);

        // The application context is used here only for the connectivity check in
        // requestWithCache.
        requestWithCache(url, paramsToPost, ApplicationUtil.getContext(), callback);

    }


    /**
     * 判断是否使用缓存
     */
    private void requestWithCache(final String url, RequestParams params, Context context, HttpRequestCallBack callback) {
        // Called before any branch, so cache hits and offline failures also begin with a start
        // callback.
        callback.onStartCallBack();
        //所获取缓存的数据对应的key值
        String dbKey = LongForDBContext.urlGetDBKey(url);

        // Offline: URLs with neither cache policy fail at once, and URLs with either policy can
        // still be answered from the cache.
        if (!NetWorkUtils.isNetOK(context)) {
            // 如果没网，并且没有配置getDataFromCacheorHttp，也没有配置getDataFromCacheAndHttp，那么没网要走失败
            if (!LongForDBContext.isGetDataFromCacheorHttp(url) && !LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                callback.onFailureCallBack(null, "网络不好,请连接网络");
            } else {
                JsonDBProxy jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = jsonDBProxy.urlGetCacheByKey(dbKey, params, null);
                // A null or empty cached string counts as a miss.
                if (result != null && !TextUtils.isEmpty(result)) {
                    QdLog.e("QdHttpClientAPI", "走的缓存！");
                    callback.onSuccessCallBack(result);
                } else {
                    callback.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            }
        } else {
            // The cache-or-http policy is tested first, so a URL configured for both policies
            // never reaches the cache-and-http branch. Under this policy a cache hit skips the
            // network entirely.
            if (LongForDBContext.isGetDataFromCacheorHttp(url)) {
                JsonDBProxy jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = jsonDBProxy.urlGetCacheByKey(dbKey, params, null);
                if (result != null && !TextUtils.isEmpty(result)) {
                    QdLog.e("QdHttpClientAPI", "走的缓存！");
                    callback.onSuccessCallBack(result);
                } else {
                    //有网络去取网络数据
                    doPostRequest(url, params, true, callback);
                }
            } else if (LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                JsonDBProxy jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = jsonDBProxy.urlGetCacheByKey(dbKey, params, null);
                if (result != null && !TextUtils.isEmpty(result)) {
                    //有缓存先返回缓存的数据,再去取网络数据
                    callback.onCacheCallBack(result);
                }
                // Runs whether or not the cache hit; passing true makes a successful response
                // overwrite the cached entry.
                doPostRequest(url, params, true, callback);
            } else {
                //有网络去取网络数据
                doPostRequest(url, params, false, callback);
            }
        }
    }

    private void doPostRequest(final String url, RequestParams paramsToPost, final boolean isUseUrlDB, final HttpRequestCallBack callback) {
        OkHttpRequest.Builder requestBuildr = new OkHttpRequest.Builder().url(url).params(paramsToPost.getParams()).tag(paramsToPost.getTag()).addSecureTransport(paramsToPost.getSecureTransportService());
        //添加第三方APP标识ID
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            // The origin header is only added when an origin ID is configured.
            requestBuildr.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }

        //添加在线saas会话标识
        String saasId = UserInfoUtils.getInstance().getSaasIdOnline();
        if (!TextUtils.isEmpty(saasId)) {
            requestBuildr.addHeader("saas_sessionId_online", saasId);
        }

        requestBuildr.post(new OkResultCallback() {
            @Override
            public void onResponse(Response response, Object result) {
                handleResponse(response, (String) result);
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (callback != null) {
                    // Progress arrives as a fraction and is reported against a total of 100; for
                    // example, 0.42 becomes 42.
                    callback.onLoadingCallBack(100, (long) (100 * progress), true);
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                QdLog.d("QdHttpClientAPI", "doPostRequest.onError>>>" + e.getMessage());
                if (callback != null) {
                    callback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }
            }

            public void handleResponse(Response response, String result) {
                if (callback != null) {
                    // When this header is present, a secret key is decoded from the token and then
                    // used to decrypt the body. If decryption throws, responseBody keeps the raw
                    // result.
                    String securetoken = response.header("transport-security-token");
                    String responseBody = result;
                    if (securetoken != null) {
                        String secrekey = paramsToPost.getSecureTransportService().decodeSecretkey(securetoken);
                        try {
                            responseBody = paramsToPost.getSecureTransportService().decodeContent(result, secrekey);
                        } catch (Exception es) {
                        }
                    }
                    GjCommonLogFilter.getInstance().printLog(url, paramsToPost.getParams(), responseBody);
                    QdLog.d("QdHttpClientAPI", "doPostRequest.onResponse>>>" + url + " " + responseBody);

                    // Fallback message, used when the envelope has no message or the body fails to
                    // parse.
                    String resultmsg = "网络请求失败";
                    try {
                        JSONObject jsonResult = new JSONObject(responseBody);
                        int statusCode = jsonResult.getInt("code");
                        if (jsonResult.has("message"))
                            resultmsg = jsonResult.getString("message");
                        if (jsonResult.has("data")) {
                            JSONObject data = jsonResult.optJSONObject("data");
                            // A message inside a "data" object overrides the top-level one.
                            if (data != null && data.has("message")) {
                                resultmsg = data.getString("message");
                            }
                        }

                        // Both 200 and 0 count as success.
                        if (statusCode == 200 || statusCode == 0) {
                            callback.onSuccessCallBack(responseBody);
                            // The cache is written only after the caller has received the success
                            // callback.
                            if (isUseUrlDB) {
                                //将网络数据保存到缓存
                                JsonDBProxy mUrlDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                                if (mUrlDBProxy != null) {
                                    mUrlDBProxy.urlUpdataAndSaveCacheByKey(LongForDBContext.urlGetDBKey(url), paramsToPost, responseBody);
                                }
                            }

                        } else {
                            // Login-invalid codes post a LOGIN_INVALID event carrying the message;
                            // the caller's callback gets no failure call in this case.
                            if (ApiException.isLoginInvalid(statusCode)) {
                                //触发 登陆超时 事件
                                EventAction<String> action = new EventAction(EventType.LOGIN_INVALID);
                                action.data1 = resultmsg;
                                EventBusManager.getInstance().post(action);
                            } else {
                                // Other codes reach the caller as an HttpException holding the
                                // server code and the chosen message.
                                HttpException exception = new HttpException(null);
                                exception.setErrorCode(statusCode);
                                exception.setErrorMsg(resultmsg);
                                callback.onFailureCallBack(exception, resultmsg);
                            }

                        }


                    } catch (JSONException e) {
                        // A body that is not JSON or lacks an integer "code" is reported as a
                        // failure.
                        e.printStackTrace();
                        callback.onFailureCallBack(null, resultmsg);
                    }

                }
            }
        });
    }


}
