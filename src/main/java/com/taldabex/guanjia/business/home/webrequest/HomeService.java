/*
 * Builds and sends the home-screen requests. Each public method packs its arguments into a
 * name-to-value map and turns it into one string with the inherited assemblyBodyParam. It then
 * posts that string as the only "body" field to a fixed GlobalConstant.Home endpoint through the
 * shared GJHttpClientAPI instance. No method returns data or keeps state, so the methods need no
 * call order. Every reply reaches the caller only through the HttpRequestCallBack it passes in.
 */
package com.taldabex.guanjia.business.home.webrequest;

import com.taldabex.guanjia.business.baseinfo.login.bean.PartnerUserInfoListEntity;
import com.taldabex.guanjia.business.home.bean.AssistParameterBean;
import com.taldabex.guanjia.business.home.bean.LocationBean;
import com.taldabex.guanjia.business.home.bean.RemindParameterBean;
import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeService extends GJBaseWebRequest{
    


    /**
     * Sends only the puserId key. getHKHome and checkAppMenu identify the user by puserId, while
     * the other methods use memberId.
     */
    public void getHKHome(String puserId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("puserId", puserId);

        Map<String, String> params = new HashMap<>();
        // The map keys become the field names inside the body, so renaming a key changes what the
        // server receives even if the Java parameter keeps its name.
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_GET_HK_HOME, params, httpRequestCallBack);
    }

    /**
     * Same envelope as getHKHome, with productNo added, posted to the app-menu check endpoint.
     */
    public void checkAppMenu(String puserId, String productNo, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("puserId", puserId);
        parameter.put("productNo", productNo);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_CHECK_APP_MENU, params, httpRequestCallBack);

    }

    /**
     * Collects the whole polling state in one request. Lists, the location bean and the boxed Long
     * go into the map as objects and become text only inside assemblyBodyParam.
     */
    public void autoPollingHome(String memberId, List<String> projectIdList, List<PartnerUserInfoListEntity> partnerUserInfoList, List<RemindParameterBean> remindParameterList, List<AssistParameterBean> createddParam, LocationBean locationEntity, Long taskLastTime, String accountId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);
        parameter.put("projectIdList", projectIdList);
        parameter.put("partnerUserInfoList", partnerUserInfoList);
        parameter.put("remindParameterList", remindParameterList);
        // The createddParam argument is sent under the key assistParameterList, not under its Java
        // name.
        parameter.put("assistParameterList", createddParam);
        parameter.put("locationEntity", locationEntity);
        parameter.put("taskLastTime",taskLastTime);
        parameter.put("accountId", accountId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_POLLING_HOME, params, httpRequestCallBack);

    }

    /**
     * getServiceStatus and getServiceLong build the same one-key memberId body and differ only in
     * the endpoint.
     */
    public void getServiceStatus(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_GET_SERVICE_STATUS, params, httpRequestCallBack);

    }

    public void getServiceLong(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_GET_SERVICE_LONG, params, httpRequestCallBack);

    }

    public void toggleServiceStatus(String memberId, String mobile,Integer type, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);
        parameter.put("mobile", mobile);
        // The type argument is sent under the key handleType, so callers choose the toggle action
        // by this Integer.
        parameter.put("handleType", type);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));

        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_SET_SERVICE_STATUS, params, httpRequestCallBack);

    }

    /**
     * accountId is sent under the key userId rather than accountId.
     */
    public void checkUserPermession(String memberId,String accountId,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);
        parameter.put("userId", accountId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_GET_HK_USER_INFO, params, httpRequestCallBack);

    }

    /**
     * Builds exactly the same memberId/userId body as checkUserPermession; only the endpoint
     * constant differs.
     */
    public void logout(String memberId,String accountId,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("memberId", memberId);
        parameter.put("userId", accountId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameter));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Home.URL_LOGOUT, params, httpRequestCallBack);

    }
}
