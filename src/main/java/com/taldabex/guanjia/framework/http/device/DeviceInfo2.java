/*
 * Puts three device fields into a small map and returns it as JSON text, which RequestBodyBuilder
 * parses back into an object.
 */
package com.taldabex.guanjia.framework.http.device;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The device fields the server asks for with some requests ("appDevice"), as the plug-in modules
 * send them: device model, platform and app version.
 */
public class DeviceInfo2 {

    /**
     * The fields as a JSON object text.
     */
    public static String getAppDevice() {
        // A capacity of 3 matches the three keys put below.
        Map<String, String> device = new HashMap<>(3);
        device.put("qdDevice", Build.DEVICE);
        device.put("qdPlatform", "android-guanjia");
        // The version name is looked up with the context that GJApplicationUtils returns.
        device.put("qdVersion", PackageUtil.getVersionName(GJApplicationUtils.getContext()));
        return JSON.toJSONString(device);
    }
}
