/*
 * Helpers for a cache layer. getDao and both cache checks return fixed values (null and false).
 * urlGetDBKey maps a URL to its MD5 string. getParamsValue reads one field back from the JSON body
 * of a request.
 */
package com.calsalia.punching.cache;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {

    public static JsonDBProxy getDao(String TableName) {

        return null;
    }

    public static boolean isGetDataFromCacheorHttp(String url) {

        return false;
    }

    public static boolean isGetDataFromCacheAndHttp(String url) {

        return false;
    }

    public static String urlGetDBKey(String url) {
        String dbKey = Md5Util.md5(url);
        return dbKey;
    }

    public static String getParamsValue(RequestParams requestParams, String key) {
        Map temp = requestParams.getParams();
        // Expects the params to hold a JSON string under "body". The field is returned through
        // toString, and an absent field gives null.
        String jsonParam = (String) temp.get("body");

        Map mapTypes = (Map) JSON.parse(jsonParam);
        Object obj = mapTypes.get(key);

        if (obj == null) {
            return null;
        }
        String result = obj.toString();
        return result;
    }
}
