/*
 * Keeps request headers in an insertion-ordered map keyed by exact name, and supplies default
 * Accept-Language and User-Agent values taken from the device.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 请求头，按加入顺序保存；同名的后加入者覆盖先加入者
 */
public class HttpHeaders implements Serializable {

    private static final long serialVersionUID = 1L;

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Null keys or values are dropped silently, so the map never holds nulls.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Names already present keep their position but take the incoming value; new names are
            // appended at the end.
            headersMap.putAll(headers.headersMap);
        }
    }

    /**
     * 当前系统语言，如 zh-CN,zh;q=0.8
     */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            // With no country only the language code is returned, e.g. en; the en/US locale gives
            // en-US,en;q=0.8.
            return language;
        }
        return language + "-" + country + "," + language + ";q=0.8";
    }

    /**
     * 系统的http.agent（Android上为Dalvik的UA）
     */
    public static String getUserAgent() {
        // Returns null when the property is not set.
        return System.getProperty("http.agent");
    }
}
