/*
 * Requests the elevator fault part list. An empty body map is turned into the request body by
 * buildRequestBody and sent under the "body" key to the getLiftPartList path.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 电梯故障配件列表
 */
public class ElevetorPartApi extends ElevatorBaseRequest {

    /**
     * 查询电梯故障配件列表（结果按 getLiftPartList 的缓存规则保存）
     */
    public void requestLiftPartList(HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.getLiftPartList, params, callBack);
    }

    public void queryParts(HttpRequestCallBack callBack) {
        // Same effect as requestLiftPartList; both names lead to one identical request.
        requestLiftPartList(callBack);
    }
}
