/*
 * Builds a new map of device and app identity on every call: a fixed platform and app name, the
 * handset model and OS release from Build, and the installed version name read through the
 * application context.
 */
package com.taldabex.guanjia.framework.model;

import android.os.Build;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class GJWebParamsHelper {
    public static Map<String, Object> getDeviceMap(){
        String qdPlatform = "android";
        String qdAppName = "guanjia";
        String qdDevice = Build.MODEL;
        String qdOSVersion = Build.VERSION.RELEASE;
        String qdVersion = PackageUtil.getVersionName(GJApplication.getContext());
        Map<String, Object> paramsCommon  = new HashMap<>();
        paramsCommon.put("qdDevice",qdDevice);
        paramsCommon.put("qdPlatform",qdPlatform);
        paramsCommon.put("qdAppName",qdAppName);
        paramsCommon.put("qdVersion",qdVersion);
        // This key has no qd prefix, unlike the other four.
        paramsCommon.put("OSVersion",qdOSVersion);
        return paramsCommon;
    }
}
