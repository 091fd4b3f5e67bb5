/*
 * Sends the XG device token to the backend together with the current user's account ID and project
 * ID list from UserInfoUtil. These values are packed into one "body" field and sent with POST to
 * the login bind URL. Access goes through a singleton that is created on first use.
 */
package com.taldabex.guanjia.global.business.push;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息推送api
 */
public class PushService extends GJBaseWebRequest {

    private static PushService instance;

    public static PushService getInstance() {
        if (instance == null) {
            synchronized (PushService.class) {
                instance = new PushService();
            }
        }
        return instance;
    }

    /**
     * 绑定推送token
     */
    public void bindPushToken(String token, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> paramters = new HashMap<String, Object>();
        // The user fields are read when the call is made, so the request carries whatever
        // UserInfoUtil holds at that moment.
        paramters.put("userId", UserInfoUtil.getInstance().getUserAccountID());
        paramters.put("deviceUniqueToken", token);
        paramters.put("projectIdList", UserInfoUtil.getInstance().getProjectIdList());
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(paramters));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Login.URL_BIND_PUSHTOKEN, params, httpRequestCallBack);
    }


}
