/*
 * Sends the member-area requests: reading and writing notification settings, updating the head
 * image, and loading the "mine" page data. Each method puts its arguments into a key/value map and
 * turns that map into one string with the inherited assemblyBodyParam. It stores that string under
 * the single form key "body" and posts it to a URL from GlobalConstant.Mine through the shared
 * GJHttpClientAPI instance. The reply goes only to the caller's callback, and the class keeps no
 * state between calls.
 */
package com.taldabex.guanjia.business.mine.home.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class MineService extends GJBaseWebRequest {

    public void getNotifySetting(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(
                GlobalConstant.Mine.URL_GET_NOTIFY_SETTING, bodyParams, httpRequestCallBack);
    }

    public void setNotifySetting(String memberId, String notifyType, boolean settingValue, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("notifyType", notifyType);
        // The map values are typed Object, so settingValue goes in as a boxed Boolean rather than
        // as text.
        params.put("settingValue", settingValue);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", assemblyBodyParam(params));

        GJHttpClientAPI.getInstance().doPostRequest(
                GlobalConstant.Mine.URL_SETTING_NOTIFY, bodyParams, httpRequestCallBack);
    }

    public void updateUsesInfo(String memberId, String headUrl, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        // The headUrl argument is sent under the key headImg, so the request field name differs
        // from the parameter name.
        params.put("headImg", headUrl);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", assemblyBodyParam(params));

        GJHttpClientAPI.getInstance().doPostRequest(
                GlobalConstant.Mine.URL_UPDATE_USER_INFO, bodyParams, httpRequestCallBack);

    }

    public void getMineData(String mid, String puserId, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("puserId", puserId);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", assemblyBodyParam(params));

        GJHttpClientAPI.getInstance().doPostRequest(
                GlobalConstant.Mine.URL_GET_MINE_DATA, bodyParams, httpRequestCallBack);

    }
}
