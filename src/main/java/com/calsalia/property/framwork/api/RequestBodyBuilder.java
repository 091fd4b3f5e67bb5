/*
 * Turns a parameter map into a JSON request body with fastjson. Each builder adds user identity
 * fields from one login source, plus an "appDevice" map holding the device model, a fixed platform
 * tag and the app version name. buildCrmBody reads the CRM user from UserUtils, buildElevatorBody
 * reads LoginInfoHelper, the two FM builders read the FM order user bean, and buildBasicBody adds
 * only device data. A null map is replaced by an empty one; otherwise the caller's own map is
 * written into.
 */
package com.calsalia.property.framwork.api;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestBodyBuilder {


    /**
     * Shared by the static builders and buildBasicBody; buildCrmBody and buildElevatorBody build
     * the same three entries inline.
     */
    public static final Map<String, String> getDeviceParams() {
        String device = Build.DEVICE; //获取设备型号
        String version = PackageUtil.getVersionName(BaseApplication.getApplication()); //获取版本名
        Map<String, String> deviceParams = new HashMap<>();
        deviceParams.put("qdDevice", device);
        deviceParams.put("qdPlatform", "android-guanjia");
        deviceParams.put("qdVersion", version);
        return deviceParams;
    }
    protected String buildCrmBody(Map<String, Object> params) {
        String device = Build.DEVICE; //获取设备型号
        String version = PackageUtil.getVersionName(BaseApplication.getApplication()); //获取版本名
        Map<String, String> deviceParams = new HashMap<>();
        deviceParams.put("qdDevice", device);
        deviceParams.put("qdPlatform", "android-guanjia");
        deviceParams.put("qdVersion", version);
        if (params == null) {
            params = new HashMap<>();
        }
        String userId = UserUtils.getInstance().getCrmUserId();
        // A userId already supplied by the caller is kept; the stored CRM id fills it only when it
        // is absent.
        if (params.get("userId") == null && !TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String lfUsername = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        // Unlike userId, userName and userToken overwrite any caller value whenever the stored
        // value is non-empty.
        if (!TextUtils.isEmpty(lfUsername)) {
            params.put("userName", lfUsername);
        }
        String userToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put("userToken", userToken);
        }
        String crmOrgId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(crmOrgId)) {
            params.put("organId", crmOrgId);
        } else {
            // With no organization id but both a name and a token present, userId is set to null,
            // replacing any value put above. Example: saasid empty, name "a", token "t" leaves
            // userId null.
            if(!TextUtils.isEmpty(lfUsername) && !TextUtils.isEmpty(userToken)){
                params.put("userId", null);
            }
        }
        // Written last, so it replaces any "appDevice" the caller passed.
        params.put("appDevice", deviceParams);
        return JSON.toJSONString(params);
    }

    protected String buildElevatorBody(Map<String, Object> params) {
        String device = Build.DEVICE; //获取设备型号
        String version = PackageUtil.getVersionName(BaseApplication.getApplication()); //获取版本名
        Map<String, String> deviceParams = new HashMap<>();
        deviceParams.put("qdDevice", device);
        deviceParams.put("qdPlatform", "android-guanjia");
        deviceParams.put("qdVersion", version);
        if (params == null) {
            params = new HashMap<>();
        }
        // Identity here comes from LoginInfoHelper instead of UserUtils.
        String verifiedId = LoginInfoHelper.getVerifiedUserId();
        if (params.get("userid") == null && !TextUtils.isEmpty(verifiedId)) {
            params.put("userId", verifiedId);
        }
        String userName = LoginInfoHelper.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        String organId = LoginInfoHelper.getOrganId();
        if (!TextUtils.isEmpty(LoginInfoHelper.getOrganId())) {
            // This builder sends the organization id under "saasid", where the CRM and FM builders
            // use "organId".
            params.put("saasid", organId);
        }
        params.put("appDevice", deviceParams);
        return JSON.toJSONString(params);
    }

    /**
     * 构造报事的body
     */
    public static String buildFmOrderBody(Map<String, Object> params) {
        // Every non-empty field from the FM order user overwrites the caller's value, including
        // userId.
        if (params == null) {
            params = new HashMap<>();
        }
        FmOrderUserBean userBean = UserUtils.getInstance().getFmOrderUserBean();
        String userId = userBean.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String userName = userBean.getName();
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        String organId = userBean.getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            params.put("organId", organId);
        }
        params.put("appDevice", getDeviceParams());
        return JSON.toJSONString(params);
    }

    /**
     * Its body matches buildFmOrderBody step for step, so both produce the same JSON for the same
     * input and user state.
     */
    public static String buildLoginFmBody(Map<String, Object> params){
        if (params == null) {
            params = new HashMap<>();
        }
        FmOrderUserBean userBean = UserUtils.getInstance().getFmOrderUserBean();
        String userId = userBean.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String userName = userBean.getName();
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        String organId = userBean.getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            params.put("organId", organId);
        }
        params.put("appDevice", getDeviceParams());
        return JSON.toJSONString(params);
    }

    /**
     * Adds no user fields; only the device map is attached to the caller's parameters.
     */
    protected String buildBasicBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("appDevice", getDeviceParams());
        return JSON.toJSONString(params);
    }
}
