/*
 * Turns any object into JSON text using fastjson's default settings.
 */
package com.taldabex.paylevyfee.util;

import com.alibaba.fastjson.JSON;

/**
 * Request parameters as JSON text.
 */
public class JsonUtil {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
