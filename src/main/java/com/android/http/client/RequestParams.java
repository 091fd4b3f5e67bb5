/*
 * Keeps string key/value pairs in insertion order; AsyncHttpClient reads urlParams directly to
 * build query strings or form bodies.
 */
package com.android.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request (android-async-http 1.4.6-1.4.8 API, relocated into this package):
 * sent url-encoded in the body of a POST, or appended to the URL of a GET.
 */
public class RequestParams {

    protected final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // A pair with a null key or value is silently dropped; a repeated key replaces its value
        // but keeps its first position.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Pairs are joined without encoding, so a=1 and b=x y give "a=1&b=x y".
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return result.toString();
    }
}
