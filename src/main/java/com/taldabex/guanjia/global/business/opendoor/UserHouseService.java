/*
 * Requests the member's bound rooms from the server: the member ID and puserId are packed into one
 * encoded body parameter and posted with the shared HTTP client. The caller's callback receives
 * the raw response.
 */
package com.taldabex.guanjia.global.business.opendoor;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户房间相关
 */
public class UserHouseService extends GJBaseWebRequest {

    /**
     * 获取用户房子列表接口
     * @param mid
     * @param puserId
     * @param httpRequestCallBack
     */
    public void getRoomsByMemberId(String mid, String puserId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> bodyParam = new HashMap<>();
        bodyParam.put("mid", mid);
        bodyParam.put("puserId", puserId);
        Map<String, String> cacheParam = new HashMap<String, String>();
        // assemblyBodyParam turns both values into a single string sent under the "body" key, not
        // as two separate form fields.
        cacheParam.put("body", assemblyBodyParam(bodyParam));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_BINDRECORDBYMID, cacheParam, httpRequestCallBack);
    }
}
