/*
 * Static helpers for choosing between cached and server data and for building cache keys. As
 * written, getDao returns null and both choice methods return false, so every check points to the
 * server; getParamsValue pulls one field out of a request's JSON body.
 */
package com.calsalia.quality.cache.beans;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {
    public static JsonDBProxy getDao(String pack) {
        return null;
    }


    /**
     * 用接口路径
     *
     * @return 当前始终为 false，使用服务端
     */
    public static boolean isGetDataFromCacheorHttp(String urlKey) {
        return false;
    }

    /**
     * 同时用服务端 和 本地的接口路径
     *
     * @return 当前始终为 false，使用服务端
     */

    public static boolean isGetDataFromCacheAndHttp(String urlKey) {
        return false;
    }

    /**
     * 缓存key值
     */
    public static String urlGetDBKey(String url) {
        return Md5Util.md5(url);
    }

    /**
     * key值 处理
     */
    public static String getParamsValue(RequestParams json, String key) {
        Object object = JSON.parse(json.getParams().get("body"));
        // The "body" parameter must parse to a JSON object; a JSON array or a bare value fails
        // this Map cast with ClassCastException.
        Object value = ((Map) object).get(key);
        if (value == null) {
            return null;
        } else {
            return value.toString();
        }
    }

}
