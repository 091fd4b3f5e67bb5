/*
 * Reads an integer "qdpCode" from a CRM answer in any of three forms and signs the user out when
 * it is non-zero. An org.json object is read with optInt. A fastjson object is read directly, and
 * any other object is first turned into one with JSON.toJSON.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.plugin.common.library.application.ApplicationProxy;

/**
 * Acts on the platform (qdp) code a CRM answer may carry: a non-zero "qdpCode" means the platform
 * refused the signed-in user, who is then signed out of the plug-in (ApplicationProxy.logOut).
 */
public class BeanUtils {
    private final Context context;

    public BeanUtils(Context context) {
        this.context = context;
    }

    /** data: a JSON object (org.json or fastjson) or a parsed bean. */
    public void handleQdpCode(Object data) {
        if (data == null) {
            return;
        }
        int qdpCode;
        if (data instanceof org.json.JSONObject) {
            // optInt gives 0 when the key is missing or the value cannot be read as a number.
            qdpCode = ((org.json.JSONObject) data).optInt("qdpCode", 0);
        } else {
            JSONObject json = data instanceof JSONObject ? (JSONObject) data : (JSONObject) JSON.toJSON(data);
            // A missing key yields null, and that counts as 0, so nothing happens.
            Integer code = json == null ? null : json.getInteger("qdpCode");
            qdpCode = code == null ? 0 : code;
        }
        if (qdpCode != 0) {
            ApplicationProxy.getSingleInstance().logOut(context);
        }
    }
}
