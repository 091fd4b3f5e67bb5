/*
 * Holds the state of one request: url, method, parameters, lazily created settings, and options
 * used only by EasyHttp. All of it is set through fluent methods that return the concrete subclass
 * R. Subclasses supply generateRequestBody and generateRequest, and buildRequest composes them.
 * The instance is handed to CacheCall or to EasyHttp.execute, and EasyHttp rewrites a relative url
 * and merges headers into it before building, so it reflects its last use.
 */
package com.selvevio.sdk.framework.http3.request;

import android.content.Context;

import com.selvevio.sdk.framework.http3.call.CacheCall;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.request.bean.HttpParams;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.CallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有请求的基类：url、参数、请求设置（请求头、缓存、加载框），
 * 以及EasyHttp链式调用的选项（缓存模式、缓存目录、超时）。
 * QDHttpClient的请求用execute(QDAbsCallback)，EasyHttp的请求用execute(CallBack)。
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    /**
     * Left for subclasses to set; BaseBodyRequest sets it to POST.
     */
    protected String method;
    protected HttpParams params = new HttpParams();
    /**
     * Created on first access by getSettings, so getHeaders, getContext and getUIView all work on
     * a fresh request.
     */
    protected RequestSettings mSettings;

    // EasyHttp选项
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * Without a cache key, EasyHttp neither reads nor writes a cache file, whatever the cache
     * mode.
     */
    protected String cacheKey;
    protected String cacheDirectoryPath;
    /**
     * True by default, so the session header from EasyHttp's common headers is kept unless this is
     * switched off.
     */
    protected boolean accessToken = true;
    /**
     * Zero or negative keeps the shared client's connect timeout; a positive value in milliseconds
     * makes EasyHttp use a derived client for this request only.
     */
    protected long connectTimeout;

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * 以新的参数替换原有的普通参数
     */
    public R params(Map<String, String> params) {
        // Only text parameters are cleared; files added through params(key, file, fileName) are
        // kept.
        this.params.urlParamsMap.clear();
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        // Repeated keys add values instead of replacing them, and null keys or values are ignored.
        params.put(key, value);
        return (R) this;
    }

    /**
     * 上传文件，fileName为空时用文件本身的名字
     */
    public R params(String key, File file, String fileName) {
        params.put(key, file, fileName);
        return (R) this;
    }

    public RequestSettings getSettings() {
        if (mSettings == null) {
            mSettings = new RequestSettings();
        }
        return mSettings;
    }

    public void setSettings(RequestSettings settings) {
        this.mSettings = settings;
    }

    public HttpHeaders getHeaders() {
        return getSettings().getHeaders();
    }

    public Context getContext() {
        return getSettings().getContext();
    }

    public IBaseView getUIView() {
        return getSettings().getUiView();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 缓存文件放在EasyHttp缓存目录下的这个子目录里
     */
    public R cacheDirectoryPath(String cacheDirectoryPath) {
        this.cacheDirectoryPath = cacheDirectoryPath;
        return (R) this;
    }

    public String getCacheDirectoryPath() {
        return cacheDirectoryPath;
    }

    /**
     * false时请求不带登录会话的公共请求头
     */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public abstract RequestBody generateRequestBody();

    public abstract Request generateRequest(RequestBody requestBody);

    /**
     * 按当前的url、参数和请求头生成okhttp的Request
     */
    public Request buildRequest() {
        // The body is built first, so headers added while building it, such as the
        // transport-security-token of BaseBodyRequest, are already in getHeaders() when
        // generateRequest runs.
        return generateRequest(generateRequestBody());
    }

    /**
     * QDHttpClient的请求：结果经callback解析后回到主线程
     */
    public <T> void execute(QDAbsCallback<T> callback) {
        new CacheCall<T>(this).execute(callback);
    }

    /**
     * EasyHttp的请求：相对url接在EasyHttp的baseUrl后面，data节点解析成回调的类型
     */
    public <T> void execute(CallBack<T> callBack) {
        // EasyHttp changes this object on the way: a relative url is made absolute and common
        // headers are merged into its headers.
        EasyHttp.getInstance().execute(this, callBack);
    }
}
