/*
 * Sends the app's API requests through the shared HTTP framework, and for each Path strategy
 * decides whether to answer from the local JSON cache, the network, or both. doPostRequest(Path,
 * ...) stamps the params with a timestamp that also serves as the cancel tag, then getApiData
 * checks connectivity and strategy. It either returns cached text, calls doPostCacheRequest, which
 * stores successful bodies, or calls the plain doPostRequest. Both POST paths add optional origin
 * and session headers and decrypt the body when the server sends a transport token. They then sort
 * the JSON "code" into success, a login-expired event, or a failure carrying the server's message.
 */
package com.selvevio.plugin.common.library.net;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.cache.beans.JsonDB;
import com.selvevio.plugin.common.library.cache.beans.JsonDBProxy;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.selvevio.plugin.common.library.utils.HttpErrorUtils;
import com.selvevio.plugin.common.library.utils.QdLog;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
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

/**
 * Http网络请求API封装类--封装了请求API的选择逻辑
 *
 * @功能描述 请求接口实现以及封装
 */


public class QdHttpClientAPI extends HttpClientManager {

    private static final String TAG = "QdHttpClientAPI";
    /**
     * The shared instance returned by getInstance; it also holds the token set through
     * addUserToken.
     */
    private static QdHttpClientAPI httpUtil = null;

    /**
     * Creates the instance on the first call; later calls return the stored one.
     */
    public static QdHttpClientAPI getInstance() {
        if (httpUtil == null) {
            synchronized (HttpClientManager.class) {
                httpUtil = new QdHttpClientAPI();
            }
        }
        return httpUtil;
    }

    public String doGetRequest(String url, Map<String, String> params,
                               HttpRequestCallBack callback) {

        // The same millisecond string is sent as the "timestamp" parameter and used as the request
        // tag returned for cancelTag, so two requests started in the same millisecond share a tag.
        String tag = String.valueOf(System.currentTimeMillis());

        // The caller's map is changed in place; null params are passed on without a timestamp.
        if (params != null) {
            params.put("timestamp", tag);
        }

        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setParams(params);
        mRequestParams.setDebugMode(BusinessConstant.DEBUG);
        mRequestParams.setTag(tag);
        super.doGetRequest(url, mRequestParams, callback);
        return tag;
    }


    private static final String USERTOKEN = "userToken";
    private String mUserToken;

    /**
     * Stores the token on the shared instance and returns that instance, so the call can be
     * chained.
     */
    public QdHttpClientAPI addUserToken(String token) {
        mUserToken = token;
        return this;
    }


    /**
     * Unlike doGetRequest, params must not be null, because it is logged and written to before any
     * check; the returned timestamp tag can be passed to cancelTag.
     */
    public String doPostRequest(Path path, Map<String, String> params, HttpRequestCallBack callback) {
        QdLog.d(TAG, "url>>>>>>>>>>>>" + path.getUrl() + "? " + params.toString());
        String tag = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", tag);

        RequestParams mRequestParams = new RequestParams();
        // Only non-debug builds attach a SecureTransportService; the response handlers use it to
        // decrypt when the server returns a transport-security-token header.
        if (!BusinessConstant.DEBUG) {
            mRequestParams.setSecureTransportService(new SecureTransportService());
        }
        mRequestParams.setParams(params);
        mRequestParams.setDebugMode(BusinessConstant.DEBUG);
        mRequestParams.setTag(tag);
        // The application-wide Context is used only for the connectivity check in getApiData.
        getApiData(path, mRequestParams, ApplicationProxy.getSingleInstance().getContext(), callback);
        return tag;
    }


