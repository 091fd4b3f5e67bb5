/*
 * Turns a request object into a JSON string with fastjson, for use as a request's body parameter.
 */
package com.taldabex.paylevyfee.session;

import com.alibaba.fastjson.JSON;

/**
 * The "body" parameter of the fee service's requests: the request object as JSON.
 */
public class BodyEncoder {

    public static String encode(Object body) {
        return JSON.toJSONString(body);
    }
}
