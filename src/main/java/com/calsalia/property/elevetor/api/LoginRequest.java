/*
 * Sends the elevator module's login request with the phone number as the user id; callers create
 * their own instance, since no shared accessor exists.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:登陆请求
 */

public class LoginRequest extends ElevatorBaseRequest {

    /**
     * 登陆请求
     *
     * @param callBack 回调接口
     */
    public void login(String phoneNumber, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        // Because userId is already set here, buildRequestBody keeps the phone number instead of
        // the stored id, while appUser still gets the stored id. If phoneNumber is null, the
        // stored id is filled in.
        body.put("userId", phoneNumber);
        body.put("password", "");
        body.put("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.userLogin, "登录", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.userLogin, params, callBack);
    }
}