    /**
     * 创建基于不同请求策略的网络请求
     */
    public void getApiData(Path path, RequestParams paramEntity, Context context, HttpRequestCallBack httpCallback) {
        // onStartCallBack fires before any branch, so even a cache-only answer or an offline
        // failure is preceded by it.
        httpCallback.onStartCallBack();
        String httpKey = path.getKey();
        Path.Strategy mStrategy = path.getStrategy();
        JsonDBProxy mDao = path.getCachePath();
        // Offline, CACHE and CACHE_INTERNET deliver non-empty cached text through
        // onSuccessCallBack or fail with a no-cache message; INTERNET, and a null strategy, fail
        // with a connect-to-network message.
        if (!NetWorkUtils.isNetOK(context)) {
            if ((mStrategy == Path.Strategy.CACHE) || (mStrategy == Path.Strategy.CACHE_INTERNET)) {
                JsonDB db = JsonDB.getInstance();
                // Each lookup wraps the Path's proxy through JsonDB.newProxy and searches by the
                // cache key together with the request params.
                JsonDBProxy newProxy = (JsonDBProxy) db.newProxy(mDao);
                String cache = newProxy.urlGetCacheByKey(httpKey, paramEntity, null);
                if ((cache != null) && !TextUtils.isEmpty(cache)) {
                    httpCallback.onSuccessCallBack(cache);
                } else {
                    httpCallback.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            } else {
                httpCallback.onFailureCallBack(null, "网络不好,请连接网络");
            }
        } else if (mStrategy == Path.Strategy.CACHE_INTERNET) {
            JsonDB db = JsonDB.getInstance();
            JsonDBProxy newProxy = (JsonDBProxy) db.newProxy(mDao);
            String cache = newProxy.urlGetCacheByKey(httpKey, paramEntity, null);
            // For CACHE_INTERNET a cache hit ends the request with no network call; only a miss
            // goes to doPostCacheRequest, which fills the cache for next time.
            if ((cache != null) && !TextUtils.isEmpty(cache)) {
                httpCallback.onSuccessCallBack(cache);
            } else {
                doPostCacheRequest(path, paramEntity, context, httpCallback);
            }
        } else if (mStrategy == Path.Strategy.INTERNET) {
            JsonDB db = JsonDB.getInstance();
            JsonDBProxy newProxy = (JsonDBProxy) db.newProxy(mDao);
            String cache = newProxy.urlGetCacheByKey(httpKey, paramEntity, null);
            // For INTERNET, cached text is shown early through onCacheCallBack and the network
            // request always follows, so one call can produce both onCacheCallBack and a later
            // onSuccessCallBack or failure.
            if ((cache != null) && !TextUtils.isEmpty(cache)) {
                httpCallback.onCacheCallBack(cache);
            }
            doPostCacheRequest(path, paramEntity, context, httpCallback);
        } else {
            // Reached online for CACHE or a null strategy: a plain POST whose result is never
            // written to the cache.
            doPostRequest(path.getUrl(), paramEntity, httpCallback);
        }
    }

    /**
     * Hands the tag to the shared OkHttpClientManager; the tags made in this class are the
     * timestamp strings returned by doGetRequest and doPostRequest(Path, ...).
     */
    public void cancelTag(Object tag) {
        OkHttpClientManager.getInstance().cancelTag(tag);
    }

    /**
     * POST请求,成功后将结果写入缓存
     */
    public void doPostCacheRequest(final Path path, final RequestParams paramEntity, Context context, final HttpRequestCallBack httpRequestCallback) {

        // Taken from the Path once and captured by the callback, where it is used as the key when
        // storing a successful body.
        final String httpKey = path.getKey();

        // The RequestParams tag set by doPostRequest(Path, ...) is carried into the HTTP request
        // here, which is what lets cancelTag match it.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(path.getUrl())
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService());
        //第三方合作方来源id
        if(!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)){
            builder.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY,BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }

        //给服务端加上saas_sessionId_online request header
        String saasIdOnline = UserInfoUtils.getInstance().getSaasIdOnline();
        // A null or empty session id adds no header.
        if (!TextUtils.isEmpty(saasIdOnline)) {
            builder.addHeader("saas_sessionId_online", saasIdOnline);
        }

