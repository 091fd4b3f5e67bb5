/*
 * Builds the JSON request bodies used with EasyHttp. buildBody serializes the caller's map after
 * adding "appDevice" and "appUser" sections, while toJson serializes a map unchanged. Callers nest
 * toJson output inside buildBody as a string field, so the server gets JSON within JSON.
 */
package com.calsalia.sc.request;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.cache.EmptyUtils;
import com.calsalia.sc.cache.UserSession;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {


    /**
     * Mutates the caller's map; null gives a body that holds only the two added sections. Example:
     * {"myParam":"{...}","sourceSystem":"1"} becomes that plus appDevice and appUser.
     */
    public static String buildBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(params);
        params.put("appDevice", deviceInfo());
        params.put("appUser", userInfo());
        return JSON.toJSONString(params);
    }

    /**
     * A null map serializes to "{}".
     */
    public static String toJson(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(params);
        return JSON.toJSONString(params);
    }


    public static final Map<String,String> deviceInfo(){
        /** 手机型号*/
        String device= android.os.Build.DEVICE;
        /** 系统版本*/
        String version = android.os.Build.VERSION.RELEASE;
        /** 手机序列号*/
        String sn=android.os.Build.SERIAL;

        String versionName = PackageUtil.getVersionName(ApplicationUtil.getContext());
        // Sends the device codename, a fixed platform label and the app's version name.
        Map<String, String> dddParams = new HashMap<>();
        dddParams.put("qdDevice", device);
        dddParams.put("qdPlatform", "android-guanjia");
        dddParams.put("qdVersion", versionName);
        return dddParams;
    }

    /**
     * Only non-empty session values are added, so before login this section is an empty object.
     */
    public static final Map<String,String> userInfo(){
        Map<String, String> userParams = new HashMap<>();
        if (!EmptyUtils.isEmpty(UserSession.getInstance().getUserId())){
            userParams.put("userID", UserSession.getInstance().getUserId());
        }
        if (!EmptyUtils.isEmpty(UserSession.getInstance().getOrganId())){
            userParams.put("organId", UserSession.getInstance().getOrganId());
        }
        return userParams;
    }
}
