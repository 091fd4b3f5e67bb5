/*
 * Serializes caller parameters to JSON after adding the device JSON parsed back into an object, so
 * the device fields nest as an object rather than as a quoted string.
 */
package com.taldabex.guanjia.framework.http.body;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.http.device.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * The "body" parameter of the host's requests: the fields as JSON, with the device fields under
 * "appDevice".
 */
public class RequestBodyBuilder {

    public static String build(Map<String, Object> params) {
        // The caller's own map is written to, not copied: after the call it holds "appDevice",
        // which replaces any earlier entry.
        Map<String, Object> body = params == null ? new HashMap<String, Object>() : params;
        body.put("appDevice", JSON.parseObject(DeviceInfo2.getAppDevice()));
        return JSON.toJSONString(body);
    }
}
