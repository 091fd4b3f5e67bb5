/*
 * Builds the shared JSON body that the elevator request classes send. buildRequestBody takes a
 * caller's map and adds the signed-in user's id, name, organ id and token from LoginInfoHelper
 * where they are present. It then attaches the device description from getDeviceInfo, an appUser
 * wrapper and isApp 2, and returns the result as a JSON string.
 */
package com.calsalia.property.elevetor.api;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯请求基类
 */

public class ElevatorBaseRequest {

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    protected HashMap<String, Object> getDeviceInfo() {
        // Collects the device name, the app version name and the OS release from the platform,
        // plus two fixed platform and app name strings; a new map is built on each call.
        String qdDevice = Build.DEVICE;
        String qdVersion = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        String qdOSVersion = Build.VERSION.RELEASE;
        String qdPlatform = "android-guanjia";
        String qdAppName = "guanjia";
        HashMap<String, Object> appDevice = new HashMap<>();
        appDevice.put("qdDevice", qdDevice);
        appDevice.put("qdPlatform", qdPlatform);
        appDevice.put("qdVersion", qdVersion);
        // The OS release is stored under "OSVersion", without the "qd" prefix that the other keys
        // carry.
        appDevice.put("OSVersion", qdOSVersion);
        appDevice.put("qdAppName", qdAppName);
        return appDevice;
    }

    /**
     * 构建请求体
     *
     * @param body 参数内容
     * @return 请求体JSON字符串
     */
    protected String buildRequestBody(Map<String, Object> body) {
        final HashMap<String, Object> deviceInfo = getDeviceInfo();
        if (body == null) {
            // A null body is replaced with a fresh map, so callers may pass null. A non-null map
            // is changed in place, so the caller's own map also holds the added keys afterwards.
            body = new HashMap<>();
        }
        String userId = LoginInfoHelper.getVerifiedUserId();
        // A userId already in the body wins, which lets LoginRequest send a phone number in its
        // place. The stored id is filled in only when the body has none and the stored id is not
        // empty.
        if (body.get("userId") == null && !TextUtils.isEmpty(userId)) {
            body.put("userId", userId);
        }
        // Unlike userId, the userName, organId and userToken values overwrite anything the caller
        // put under the same keys.
        if (!TextUtils.isEmpty(LoginInfoHelper.getUserName())) {
            body.put("userName", LoginInfoHelper.getUserName());
        }
        if (!TextUtils.isEmpty(LoginInfoHelper.getOrganId())) {
            body.put("organId", LoginInfoHelper.getOrganId());
        }
        String userToken = LoginInfoHelper.getToken();
        if (!TextUtils.isEmpty(userToken)) {
            body.put("userToken", userToken);
        }
        body.put("appDevice", deviceInfo);
        HashMap<String, Object> appUser = new HashMap<>();
        // appUser always carries the stored id, even when the body's own userId came from the
        // caller or the stored id is null.
        appUser.put("userId", userId);
        body.put("appUser", appUser);
        body.put("isApp", 2);
        return JSON.toJSONString(body);
    }

}
