/*
 * Carries the settings of one v1 request: a mutable map of form fields, a cancellation tag, a
 * debug flag, an optional secure transport service, and a cache lifetime in seconds that defaults
 * to -1. It is Serializable, but the secure transport service is transient, so a deserialized copy
 * comes back without it. Serializing succeeds only when the tag object is itself serializable.
 */
package com.selvevio.sdk.framework.http.request.bean;

import com.selvevio.sdk.framework.http.secure.ISecureTransportService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * v1请求的参数：表单字段、tag、调试模式、安全传输服务和缓存时间（秒，-1为不过期）
 */
public class RequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, String> params = new HashMap<>();
    private Object tag;
    private boolean debugMode;
    private transient ISecureTransportService secureTransportService;
    private int cacheTime = -1;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // A null map is replaced by an empty one, so put never runs against null.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public ISecureTransportService getSecureTransportService() {
        return secureTransportService;
    }

    public void setSecureTransportService(ISecureTransportService secureTransportService) {
        this.secureTransportService = secureTransportService;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public String toString() {
        // Includes only the fields and the tag; the debug flag, transport service and cache time
        // are left out.
        return "RequestParams{params=" + params + ", tag=" + tag + "}";
    }
}
