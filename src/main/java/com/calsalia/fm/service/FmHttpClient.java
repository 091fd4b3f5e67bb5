/*
 * Sends POST requests through a cache policy and turns the server's JSON envelope into callback
 * results. sendRequest stamps the parameters with a millisecond timestamp, wraps them in
 * RequestParams and hands them to requestWithCachePolicy. That method checks connectivity and how
 * RequestHelper classifies the URL, then answers from the RequestProcessor cache, posts, or does
 * both. doPostRequest posts through OkHttpRequest, and its response handler decrypts the body when
 * the server sends a transport token and reads code, data and message. Successful data is written
 * back to the cache when asked, and login-invalid codes go to the event bus instead of the
 * callback.
 */
package com.calsalia.fm.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.support.ProxyHandler;
import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.HttpErrorUtils;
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

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FmHttpClient extends HttpClientManager {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static FmHttpClient instance;

    /**
     * 获取工具实例
     */
    public static FmHttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                instance = new FmHttpClient();
            }
        }
        return instance;
    }


    /**
     * Returns the same timestamp string that is added as the timestamp parameter and set as the
     * request tag, so a caller can refer to this request by its tag.
     */
    public String sendRequest(String url, Map<String, String> params,
                              HttpRequestCallBack callBack) {
        Log.d("QdHttpClientAPI","url>>>>>>>>>>>>" + url + "? " + params.toString());

        // The millisecond clock as a string serves as both the timestamp parameter and the request
        // tag.
        String token = System.currentTimeMillis() + "";
        if (null != params) {
            params.put("timestamp", token);
        }
        RequestParams entity = new RequestParams();
        entity.setParams(params);
        entity.setDebugMode(BusinessConstant.DEBUG);
        // Encrypted transport is attached only outside debug mode; in debug mode the entity
        // carries no SecureTransportService.
        if (!BusinessConstant.DEBUG) {
            entity.setSecureTransportService(new SecureTransportService());
        }
        entity.setTag(token);
        // The connectivity check uses the application context, not a caller's context.
        requestWithCachePolicy(url, entity, BaseApplication.getApplication(), callBack);
        return token;
    }


    /**
     * 缓存策略
     *
     * @param url      请求链接
     * @param context  上下文
     */
    public void requestWithCachePolicy(String url, final RequestParams paramEntity, Context context, final HttpRequestCallBack callBack) {
        // Called before any branch, so every path, whether cached, failed or networked, begins
        // with onStartCallBack.
        callBack.onStartCallBack();
        // 0.获取url的请求码，以便获取相应的缓存策略
        final String md5Url = RequestHelper.md5(url);
        // 1.判断网络是否是OK的,如果不OK的话,直接取缓存
        if (!NetWorkUtils.isNetOK(context)) { // 网络不好
            // 1.0判断此请求是否需要走缓存
            if (RequestHelper.isKnownService(url) || RequestHelper.isOtherService(url)) {
                // 1.1 取缓存信息
                RequestProcessor mRequestProcessor = (RequestProcessor) ProxyHandler.getInstance().bind(RequestHelper.getProcessor(url));
                // The cache key is the MD5 of the URL; null or empty content from the processor is
                // treated as a cache miss.
                String content = mRequestProcessor.processRequest(md5Url, paramEntity, null);
                if (content != null && !TextUtils.isEmpty(content)) {
                    QdLog.e("QdHttpClientAPI", "走的缓存！");
                    callBack.onSuccessCallBack(content);
                } else {
                    // Offline with a cacheable URL but nothing stored, the request fails at once
                    // without a network attempt.
                    callBack.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            } else {
                // URLs that neither classification marks as cacheable get no offline fallback.
                callBack.onFailureCallBack(null, "网络不好,请连接网络");
            }
        } else { // 网络正常
            // 1.0已知服务
            if (RequestHelper.isKnownService(url)) {
                // 1.1 获取缓存信息
                RequestProcessor mRequestProcessor = (RequestProcessor) ProxyHandler.getInstance().bind(RequestHelper.getProcessor(url));
                // Online, a known-service URL with stored content is answered from cache, unless
                // the URL is also an other-service URL.
                String content = mRequestProcessor.processRequest(md5Url, paramEntity, null);
                if (content != null && !TextUtils.isEmpty(content)) {
                    // 1.2有缓存信息

                    if (RequestHelper.isOtherService(url)) {//两种服务都命中时仍走网络请求
                        // Passing true makes the fresh response overwrite the stored entry on
                        // success.
                        doPostRequest(url, paramEntity, true, callBack);
                    } else {
                        //否则直接返回缓存
                        QdLog.e("QdHttpClientAPI", "网络好的情况下走的缓存！");
                        callBack.onSuccessCallBack(content);
                    }
                } else {
                    // 1.1无缓存信息,进行网络请求
                    doPostRequest(url, paramEntity, true, callBack);
                }
            } else { // url不是已知的服务
                // 1.0判断此请求是否需要走缓存
                if (RequestHelper.isOtherService(url)) {
                    // 1.1 取缓存信息

                    RequestProcessor mRequestProcessor = (RequestProcessor) ProxyHandler.getInstance().bind(RequestHelper.getProcessor(url));
                    String content = mRequestProcessor.processRequest(md5Url, paramEntity, null);
                    if (content != null && !TextUtils.isEmpty(content)) {
                        // For other-service URLs any cached copy is delivered first through
                        // onCacheCallBack, and the network request below still follows. The same
                        // callback can therefore get a cached result and then a success or failure
                        // for one call.
                        callBack.onCacheCallBack(content);
                    }
                    doPostRequest(url, paramEntity, true, callBack);
                } else {
                    // 1.1 不走缓存，进行网络请求
                    doPostRequest(url, paramEntity, false, callBack);
                }
            }
        }
    }


    /**
     * post 请求
     *
     * @param url            请求路径
     * @param params         请求参数
     * @param isResponseSave 是否要缓存数据
     */
    public void doPostRequest(String url, final RequestParams params, final boolean isResponseSave, final HttpRequestCallBack callback) {
        // A second RequestParams for the cache write, holding the cache time, a shallow copy of
        // the parameter map, the debug mode and the tag, but no secure transport service; the
        // request itself is built from the original params.
        final RequestParams paramEntity = new RequestParams();
        paramEntity.setCacheTime(params.getCacheTime());
        Map<String, String> newParams = new HashMap<>();
        newParams.putAll(params.getParams());
        paramEntity.setParams(newParams);
        paramEntity.setDebugMode(params.isDebugMode());
        paramEntity.setTag(params.getTag());
        OkHttpRequest.Builder mOkHttpRequest = new OkHttpRequest.Builder()
                .url(url)
                .params(params.getParams())
                .tag(params.getTag()).addSecureTransport(params.getSecureTransportService());
        // 区分请求来源
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            // The origin header is added only when an origin id is configured; an empty id sends
            // no header.
            mOkHttpRequest.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }
        // 线上saas会话id
        String onLIneSaasIdKey = UserInfoUtils.getInstance().getSaasIdOnline();
        // Sent only when the user record holds a non-empty online session id.
        if (!TextUtils.isEmpty(onLIneSaasIdKey)) {
            mOkHttpRequest.addHeader("saas_sessionId_online", onLIneSaasIdKey);
        }

        mOkHttpRequest.post(new OkResultCallback() {
            @Override
            public void onResponse(Response response, Object respContent) {
                // The raw result is cast to a String body and passed to handleResponse for
                // decryption and envelope parsing.
                handleResponse(response, (String) respContent);

            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (callback != null) {
                    // Progress arrives as a fraction, is scaled to a total of 100 and truncated;
                    // 0.427 reports 42 of 100.
                    callback.onLoadingCallBack(100L, (long) (100 * progress), true);
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                QdLog.d("QdHttpClientAPI", "doPostRequest.onError>>>" + e.getMessage());
                // Transport errors never touch the cache; the message text comes from
                // HttpErrorUtils for the exception.
                if (callback != null)
                    callback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
            }

            public void handleResponse(Response response, String respContent) {
                // With no callback nothing is parsed, so the cache is not written either.
                if (callback != null) {
                    // When the transport-security-token header is present, the request's
                    // SecureTransportService decodes it into a key and decrypts the body with that
                    // key; if decryption throws, the body is kept as received.
                    String secretKey = response.header("transport-security-token");
                    if (null != secretKey) {
                        secretKey = params.getSecureTransportService().decodeSecretkey(secretKey);
                        try {
                            respContent = params.getSecureTransportService().decodeContent(respContent, secretKey);
                        } catch (Exception e) {
                        }
                    }
                    GjCommonLogFilter.getInstance().printLog(url, params.getParams(), respContent);
                    QdLog.d("QdHttpClientAPI", "doPostRequest.onResponse>>>" + url + " " + respContent);
                    try {
                        // Expects a JSON object with an integer code. A missing or non-integer
                        // code, or a body that is not a JSON object, throws JSONException and ends
                        // in the failure callback at the bottom.
                        JSONObject obj = new JSONObject(respContent);
                        String message = "网络请求失败";
                        int code = obj.getInt("code");
                        JSONObject data = null;
                        // The message comes from data.message when a data key exists, and from the
                        // top-level message only when there is no data key. With code 500, an
                        // empty data object and a top-level message x, the default text is kept;
                        // without the data key, x is used.
                        if (obj.has("data")) {
                            // optJSONObject gives null when data is not a JSON object, for example
                            // an array. A success then returns an empty string and skips the cache
                            // write.
                            data = obj.optJSONObject("data");
                            if (data != null && data.has("message")) {
                                message = data.getString("message");
                            }
                        } else if (obj.has("message")) {
                            message = obj.getString("message");
                        }
                        // Both 200 and 0 count as success.
                        if (code == 200 || code == 0) {
                            // 缓存操作
                            if (isResponseSave) {
                                // A cache write needs isResponseSave, a processor for the URL and
                                // a data object. The key is the MD5 of the URL, as on the read
                                // path, and is stored together with the copied parameters.
                                RequestProcessor mRequestProcessor = (RequestProcessor) ProxyHandler.getInstance().bind(RequestHelper.getProcessor(url));
                                if (mRequestProcessor != null && data != null) {
                                    String judge = JSON.toJSONString(paramEntity);
                                    Log.e("groupdao", "paramEntity的值=-=====" + judge);
                                    mRequestProcessor.processResult(RequestHelper.md5(url),
                                            paramEntity, data.toString());
                                }
                            }
                            callback.onSuccessCallBack(data == null ? "" : data.toString());
                        } else {
                            // Login-invalid codes post a LOGIN_INVALID event carrying the message
                            // and do not call the failure callback, so the caller gets no final
                            // result for this request.
                            if (ApiException.isLoginInvalid(code)) {
                                EventAction mEventAction = new EventAction(EventType.LOGIN_INVALID);
                                mEventAction.data1 = message;
                                EventBusManager.getInstance().post(mEventAction);
                            } else {
                                // Other codes become an HttpException holding the server code and
                                // the chosen message.
                                HttpException httpException = new HttpException(null);
                                httpException.setErrorCode(code);
                                httpException.setErrorMsg(message);
                                callback.onFailureCallBack(httpException, message);
                            }
                        }
                    } catch (JSONException e) {
                        callback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                    }
                }
            }
        });


    }


}
