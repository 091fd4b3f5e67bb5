/*
 * Builds the JSON request bodies sent to the server: the caller's parameters plus an appDevice map
 * that describes the device and app version. getDefaultAssemblyBodyParam wraps an otherwise empty
 * body under the body key for uploads. The crm and elevator builders also fill in the signed-in
 * user's id, name, token and organization from UserUtils. newQualityAssemblyBodyParam fills a
 * missing organId from CommonUserUtils. Each builder that receives a non-null map writes into that
 * map, so the caller's map is changed in place.
 */
package com.selvevio.plugin.common.library.http.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class QDBaseWebRequest {

    public final static String PARAM_KEY_BODY = "body";

    /**
     * The result has one entry, body, whose value is JSON of the form {"appDevice":{...}};
     * LFUploadManager sends it with its image and audio uploads.
     */
    public static Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_KEY_BODY, assemblyBodyParam(new HashMap<String, Object>()));
        return params;
    }

    /**
     * A null map is replaced with a new one; an appDevice entry already present is overwritten.
     */
    public static String assemblyBodyParam(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        Map<String, Object> device = getDeviceMap();
        params.put("appDevice", device);
        String body = JSON.toJSONString(params);
        return body;
    }

    public final static String USERID = "userid";
    public final static String USERID_CRM = "userId";
    public final static String ORGANID = "organId";
    public final static String SAASID = "saasid";
    public final static String ROLES = "roles";
    private final static String USERNAME = "username";
    private final static String USERNAME_CRM = "userName";
    private final static String USERTOKEN = "userToken";

    /**
     * 获取请求设备参数
     *
     * @return Map<String, Object>
     */
    public static final Map<String, Object> getDeviceMap() {
        // Uses the model name and the platform value android, unlike the crm and elevator bodies,
        // which send Build.DEVICE and android-guanjia.
        String deviceType = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("qdDevice", deviceType); // 设备名
        param.put("qdPlatform", "android"); // 平台类型
        param.put("qdAppName", "guanjia"); // App名称
        param.put("qdVersion", versionName); // 版本号
        param.put("OSVersion", osVersion); // 系统号
        return param;
    }

    /**
     * 组装参数
     */
    protected String crmAssemblyBodyParam(Map<String, Object> params) {
        String deviceType = android.os.Build.DEVICE; // 设备标识
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, Object> device = new HashMap<String, Object>();
        device.put("qdDevice", deviceType);
        device.put("qdPlatform", "android-guanjia");
        device.put("qdVersion", versionName);

        if (params == null) {
            params = new HashMap<String, Object>();
        }
        String userId = UserUtils.getInstance().getCrmUserId();
        // A userId the caller already put in is kept; the stored id fills the key only when it is
        // absent.
        if (params.get(USERID_CRM) == null && !TextUtils.isEmpty(userId)) {
            params.put(USERID_CRM, userId);
        }

        String userName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put(USERNAME_CRM, userName);
        }

        String userToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put(USERTOKEN, userToken);
        }

        String organId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(organId)) {
            params.put(ORGANID, organId);
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userToken)) {
            // 没有机构id时不带userId
            params.put(USERID_CRM, null);
        }

        params.put("appDevice", device);
        String body = JSON.toJSONString(params);

        return body;
    }

    /**
     * 电梯：组装参数
     */
    protected String elevAssemblyBodyParam(Map<String, Object> params) {
        String deviceType = android.os.Build.DEVICE; // 设备标识
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, Object> device = new HashMap<String, Object>();
        device.put("qdDevice", deviceType);
        device.put("qdPlatform", "android-guanjia");
        device.put("qdVersion", versionName);

        if (params == null) {
            params = new HashMap<String, Object>();
        }
        String userId = UserUtils.getInstance().getEvUserId();
        // Follows the same rules as the crm body, but uses the lowercase userid, username and
        // saasid keys and the elevator user and saas beans.
        if (params.get(USERID) == null && !TextUtils.isEmpty(userId)) {
            params.put(USERID, userId);
        }

        String userName = UserUtils.getInstance().getEvUserBean().getLfUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put(USERNAME, userName);
        }

        String userToken = UserUtils.getInstance().getEvUserBean().getLfToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put(USERTOKEN, userToken);
        }

        String organId = UserUtils.getInstance().getElevSaasBean().getSaasid();
        if (!TextUtils.isEmpty(organId)) {
            params.put(SAASID, organId);
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userToken)) {
            // 没有saasid时不带userid
            params.put(USERID, null);
        }

        params.put("appDevice", device);
        String body = JSON.toJSONString(params);

        return body;
    }

    public static String newQualityAssemblyBodyParam(Map<String, Object> params) {
        String deviceType = android.os.Build.DEVICE; // 设备标识
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getApplicationContext());
        Map<String, Object> device = new HashMap<String, Object>();
        device.put("qdDevice", deviceType);
        device.put("qdPlatform", "android-guanjia");
        device.put("qdVersion", versionName);

        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // The cast expects a String under organId. An empty or missing value is filled from
        // CommonUserUtils when that has one; otherwise the key stays as it was.
        String organId = (String)params.get(ORGANID);
        if(TextUtils.isEmpty(organId)){
            String qmOrganId = CommonUserUtils.getQmOrganId();
            if(!TextUtils.isEmpty(qmOrganId)){
                params.put(ORGANID,qmOrganId);
            }
        }else{
            params.put(ORGANID,organId);
        }

        params.put("appDevice", device);
        String body = JSON.toJSONString(params);

        return body;
    }
}
