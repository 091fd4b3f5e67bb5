/*
 * Parses JSON into an instance of the given class with fastjson, returning null instead of
 * throwing when the text is malformed.
 */
package com.calsalia.property.framwork.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class JsonParser {

    public static <T> T parseObject(String json, Class<T> clazz) {
        T bean = null;
        try {
            bean = JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
