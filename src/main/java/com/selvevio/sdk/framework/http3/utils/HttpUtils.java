/*
 * Static helpers that turn the request beans into OkHttp form: a query string from a parameter
 * map, and a Request.Builder pre-filled with headers.
 */
package com.selvevio.sdk.framework.http3.utils;

import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * 请求构建的工具方法
 */
public class HttpUtils {

    /**
     * 把参数拼接到url后面，如 http://host/a?k1=v1&k2=v2（已带?的url用&接上）
     */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    // Only values are URL-encoded as UTF-8; keys go in verbatim, and each value of
                    // a repeated key becomes its own pair: {k:[a b, c]} gives k=a+b&k=c.
                    sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            HttpLogger.e(e);
        }
        // Removes the & left after the last pair.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 用请求头创建Request.Builder
     */
    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        // With no headers, the builder is returned bare.
        if (headers == null || headers.headersMap.isEmpty()) return builder;
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        // headers() replaces any headers already on the builder, which is why it is applied to a
        // fresh one.
        builder.headers(headerBuilder.build());
        return builder;
    }
}
