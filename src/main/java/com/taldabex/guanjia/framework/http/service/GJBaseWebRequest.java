/*
 * Builds the JSON request body shared by the app's web calls: a parameter map gets an "appDevice"
 * entry holding platform, app name, device model, OS release and app version, and is then
 * serialized with fastjson. getDefaultAssemblyBodyParam wraps a body with only device info under
 * the key "body", which is what GJUploadManager sends with uploads.
 */
package com.taldabex.guanjia.framework.http.service;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求WEB接口基类
 */
public class GJBaseWebRequest {
    protected static final String PARAM_KEY_BODY = "body";

    /**
     * 组装http请求BODY参数，附加设备信息后转为JSON
     *
     * @param params 请求参数，可为null
     * @return JSON字符串
     */
    protected String assemblyBodyParam(Map<String, Object> params) {
        // A null map is replaced by an empty one; a non-null map is changed in place, and an
        // existing appDevice entry is overwritten.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("appDevice", getDeviceMap());
        String bodyParam = JSON.toJSONString(params);
        return bodyParam;
    }

    /**
     * 获取设备信息参数集合
     *
     * @return 设备信息
     */
    public static final Map<String, Object> getDeviceMap() {
        String qdPlatform = "android";
        String qdAppName = "guanjia";
        String qdDevice = Build.MODEL;
        String qdOSVersion = Build.VERSION.RELEASE;
        // The version name is read through the application context on each call, so GJApplication
        // must already be set up.
        String qdVersion = PackageUtil.getVersionName(GJApplication.getContext());
        Map<String, Object> paramsCommon = new HashMap<String, Object>();
        paramsCommon.put("qdDevice", qdDevice);
        paramsCommon.put("qdPlatform", qdPlatform);
        paramsCommon.put("qdAppName", qdAppName);
        paramsCommon.put("qdVersion", qdVersion);
        paramsCommon.put("OSVersion", qdOSVersion);
        return paramsCommon;
    }

    /**
     * 获取默认的组装请求参数
     */
    public Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> bodyParams = new HashMap<String, String>();
        // The result has the shape {"body": "{\"appDevice\":{...}}"}, with the JSON nested as a
        // string value.
        bodyParams.put(PARAM_KEY_BODY, assemblyBodyParam(new HashMap<String, Object>()));
        return bodyParams;
    }
}
