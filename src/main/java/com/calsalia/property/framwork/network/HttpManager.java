/*
 * Sends form POSTs to the server and turns the replies into calls on an HttpRequestCallBack. The
 * two entry methods stamp a timestamp tag into the form, wrap it in RequestParams and hand it to
 * the cache-aware request. That method weighs the network state and the URL's cache mode from
 * LongForDBContext to answer from the JsonDB cache, from the network, or from both. doPostRequest
 * builds the OkHttp call with secure transport and headers, then decrypts, logs and parses each
 * reply. It saves successful bodies when asked and maps the reply's code to success, a
 * login-invalid event or a failure.
 */
package com.calsalia.property.framwork.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.beans.JsonDB;
import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.utils.ErrorMessageHelper;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.QdLog;
import com.selvevio.sdk.base.BaseApplication;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager extends HttpClientManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                instance = new HttpManager();
            }
        }
        return instance;
    }

    /**
     * HTTP POST，需要检查用户是否为空
     */
    public String  request(String url, Map<String, String> formParams, HttpRequestCallBack httpRequestCallBack) {
        // formParams must be non-null and must hold a body entry that parses to a JSON object,
        // because both are dereferenced here before any check.
        QdLog.d("QdHttpClientAPI", "url>>>>>>>>>>>>" + url + "? " + formParams.toString());
        Map<String, String> body = (Map<String, String>)JSON.parse(formParams.get("body"));
        String tag = null ;
        String userid = (String) body.get("userid");
        String userId = (String)body.get("userId");
        // A request goes out when either userid or userId is non-empty; for a body of
        // {"userId":"42"} noUserid is true but noUserId is false, so the request is sent.
        boolean noUserid =   userid == null ||  TextUtils.isEmpty(userid);
        boolean noUserId =    userId == null || TextUtils.isEmpty(userId);
        if(noUserid && noUserId)
        {
            // With neither id, the user bean is reloaded and the callback gets start and failure
            // at once, with no network call; the method then returns a null tag.
            UserUtils.getInstance().initUserBean();
            httpRequestCallBack.onStartCallBack();
            httpRequestCallBack.onFailureCallBack(null, "请求失败,请重试");
        } else {
            // The current time in milliseconds serves both as the timestamp form field and as the
            // request tag returned to the caller.
            tag = System.currentTimeMillis() + "";
            if (formParams != null) {
                formParams.put("timestamp", tag);
            }
            RequestParams requestParams = new RequestParams();
            requestParams.setParams(formParams);
            requestParams.setDebugMode(BusinessConstant.DEBUG);
            requestParams.setTag(tag);
            // Goes through the cache-aware overload below with the application context.
            this.request(url, requestParams, BaseApplication.getApplication(), httpRequestCallBack);
        }

        return tag;
    }

    /**
     * HTTP POST 带token的验证
     */
    public String  post(String url, Map<String, String> formParams, HttpRequestCallBack httpRequestCallBack) {
        // This first log line prints the form before the timestamp and token are added.
        QdLog.d("QdHttpClientAPI", "url>>>>>>>>>>>>" + url + "? " + formParams.toString());
        Map<String, String> body = (Map<String, String>)JSON.parse(formParams.get("body"));
        String tag = System.currentTimeMillis() + "";
        if (formParams != null) {
            formParams.put("timestamp", tag);
        }
        // Unlike request, post makes no user id check; the stored app token is added to every
        // post.
        formParams.put("userToken", UserPrefs.getAppUserToken());
        // 日志中隐藏token
        Map<String, String> loggedParams = new HashMap<>(formParams);
        // Only the copy is masked, so formParams still carries the real token to the server.
        loggedParams.put("userToken", "***");
        QdLog.d("QdHttpClientAPI", "url>>>>>>>>>>>>" + url + "? " + loggedParams.toString());
        RequestParams requestParams = new RequestParams();
        requestParams.setParams(formParams);
        requestParams.setDebugMode(BusinessConstant.DEBUG);
        requestParams.setTag(tag);
        this.request(url, requestParams, BaseApplication.getApplication(), httpRequestCallBack);
        return tag;
    }

    /**
     * 带缓存处理的请求
     */
    public void request(String strUrl, final RequestParams requestParams, Context context, final HttpRequestCallBack httpRequestCallBack) {
        // onStartCallBack is always invoked first, before any cache or network step.
        httpRequestCallBack.onStartCallBack();
        final JsonDBProxy jsonDBProxy;
        // The cache key comes from the URL alone; cache reads and writes also pass requestParams
        // to the proxy.
        final String dbKey = LongForDBContext.urlGetDBKey(strUrl);
        // Offline, only URLs with one of the two cache modes can answer: a non-empty cached string
        // goes to onCacheCallBack, and any other case gets a failure with no request made.
        if (!NetWorkUtils.isNetOK(context)) {
            if (LongForDBContext.isGetDataFromCacheorHttp(strUrl) || LongForDBContext.isGetDataFromCacheAndHttp(strUrl)) {
                jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(strUrl));
                String jsonResponse = jsonDBProxy.urlGetCacheByKey(dbKey, requestParams, null);
                if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse)) {
                    //无网络时从缓存中获取
                    QdLog.e("QdHttpClientAPI", "网络差的情况下走的缓存！");
                    httpRequestCallBack.onCacheCallBack(jsonResponse);
                } else {
                    httpRequestCallBack.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            } else {
                httpRequestCallBack.onFailureCallBack(null, "网络不好,请连接网络");
            }
        } else {
            // In cache-or-http mode a cache hit is returned through onSuccessCallBack with no
            // network call, unless the URL is also in cache-and-http mode; then the cached value
            // is skipped and the network is asked. A miss always goes to the network with saving
            // on.
            if (LongForDBContext.isGetDataFromCacheorHttp(strUrl)) {
                jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(strUrl));
                String jsonResponse = jsonDBProxy.urlGetCacheByKey(dbKey, requestParams, null);
                if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse)) {
                    if (LongForDBContext.isGetDataFromCacheAndHttp(strUrl)) {
                        doPostRequest(strUrl, requestParams, true, httpRequestCallBack);
                    } else {
                        QdLog.e("QdHttpClientAPI", "网络好的情况下走的缓存！");
                        httpRequestCallBack.onSuccessCallBack(jsonResponse);
                    }
                } else {
                    doPostRequest(strUrl, requestParams, true, httpRequestCallBack);
                }
            } else if (LongForDBContext.isGetDataFromCacheAndHttp(strUrl)) {
                jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(strUrl));
                String jsonResponse = jsonDBProxy.urlGetCacheByKey(dbKey, requestParams, null);
                if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse)) {
                    httpRequestCallBack.onCacheCallBack(jsonResponse);
                }
                doPostRequest(strUrl, requestParams, true, httpRequestCallBack);
            } else {
                // URLs with no cache mode go straight to the network, and their replies are not
                // saved.
                doPostRequest(strUrl, requestParams, false, httpRequestCallBack);
            }
        }

    }

    public void doPostRequest(final String strUrl, final RequestParams requestParams, final boolean isNeedSave, final HttpRequestCallBack httpRequestCallBack) {
        // The URL, form, tag and secure transport service all come from requestParams; the call
        // runs asynchronously and reports through the callback below.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(strUrl)
                .params(requestParams.getParams())
                .tag(requestParams.getTag())
                .addSecureTransport(requestParams.getSecureTransportService());

        //无论是否为测试环境，只要该值不为空，就设置
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            builder.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }
        // The online session id header is added only when one is stored.
        String saasIdOnline = UserInfoUtils.getInstance().getSaasIdOnline();
        if (!TextUtils.isEmpty(saasIdOnline)) {
            builder.addHeader("saas_sessionId_online", saasIdOnline);
        }

        builder.post(new OkResultCallback<String>() {

            @Override
            public void onResponse(final Response response, final String strResponse) {
                handleResponse(response, strResponse);
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (httpRequestCallBack != null) {
                    // Progress is reported against a total of 100; a progress of 0.42 becomes 42.
                    httpRequestCallBack.onLoadingCallBack(100, (long) (100 * progress), true);
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                // Transport errors become a readable message through ErrorMessageHelper, and the
                // exception object itself is not passed on.
                QdLog.d("QdHttpClientAPI", "doPostRequest.onError>>>" + e.getMessage());
                if (null != httpRequestCallBack) {
                    httpRequestCallBack.onFailureCallBack(null, ErrorMessageHelper.getInstance().getErrorMessage(e));
                }
            }

            public void handleResponse(final Response response, final String strResponse) {
                // With no callback, the reply is neither parsed nor cached.
                if (null != httpRequestCallBack) {
                    String jsonResponseStr = strResponse;

                    // A transport-security-token header marks an encrypted body. The key is
                    // decoded from the header and used to decrypt the content, and a decryption
                    // error ends handling with a failure callback.
                    String token = response.header("transport-security-token");
                    if (null != token) {
                        final String secretKey = requestParams.getSecureTransportService().decodeSecretkey(token);

                        //解密失败时按请求失败处理
                        try {
                            jsonResponseStr = requestParams.getSecureTransportService().decodeContent(jsonResponseStr, secretKey);
                        } catch (Exception e) {
                            httpRequestCallBack.onFailureCallBack(null, ErrorMessageHelper.getInstance().getErrorMessage(e));
                            return;
                        }

                    }

                    // The log gets the decrypted text.
                    GjCommonLogFilter.getInstance().printLog(strUrl, requestParams.getParams(), jsonResponseStr);
                    try {
                        // The message starts as a default, is replaced by a top-level message, and
                        // is then replaced again by data.message when data is an object that
                        // carries one.
                        String message = "网络请求失败";
                        JSONObject jsonResponse = new JSONObject(jsonResponseStr);
                        jsonResponse.get("code");
                        // A reply without an integer code throws JSONException and is reported as
                        // a failure by the catch below.
                        int code = jsonResponse.getInt("code");
                        if (jsonResponse.has("message")) {
                            message = jsonResponse.getString("message");
                        }
                        JSONObject jsonData = null;
                        if (jsonResponse.has("data")) {
                            // optJSONObject yields null when data is not an object, for example an
                            // array, which sends fmBaseData URLs to the general branch.
                            jsonData = jsonResponse.optJSONObject("data");
                            if (jsonData != null && jsonData.has("message"))
                                message = jsonData.getString("message");
                        }
                        // Both 200 and 0 count as success.
                        if (code == 200 || code == 0) {//hadler 的业务逻辑code
                            // For URLs containing fmBaseData with object data, only the data
                            // object is cached and delivered; every other success caches and
                            // delivers the whole reply text.
                            if (strUrl.contains("fmBaseData") && null != jsonData) {
                                String dataStr = jsonData.toString();
                                if (isNeedSave) {
                                    JsonDBProxy jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(strUrl));
                                    if (null != jsonDBProxy) {
                                        if (strUrl.contains("baseData/getRegionTree")) {
                                            Log.d("baseData/getRegionTree", "baseData/getRegionTree=1==" + jsonData.toString());
                                        }
                                        // The entry is saved under the same URL key and parameters
                                        // that the cache-aware request reads back.
                                        jsonDBProxy.urlUpdataAndSaveCacheByKey(LongForDBContext.urlGetDBKey(strUrl), requestParams, jsonData.toString());
                                    }
                                }
                                httpRequestCallBack.onSuccessCallBack(dataStr);
                            } else {

                                if (isNeedSave) {
                                    JsonDBProxy jsonDBProxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(strUrl));
                                    if (null != jsonDBProxy) {
                                        if (strUrl.contains("baseData/getRegionTree")) {
                                            Log.d("baseData/getRegionTree", "baseData/getRegionTree=2==" + jsonData);
                                        }
                                        jsonDBProxy.urlUpdataAndSaveCacheByKey(LongForDBContext.urlGetDBKey(strUrl), requestParams, jsonResponseStr);
                                    }
                                }
                                httpRequestCallBack.onSuccessCallBack(jsonResponseStr);
                            }
                        } else {
                            // A login-invalid code is broadcast as a LOGIN_INVALID event carrying
                            // the message, and in that case the request callback gets no failure
                            // call.
                            if (ApiException.isLoginInvalid(code)) {
                                EventAction action = new EventAction(EventType.LOGIN_INVALID);
                                action.data1 = message;
                                EventBusManager.getInstance().post(action);
                            } else {
                                // Any other code becomes an HttpException holding the code and
                                // message.
                                HttpException httpException = new HttpException(null);
                                httpException.setErrorCode(code);
                                httpException.setErrorMsg(message);
                                httpRequestCallBack.onFailureCallBack(httpException, message);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported as a failure with a message from
                        // ErrorMessageHelper.
                        httpRequestCallBack.onFailureCallBack(null, ErrorMessageHelper.getInstance().getErrorMessage(e));
                    }
                }
            }

        });
    }

}
