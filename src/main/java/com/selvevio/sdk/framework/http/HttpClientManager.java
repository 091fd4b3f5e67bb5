/*
 * Wraps OkHttpRequest builders into GET and POST helpers for subclasses, in two callback styles.
 * The OkResultCallback overloads pass start, progress, error and response events through
 * unchanged. The HttpRequestCallBack overloads turn progress into a count out of 100 and send
 * errors through onErrorCallBackHandle. For POST they also decode the body when the response
 * carries a transport-security-token header. doCachePostRequest adds a response cache keyed by the
 * MD5 of the URL with its params: it serves the cached text at start and on failure, and rewrites
 * the entry when fresh data differs.
 */
package com.selvevio.sdk.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.manager.QdHttpCodeManager;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.Md5Util;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp网络层封装。
 *
 */
public class HttpClientManager {

    /**
     * get请求通用接口(Ok框架)
     *
     * @param url
     * @param params
     * @param okResultCallback
     */
    protected void doGetRequest(String url, RequestParams params, final OkResultCallback okResultCallback) {
        // Params and tag are both read from the RequestParams, so it must not be null. No secure
        // transport service is attached to GET requests.
        new OkHttpRequest.Builder()
                .url(url)
                .params(params.getParams())
                .tag(params.getTag())
                .get(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        // The wrapper's own handling runs first, then the same Request is passed
                        // to the caller's callback.
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The wrapper's super method is not called here; the request and exception
                        // go straight to the caller.
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        // The caller's callback runs before the body is logged as JSON.
                        okResultCallback.onResponse(response, result);
                        //打印返回数据
                        LogUtil.json(result);
                    }
                });
    }

    /**
     * post请求通用接口(Ok框架)
     *
     * @param url
     * @param params
     * @param okResultCallback
     */
    protected void doPostRequest(String url, RequestParams params, final OkResultCallback okResultCallback) {
        // Built the same way as the GET version, plus the params' secure transport service. The
        // body reaches the caller exactly as received, with no header-based decoding in this
        // overload.
        new OkHttpRequest.Builder()
                .url(url)
                .params(params.getParams())
                .tag(params.getTag())
                .addSecureTransport(params.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        okResultCallback.onResponse(response, result);
                        LogUtil.json(result);
                    }
                });
    }

    /**
     * get请求通用接口
     *
     * @param url
     * @param params
     * @param httpRequestCallback
     */
    protected void doGetRequest(String url, RequestParams params, final HttpRequestCallBack httpRequestCallback) {
        //创建OkHttpRequest对象
        new OkHttpRequest.Builder()
                .url(url)
                .params(params.getParams())
                .tag(params.getTag())
                .get(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        // A null callback does not stop the request from being sent; every event
                        // is then dropped silently.
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            // Progress arrives as a fraction and is scaled to a total of 100,
                            // truncated by the long cast; for example, 0.375 becomes 37 of 100.
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            // The raw exception is not passed on directly but converted through
                            // onErrorCallBackHandle.
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            // The body is logged only when a callback exists to receive it.
                            httpRequestCallback.onSuccessCallBack(result);
                            //打印返回数据
                            LogUtil.json(result);
                        }
                    }
                });
    }

    /**
     * post请求通用接口
     *
     * @param url
     * @param paramEntity
     * @param httpRequestCallback
     */
    protected void doPostRequest(String url, final RequestParams paramEntity, final HttpRequestCallBack httpRequestCallback) {
        LogUtil.d("paramEntity  :  " + paramEntity.getParams() + "=getSecureTransportService==" + paramEntity.getSecureTransportService());
        //创建OkHttpRequest对象
        new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            // The header value is first turned into a key by the params' secure
                            // transport service, and that key then decodes the body. The caller
                            // gets only the decoded text.
                            String secretKey = response.header("transport-security-token");
                            if (secretKey != null) {
                                try {
                                    secretKey = paramEntity.getSecureTransportService().decodeSecretkey(secretKey);
                                    result = paramEntity.getSecureTransportService().decodeContent(result, secretKey);
                                    LogUtil.d("request result  :  " + result);
                                    httpRequestCallback.onSuccessCallBack(result);
                                } catch (Exception e) {
                                    // Any exception while decoding, including one caused by the
                                    // params having no service, is reported as a failure and not
                                    // as success.
                                    e.printStackTrace();
                                    onErrorCallBackHandle(e, httpRequestCallback);
                                }
                            } else {
                                // Without the header, the body is passed through undecoded.
                                httpRequestCallback.onSuccessCallBack(result);
                            }
                        }
                    }
                });
    }

    /**
     * post请求通用接口
     *
     * @param url
     * @param paramEntity
     * @param context
     * @param httpRequestCallback
     */
    protected void doCachePostRequest(String url, final RequestParams paramEntity,
                                      Context context, final HttpRequestCallBack httpRequestCallback) {
        // The key is the MD5 of the URL built GET-style from the params, so POSTs to the same URL
        // with equal params share one cache entry.
        final String httpKey = Md5Util.md5(OkHttpClientManager.getInstance().getHttpUrlForGet(paramEntity.getParams(), url));
        // Read once before the request is sent, and every later check compares against this
        // snapshot rather than the live cache. A null or empty string counts as no cache.
        final String requestString = OkHttpClientManager.getInstance().getRequestCache(context).getAsString(httpKey);
        //创建OkHttpRequest对象
        new OkHttpRequest.Builder()
                .url(url)
                .tag(paramEntity.getTag())
                .params(paramEntity.getParams())
                .addSecureTransport(paramEntity.getSecureTransportService())  //设置数据加密接口
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        // A cached copy, when present, reaches onCacheCallBack before
                        // onStartCallBack.
                        if (httpRequestCallback != null && !TextUtils.isEmpty(requestString)) {
                            httpRequestCallback.onCacheCallBack(requestString);
                        }
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error a cached copy is delivered as a success, so the
                        // caller sees no failure. The error path runs only when there is no cache.
                        if (httpRequestCallback != null && !TextUtils.isEmpty(requestString)) {
                            httpRequestCallback.onSuccessCallBack(requestString);
                        } else if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            // The raw body is logged here, so it is still encoded when the header
                            // is present.
                            LogUtil.json(result);
                            String secretKey = response.header("transport-security-token");
                            if (secretKey != null) {
                                try {
                                    secretKey = paramEntity.getSecureTransportService().decodeSecretkey(secretKey);
                                    result = paramEntity.getSecureTransportService().decodeContent(result, secretKey);
                                    httpRequestCallback.onSuccessCallBack(result);
                                    // The entry is written only when there was no cache or the new
                                    // text differs from the snapshot. A cacheTime of -1 stores
                                    // without a time argument; any other value is passed as the
                                    // storage time.
                                    if (TextUtils.isEmpty(requestString)) {
                                        if (paramEntity.getCacheTime() == -1) {
                                            OkHttpClientManager
                                                    .getInstance()
                                                    .getRequestCache(context)
                                                    .put(httpKey, result);
                                        } else {
                                            OkHttpClientManager.getInstance()
                                                    .getRequestCache(context)
                                                    .put(httpKey, result, paramEntity.getCacheTime());
                                        }
                                    } else {
                                        if (!requestString.equals(result)) {
                                            if (paramEntity.getCacheTime() == -1) {
                                                OkHttpClientManager.getInstance()
                                                        .getRequestCache(context)
                                                        .put(httpKey, result);
                                            } else {
                                                OkHttpClientManager.getInstance()
                                                        .getRequestCache(context)
                                                        .put(httpKey, result, paramEntity.getCacheTime());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // After a decoding failure the cache is left unchanged; the
                                    // snapshot is served as success if present, otherwise the
                                    // error is reported.
                                    if (!TextUtils.isEmpty(requestString)) {
                                        httpRequestCallback.onSuccessCallBack(requestString);
                                    } else if (httpRequestCallback != null) {
                                        onErrorCallBackHandle(e, httpRequestCallback);
                                    }
                                }
                            } else {
                                // The undecoded body follows the same rule: deliver first, then
                                // write the cache only if it was empty or differs.
                                httpRequestCallback.onSuccessCallBack(result);
                                if (TextUtils.isEmpty(requestString)) {
                                    if (paramEntity.getCacheTime() == -1) {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, result);
                                    } else {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, result, paramEntity.getCacheTime());
                                    }
                                } else {
                                    if (!requestString.equals(result)) {
                                        if (paramEntity.getCacheTime() == -1) {
                                            OkHttpClientManager.getInstance()
                                                    .getRequestCache(context).put(httpKey, result);
                                        } else {
                                            OkHttpClientManager.getInstance().getRequestCache(context)
                                                    .put(httpKey, result, paramEntity.getCacheTime());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 异常回调统一处理
     *
     * @param e
     * @param httpRequestCallback
     */
    protected void onErrorCallBackHandle(Exception e, HttpRequestCallBack httpRequestCallback) {
        //请求异常
        HttpException exception = QdHttpCodeManager.getInstance().getHttpErrorExcepton(e);
        // QdHttpCodeManager maps the raw exception into an HttpException, whose message is passed
        // alongside it. Every caller checks the callback for null first, since this method does
        // not.
        httpRequestCallback.onFailureCallBack(exception, exception.getErrorMsg());
    }

}
