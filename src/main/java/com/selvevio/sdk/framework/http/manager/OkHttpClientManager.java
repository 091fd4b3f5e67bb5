/*
 * Holds the single OkHttpClient, with 30-second connect, read and write timeouts, and a
 * main-thread Handler that the v1 request code uses to run callbacks on the UI thread. It turns a
 * parameter map into a GET URL through HttpUtils and hands out the ACache kept in the RequestCache
 * folder. It cancels calls by matching each OkHttp request's tag against the dispatcher's queued
 * and running lists.
 */
package com.selvevio.sdk.framework.http.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.cache.ACache;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * v1网络层的OkHttpClient、主线程分发、请求结果缓存（ACache）和按tag取消
 */
public class OkHttpClientManager {

    private static final String REQUEST_CACHE_DIR = "RequestCache";
    /**
     * volatile, so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile OkHttpClientManager mInstance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /**
     * 参数按GET的形式拼到url上，如 http://host/a?k1=v1&k2=v2
     */
    public String getHttpUrlForGet(Map<String, String> params, String url) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are dropped from the URL rather than sent empty. Each
                // value is wrapped in a one-element list because createUrlFromParams takes
                // multi-valued parameters. LinkedHashMap keeps the caller's iteration order.
                if (entry.getValue() == null) continue;
                List<String> values = new ArrayList<>();
                values.add(entry.getValue());
                map.put(entry.getKey(), values);
            }
        }
        return HttpUtils.createUrlFromParams(url, map);
    }

    public ACache getRequestCache(Context context) {
        return ACache.get(context, REQUEST_CACHE_DIR);
    }

    /**
     * 取消tag相同的排队中和进行中的请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // Queued and running calls are kept in separate dispatcher lists, so both are scanned.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            // Matching uses tag.equals on the request's tag, so distinct tag objects that are
            // equal also match.
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
