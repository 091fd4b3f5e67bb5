/*
 * Runs one http3 request described by a BaseRequest and reports to a QDAbsCallback. In
 * FIRST_CACHE_THEN_REQUEST or IF_NONE_CACHE_REQUEST mode, cached text is parsed and delivered
 * before any request, and IF_NONE_CACHE_REQUEST stops there on a hit. Otherwise sendRequest builds
 * the OkHttp call, registers it with QDHttpClient under its tag and enqueues it, retrying failures
 * up to the configured count. Parsing happens on the OkHttp thread. A cancel set before delivery
 * suppresses the success and error callbacks. Cache reads and writes share one key: the configured
 * key, or else the URL with its parameters.
 */
package com.selvevio.sdk.framework.http3.call;

import android.text.TextUtils;

import com.selvevio.sdk.framework.cache.ACache;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.code.QDHttpCodeManager;
import com.selvevio.sdk.framework.http3.exception.HttpException;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.RequestSettings;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次http3请求：按设置的缓存模式读写缓存，在后台线程发请求并用回调解析，
 * 结果（onBefore、onCacheSuccess、onSuccess/onError、onAfter）回到主线程，每一步先交给回调的拦截器。
 * 解析出的业务失败（code不是0/200）仍走onSuccess，由isSuccess()区分；网络异常和http错误走onError。
 */
public class CacheCall<T> implements Call<T> {

    private final BaseRequest baseRequest;
    /**
     * volatile because cancel can run on another thread while the retry path swaps in a cloned
     * call.
     */
    private volatile okhttp3.Call rawCall;
    /**
     * Written by cancel from any thread and read on the main thread by deliverSuccess and
     * deliverError.
     */
    private volatile boolean canceled;
    private boolean executed;

