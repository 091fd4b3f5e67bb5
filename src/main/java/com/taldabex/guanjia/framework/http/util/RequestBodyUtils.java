/*
 * Serializes request parameters to JSON with a device entry taken as a map from
 * GJBaseWebRequest.getDeviceMap().
 */
package com.taldabex.guanjia.framework.http.util;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the single "body" field the host's requests post: the parameters plus the device map
 * ("appDevice"), as JSON.
 */
public class RequestBodyUtils {

    public static String build(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map, replacing any existing "appDevice"; a null map was swapped
        // for a fresh one above, so the result still holds the device entry.
        params.put("appDevice", GJBaseWebRequest.getDeviceMap());
        return JSON.toJSONString(params);
    }
}
