/*
 * Holds the per-request options that request builders and StringConvert read back: cache mode,
 * cache time, cache key, timeouts, retry count, tag, secure transport, debug flag, loading targets
 * and headers. The constructor takes its defaults from the QDHttpClient singleton. It first adds
 * Accept-Language and User-Agent when they are non-empty, then adds the client's common headers
 * after them. Most setters return this for chaining, but setDebugMode returns nothing and cannot
 * be chained. Request classes such as PostRequest add their own headers to the same map when they
 * build.
 */
package com.selvevio.sdk.framework.http3.request;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http.secure.ISecureTransportService;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * 请求设置
 */
public class RequestSettings {

    // 缓存模式
    private CacheMode cacheMode;
    // 缓存有效时间
    private long cacheTime = 24 * 60 * 60 * 1000;// 缺省缓存1天；
    // 缓存key
    private String cacheKey;
    // 超时
    private long readTimeOut;
    /**
     * The constructor never sets the timeouts, so readTimeOut, writeTimeOut and connectTimeout
     * stay 0 until their setters are called.
     */
    private long writeTimeOut;
    private long connectTimeout;
    // 访问重试次数
    private int retryCount;
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private Object tag;
    // 安全传输服务
    private ISecureTransportService secureTransport;
    // 是否调式模式
    private boolean debugMode;
    // 是否显示加载框
    private Context context;
    /**
     * Either this or context marks where a loading view shows. The two setShowLoading overloads
     * set them separately, so both can be set at once.
     */
    private IBaseView uiView;
    // 请求头
    protected HttpHeaders headers;

    /**
     * Each new instance reads the client singleton at construction, so later changes to the
     * client's defaults do not reach settings that already exist.
     */
    public RequestSettings() {
        headers = new HttpHeaders();
        // Cache mode is copied only when the client has one, otherwise it stays null. Cache time
        // and retry count are always copied, so the one-day field default of 24*60*60*1000 =
        // 86,400,000 ms is always replaced by the client's value.
        QDHttpClient client = QDHttpClient.getInstance();
        // 缓存模式
        if (client.getCacheMode() != null)
            setCacheMode(client.getCacheMode());
        // 缓存时间
        setCacheTime(client.getCacheTime());
        // 访问重试次数
        setRetryCount(client.getRetryCount());
        // 通用请求头
        String language = HttpHeaders.getAcceptLanguage();
        // An empty or null language adds no header at all, rather than an empty one.
        if (!TextUtils.isEmpty(language))
            headers("Accept-Language", language);
        String userAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(userAgent))
            headers("User-Agent", userAgent);
        // These are added after Accept-Language and User-Agent, so the client's common headers go
        // into the map last.
        if (client.getCommonHeaders() != null) {
            headers.put(client.getCommonHeaders());
        }
    }

    /**
     * tag
     * @param tag
     * @return
     */
    public RequestSettings setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 读超时时长
     * @param readTimeOut
     * @return
     */
    public RequestSettings setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * 写超时时长
     * @param writeTimeOut
     * @return
     */
    public RequestSettings setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }


    /**
     * 连接超时时长
     * @param connectTimeout
     * @return
     */
    public RequestSettings setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * 缓存时间
     * @param cacheTime
     * @return
     */
    public RequestSettings setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * 出错重试次数
     * @param retryCount
     * @return
     */
    public RequestSettings setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 缓存模式
     * @param cacheMode
     * @return
     */
    public RequestSettings setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * 自定义缓存key
     * @param cacheKey
     * @return
     */
    public RequestSettings setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /**
     * 设置安全传输接口
     * @param iSecureTransportService
     * @return
     */
    public RequestSettings setSecureTransport(ISecureTransportService iSecureTransportService) {
        // StringConvert uses this only when debug mode is off and a response has a
        // transport-security-token header. It must then be non-null, or decoding fails.
        this.secureTransport = iSecureTransportService;
        return this;
    }

    /**
     * 是否显示加载框
     * @param context
     * @return
     */
    public RequestSettings setShowLoading(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 是否显示加载框
     * @param uiView
     * @return
     */
    public RequestSettings setShowLoading(IBaseView uiView) {
        this.uiView = uiView;
        return this;
    }

    /**
     * Clears both loading targets at once, whichever overload set them.
     */
    public RequestSettings cancelLoading() {
        uiView = null;
        context = null;
        return this;
    }

    /**
     * 获取是否调试模式
     * @return
     */
    public boolean getDebugMode() {
        // Defaults to false, so StringConvert tries decryption unless setDebugMode(true) was
        // called.
        return this.debugMode;
    }

    /**
     * 设置调试模式
     * @param isDebugMode
     */
    public void setDebugMode(boolean isDebugMode) {
        this.debugMode = isDebugMode;
    }

    public RequestSettings headers(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public ISecureTransportService getSecureTransport() {
        return secureTransport;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public Context getContext() {
        return context;
    }

    public IBaseView getUiView() {
        return uiView;
    }

    /**
     * Returns the live map, not a copy. PostRequest and UpLoadRequest put headers straight into
     * it.
     */
    public HttpHeaders getHeaders() {
        return headers;
    }
}