        builder.post(new OkResultCallback<String>() {

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (httpRequestCallback != null) {
                    // Progress is reported against a fixed total of 100 and truncated, so a
                    // progress of 0.425 becomes 42.
                    httpRequestCallback.onLoadingCallBack(100, (long) (100 * progress), true);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                QdLog.d(TAG, "doPostCacheRequest.onError>>>" + e.getMessage());
                if (httpRequestCallback != null) {
                    // Transport failures reach the caller with a null exception and only a message
                    // built by HttpErrorUtils.
                    httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }
            }

            @Override
            public void onResponse(Response response, String content) {
                JSONObject obj = null;
                if (httpRequestCallback != null) {
                    // When this header is present the body is encrypted: the token is decoded into
                    // a key and the body is decrypted with it. If decryption throws, the raw body
                    // is kept and parsed below.
                    String transportToken = response.header("transport-security-token");
                    if (transportToken != null) {
                        String transportKey = paramEntity.getSecureTransportService().decodeSecretkey(transportToken);
                        try {
                            content = paramEntity.getSecureTransportService().decodeContent(content, transportKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    QdLog.d(TAG, "doPostCacheRequest.onResponse>>>" + path.getUrl() + "? " + content);
                    try {
                        String msg = "网络请求失败";
                        obj = new JSONObject(content);
                        // "code" is required; if it is missing or not an integer, a JSONException
                        // is thrown and the handler ends in onFailureCallBack.
                        int resultInt = obj.getInt("code");

                        // data.message is preferred here, and the top-level message is used only
                        // when there is no "data" key, so
                        // {"code":500,"message":"A","data":{"message":"B"}} yields B;
                        // doPostRequest would yield A.
                        if (obj.has("data")) {
                            JSONObject mObj = obj.optJSONObject("data");
                            if (mObj != null && mObj.has("message")) {
                                msg = mObj.getString("message");
                            }
                        } else if (obj.has("message")) {
                            msg = obj.getString("message");
                        }
                        // Codes 200 and 0 both count as success. The caller is told first, and
                        // then the body is stored under httpKey and these params, where later
                        // CACHE_INTERNET or INTERNET lookups find it.
                        if (resultInt == 200 || resultInt == 0) {
                            httpRequestCallback.onSuccessCallBack(content);
                            JsonDB db = JsonDB.getInstance();
                            JsonDBProxy newProxy = (JsonDBProxy) db.newProxy(path.getCachePath());
                            newProxy.urlUpdataAndSaveCacheByKey(httpKey, paramEntity, content);
                        } else
                        if (ApiException.isLoginInvalid(resultInt)) { //会话失效或者未登录
                            EventAction eventAction = new EventAction(EventType.LOGIN_INVALID);
                            eventAction.data1=msg;
                            EventBusManager.getInstance().post(eventAction);
                        } else {
                            // Any other code is wrapped in an HttpException holding the server
                            // code and the chosen message.
                            HttpException httpException = new HttpException(null);
                            httpException.setErrorCode(resultInt);
                            httpException.setErrorMsg(msg);
                            httpRequestCallback.onFailureCallBack(httpException, msg);
                        }
                    } catch (JSONException e) {
                        // Also reached when the body, for example undecrypted or non-JSON text,
                        // cannot be parsed as a JSON object.
                        httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                    }
                }
            }
        });

    }


    /**
     * 处理网络请求
     *
     * @param url                 请求地址
     * @param paramEntity         请求参数
     * @param httpRequestCallback 回调接口
     */
    @Override
    public void doPostRequest(final String url, final RequestParams paramEntity, final HttpRequestCallBack httpRequestCallback) {


        // Builds and sends the request exactly as doPostCacheRequest does, but takes a bare URL
        // and never writes to the cache.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService());
        //第三方合作方来源id
        if(!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)){
            builder.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY,BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }

        //给服务端加上saas_sessionId_online request header
        String saasIdOnline = UserInfoUtils.getInstance().getSaasIdOnline();
        if (!TextUtils.isEmpty(saasIdOnline)) {
            builder.addHeader("saas_sessionId_online", saasIdOnline);
        }

        builder.post(new OkResultCallback<String>() {

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (httpRequestCallback != null) {
                    httpRequestCallback.onLoadingCallBack(100, (long) (100 * progress), true);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                QdLog.d(TAG, "doPostRequest.onError>>>" + e.getMessage());
                if (httpRequestCallback != null) {
                    httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }
            }

            @Override
            public void onResponse(Response response, String content) {
                JSONObject obj = null;
                if (httpRequestCallback != null) {
                    // The decryption step is the same as in doPostCacheRequest; a failed
                    // decryption leaves the raw body in content.
                    String transportToken = response.header("transport-security-token");
                    if (transportToken != null) {
                        String transportKey = paramEntity.getSecureTransportService().decodeSecretkey(transportToken);
                        try {
                            content = paramEntity.getSecureTransportService().decodeContent(content, transportKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    QdLog.d(TAG, "doPostRequest.onResponse>>>" + url + "/n" + content);
                    try {
                        int resultInt;
                        String msg = "网络请求失败";
                        obj = new JSONObject(content);
                        resultInt = obj.getInt("code");

                        // Here the top-level message always wins, and data.message is used only
                        // when there is no top-level one, so
                        // {"code":500,"message":"A","data":{"message":"B"}} yields A.
                        if (obj.has("data")) {
                            JSONObject mObj = obj.optJSONObject("data");
                            if (obj.has("message")) {
                                msg = obj.getString("message");
                            } else if (mObj != null && mObj.has("message")) {
                                msg = mObj.getString("message");
                            }
                        } else if (obj.has("message")) {
                            msg = obj.getString("message");
                        }

                        // Success only notifies the caller; nothing is stored, so later cache
                        // lookups for this URL find nothing from this call.
                        if (resultInt == 200 || resultInt == 0) {
                            httpRequestCallback.onSuccessCallBack(content);
                        } else
                        if (ApiException.isLoginInvalid(resultInt)) { //会话失效或者未登录
                            EventAction eventAction = new EventAction(EventType.LOGIN_INVALID);
                            eventAction.data1=msg;
                            EventBusManager.getInstance().post(eventAction);
                        } else {
                            // The failure carries the server code and message, matching
                            // doPostCacheRequest, so callers can tell server errors from transport
                            // errors, which have a null exception.
                            HttpException httpException = new HttpException(null);
                            httpException.setErrorCode(resultInt);
                            httpException.setErrorMsg(msg);
                            httpRequestCallback.onFailureCallBack(httpException, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                    }

                }
            }
        });

    }


}
