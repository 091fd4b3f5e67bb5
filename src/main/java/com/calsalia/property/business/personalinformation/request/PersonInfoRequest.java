/*
 * Fetches a worker's detail record. The user id goes into a JSON map, buildCrmBody turns the map
 * into the "body" form parameter, and HttpManager sends it to the getWorkerDetail path, reporting
 * to the caller's callback.
 */
package com.calsalia.property.business.personalinformation.request;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务名称：个人中心请求接口
 */
public class PersonInfoRequest extends RequestBodyBuilder {
    /**
     * mWorkID is sent under the key "userId".
     */
    public void requestWorkerDetail(String mWorkID, HttpRequestCallBack callBack) {
        Map<String, Object> json = new HashMap<>();
        json.put("userId", mWorkID);

        Map<String, String> param = new HashMap<>();
        param.put("body", buildCrmBody(json));

        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getWorkerDetail, param, callBack);

    }
}
