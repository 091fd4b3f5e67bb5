/*
 * Posts the version-check request. An empty parameter map goes through the inherited
 * assemblyBodyParam and is sent as the single form field body, and the caller's callback receives
 * the server response.
 */
package com.taldabex.guanjia.global.func.update.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UpdateService extends GJBaseWebRequest {
    /**
     * Each call builds fresh maps, so separate checks share no request state.
     */
    public void checkAppVersion(HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_CHECK_APP_VERSION, bodyParams, httpRequestCallBack);
    }

}
