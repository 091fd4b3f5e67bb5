/*
 * Holds process-wide state for http3 requests. This includes one OkHttpClient with 60-second
 * timeouts, a main-thread Handler for callbacks, the application context, a response cache, and
 * the defaults for cache mode, cache time, retry count and common headers. CacheCall registers
 * each OkHttp call here with its tag, so cancelTag can cancel every call that shares a tag. init
 * must run before getCache: without a context getCache returns null, and CacheCall then skips all
 * caching.
 */
package com.selvevio.sdk.framework.http3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.cache.ACache;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * http3的入口：全局的OkHttpClient、主线程分发、缓存与默认设置；按tag取消请求。
 * 由Application在启动时init。
 */
public class QDHttpClient {

    /**
     * In milliseconds: 60 * 1000 is 60 seconds.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;

    private static Context context;
    private static volatile QDHttpClient instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Map<Call, Object> runningCalls = new ConcurrentHashMap<>();
    private CacheMode cacheMode;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
     */
    private long cacheTime = 24 * 60 * 60 * 1000;
    private int retryCount;
    private HttpHeaders commonHeaders;

    private QDHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static void init(Context app) {
        // Keeps the application context when one is available, so the static field does not hold
        // on to an Activity.
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    public static Context getContext() {
        return context;
    }

    public static QDHttpClient getInstance() {
        if (instance == null) {
            synchronized (QDHttpClient.class) {
                if (instance == null) {
                    instance = new QDHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送post请求：QDHttpClient.post(request).execute(callback)
     */
    public static PostRequest post(PostRequest request) {
        // Returns the request unchanged; it only lets callers write
        // QDHttpClient.post(request).execute(callback).
        return request;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /**
     * 请求结果的缓存，放在应用缓存目录的QDHttpCache下
     */
    public ACache getCache() {
        // Returns null until init has supplied a context.
        return context == null ? null : ACache.get(context, "QDHttpCache");
    }

    /**
     * 登记正在进行的请求及其设置里的tag，供cancelTag使用
     */
    public void addCall(Call call, Object tag) {
        // A call registered without a tag is stored with itself as its value, so only passing that
        // same call object to cancelTag can match it.
        runningCalls.put(call, tag == null ? call : tag);
    }

    public void removeCall(Call call) {
        runningCalls.remove(call);
    }

    /**
     * 取消tag相同的所有请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // Removing entries during this loop is allowed because ConcurrentHashMap iterators do not
        // throw ConcurrentModificationException.
        for (Map.Entry<Call, Object> entry : runningCalls.entrySet()) {
            if (tag.equals(entry.getValue())) {
                entry.getKey().cancel();
                runningCalls.remove(entry.getKey());
            }
        }
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }
}