    public CacheCall(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    @Override
    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    @Override
    public void execute(final QDAbsCallback<T> callback) {
        executed = true;
        final RequestSettings settings = baseRequest.getSettings();
        final CacheMode cacheMode = settings.getCacheMode();
        final String cacheKey = cacheKey(settings);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // If the interceptor consumes the before step, nothing else runs: no cache read,
                // no request and no onAfter.
                if (callback.getInterceptor().onInterceptorBefore(baseRequest)) return;
                callback.onBefore(baseRequest);
                if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    // No network error is passed, so a cache miss here reports no onCacheError and
                    // simply falls through to the request.
                    boolean hit = deliverCache(callback, cacheKey, null);
                    // In FIRST_CACHE_THEN_REQUEST the request is still sent after a hit, so the
                    // callback can receive cached data and then fresh data.
                    if (hit && cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        finish(callback, null, null);
                        return;
                    }
                }
                sendRequest(callback, settings, cacheMode, cacheKey);
            }
        });
    }

    private void sendRequest(final QDAbsCallback<T> callback, final RequestSettings settings,
                             final CacheMode cacheMode, final String cacheKey) {
        final Request request;
        try {
            // A failure to build the request goes through deliverError with http code 0, so
            // QDHttpCodeManager chooses the code and message.
            request = baseRequest.buildRequest();
        } catch (Exception e) {
            deliverError(callback, e, 0, cacheMode, cacheKey);
            return;
        }
        rawCall = client(settings).newCall(request);
        QDHttpClient.getInstance().addCall(rawCall, settings.getTag());
        // Covers a cancel that arrived before rawCall existed; until it is assigned, cancel() only
        // sets the flag.
        if (canceled) rawCall.cancel();
        rawCall.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Example: with a retry count of 2, the first and second failures each enqueue a
                // clone, and the third failure is delivered, making three attempts in all. A
                // canceled call is never retried.
                if (!call.isCanceled() && retried < settings.getRetryCount()) {
                    retried++;
                    // An OkHttp call can run only once, so each retry enqueues a clone. The same
                    // Callback instance is reused, which keeps the retried counter across
                    // attempts.
                    rawCall = call.clone();
                    QDHttpClient.getInstance().addCall(rawCall, settings.getTag());
                    rawCall.enqueue(this);
                } else {
                    QDHttpClient.getInstance().removeCall(call);
                    deliverError(callback, e, 0, cacheMode, cacheKey);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                QDHttpClient.getInstance().removeCall(call);
                // Error statuses skip parsing and reach deliverError with the real status code, so
                // the cache fallback can still apply.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, new IOException("HTTP " + response.code()), response.code(), cacheMode, cacheKey);
                    return;
                }
                final QDResponse<T> qdResponse = new QDResponse<>(call, response);
                qdResponse.setBaseRequest(baseRequest);
                try {
                    // When the interceptor returns true, the response is left unconverted and is
                    // then cached and delivered as it is.
                    QDResponse<T> converted = callback.getInterceptor().interceptorConvertSuccess(qdResponse)
                            ? qdResponse : callback.convertSuccess(qdResponse);
                    // Runs on the OkHttp thread after parsing, so only responses that the callback
                    // parsed as a business success reach the cache.
                    saveCache(converted, cacheMode, cacheKey, settings.getCacheTime());
                    deliverSuccess(callback, converted);
                } catch (final Exception e) {
                    HttpLogger.e(e);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!callback.getInterceptor().onInterceptorparseError(rawCall, e)) {
                                callback.parseError(rawCall, e);
                            }
                        }
                    });
                    // No cache mode is passed, so a parse failure never falls back to the cache.
                    // Both Runnables go to the same Handler in order, so parseError runs before
                    // onError.
                    deliverError(callback, e, 0, null, null);
                }
            }
        });
    }

    private OkHttpClient client(RequestSettings settings) {
        OkHttpClient client = QDHttpClient.getInstance().getOkHttpClient();
        // When no per-request timeout is positive, the shared client is used as is. Otherwise
        // newBuilder derives a client that shares its connection pool and dispatcher and overrides
        // only the timeouts that are set.
        if (settings.getReadTimeOut() <= 0 && settings.getWriteTimeOut() <= 0 && settings.getConnectTimeout() <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (settings.getReadTimeOut() > 0)
            builder.readTimeout(settings.getReadTimeOut(), java.util.concurrent.TimeUnit.MILLISECONDS);
        if (settings.getWriteTimeOut() > 0)
            builder.writeTimeout(settings.getWriteTimeOut(), java.util.concurrent.TimeUnit.MILLISECONDS);
        if (settings.getConnectTimeout() > 0)
            builder.connectTimeout(settings.getConnectTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private String cacheKey(RequestSettings settings) {
        if (!TextUtils.isEmpty(settings.getCacheKey())) return settings.getCacheKey();
        // Without an explicit key, the key is the URL combined with its URL parameters, so the
        // same URL with different parameters gets a separate entry.
        return HttpUtils.createUrlFromParams(baseRequest.getUrl(), baseRequest.getParams().urlParamsMap);
    }

    /**
     * 成功且业务成功的响应按原文写入缓存（缓存时间毫秒换成秒）
     */
    private void saveCache(QDResponse<T> response, CacheMode cacheMode, String cacheKey, long cacheTime) {
        if (cacheMode == null || cacheMode == CacheMode.NO_CACHE) return;
        ACache cache = QDHttpClient.getInstance().getCache();
        // Nothing is cached when there is no context, no raw text, or when isSuccess reports a
        // business failure.
        if (cache == null || response.getNoParserJson() == null || !response.isSuccess()) return;
        if (cacheTime > 0) {
            // Example: a cacheTime of 90500 ms is stored as 90 seconds, and anything under 1000 ms
            // is raised to 1 second instead of truncating to 0. A cacheTime of 0 or less is stored
            // with no expiry.
            cache.put(cacheKey, response.getNoParserJson(), (int) Math.max(1, cacheTime / 1000));
        } else {
            cache.put(cacheKey, response.getNoParserJson());
        }
    }

    /**
     * 把缓存的原文当作一次响应交给回调解析，再回调onCacheSuccess。返回是否有缓存。
     */
    private boolean deliverCache(QDAbsCallback<T> callback, String cacheKey, Exception networkError) {
        ACache cache = QDHttpClient.getInstance().getCache();
        String cached = cache == null ? null : cache.getAsString(cacheKey);
        // An empty cached string counts as a miss, just like a missing or expired one.
        if (TextUtils.isEmpty(cached)) {
            // onCacheError is reported only when the cache is read after a network failure; a miss
            // before the request stays silent.
            if (networkError != null && !callback.getInterceptor().onInterceptorCacheError(rawCall, networkError)) {
                callback.onCacheError(rawCall, networkError);
            }
            return false;
        }
        // A synthetic 200 response around the cached text lets the same convertSuccess that parses
        // network responses parse the cache.
        Request request = new Request.Builder().url(baseRequest.getUrl()).build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), cached)).build();
        // rawCall is still null here when the cache is read before the request has been sent.
        QDResponse<T> qdResponse = new QDResponse<>(rawCall, response);
        qdResponse.setBaseRequest(baseRequest);
        try {
            qdResponse = callback.convertSuccess(qdResponse);
        } catch (Exception e) {
            if (!callback.getInterceptor().onInterceptorCacheError(rawCall, e)) callback.onCacheError(rawCall, e);
            return false;
        }
        if (!callback.getInterceptor().onInterceptorCacheSuccess(qdResponse)) {
            callback.onCacheSuccess(qdResponse.getData(), rawCall);
        }
        return true;
    }

    private void deliverSuccess(final QDAbsCallback<T> callback, final QDResponse<T> response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A cancel suppresses both onSuccess and onAfter, so a canceled call ends with no
                // final callback.
                if (canceled) return;
                if (!callback.getInterceptor().onInterceptorSuccess(response)) {
                    callback.onSuccess(response);
                }
                finish(callback, response, null);
            }
        });
    }

    /**
     * 网络失败时，REQUEST_FAILED_READ_CACHE和DEFAULT模式改用缓存；否则按异常类型或http状态码回调onError
     */
    private void deliverError(final QDAbsCallback<T> callback, final Exception e, final int httpCode,
                              final CacheMode cacheMode, final String cacheKey) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (canceled) return;
                // In DEFAULT and REQUEST_FAILED_READ_CACHE modes a failure falls back to cached
                // text. If that cache is delivered, onAfter gets no response and no error, as if
                // the call had finished normally.
                if ((cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE || cacheMode == CacheMode.DEFAULT)
                        && deliverCache(callback, cacheKey, e)) {
                    finish(callback, null, null);
                    return;
                }
                HttpException httpException = QDHttpCodeManager.getInstance().getHttpErrorExcepton(e);
                // A real HTTP status takes precedence over the code derived from the exception.
                int code = httpCode != 0 ? httpCode : httpException.getErrorCode();
                QDResponseError error = new QDResponseError(code, httpException.getErrorMsg());
                if (!callback.getInterceptor().onInterceptorError(error, error.getMsg())) {
                    callback.onError(error, error.getMsg());
                }
                finish(callback, null, e);
            }
        });
    }

    private void finish(QDAbsCallback<T> callback, QDResponse<T> response, Exception e) {
        if (!callback.getInterceptor().onInterceptorAfter(response, e)) {
            callback.onAfter(response, e);
        }
    }

    private void runOnMain(Runnable runnable) {
        QDHttpClient.getInstance().getDelivery().post(runnable);
    }

    /**
     * 同步执行，返回原文
     */
    @Override
    public QDResponse<String> execute() throws Exception {
        // Blocks the calling thread. It skips the cache, retries, interceptors and tag
        // registration, and returns the body text whatever the status code.
        executed = true;
        rawCall = client(baseRequest.getSettings()).newCall(baseRequest.buildRequest());
        Response response = rawCall.execute();
        QDResponse<String> qdResponse = new QDResponse<>(rawCall, response);
        qdResponse.setBaseRequest(baseRequest);
        qdResponse.setData(response.body() == null ? "" : response.body().string());
        return qdResponse;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        // The clone shares the BaseRequest but starts not canceled and not executed, so it can be
        // run again.
        return new CacheCall<>(baseRequest);
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        // If rawCall is not yet assigned, only the flag is set; sendRequest checks the flag right
        // after creating the call.
        if (rawCall != null) rawCall.cancel();
    }
}
