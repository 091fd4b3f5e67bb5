/*
 * Builds reason-query requests for the shared HttpManager. Each method puts its parameters in a
 * map, turns that map into one string with buildCrmBody, and stores it under the key "body". It
 * then sends that map with a UrlConfig path and the caller's callback, and results come back only
 * through that callback.
 */
package com.calsalia.property.business.getreasonlist.api;

import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ReasonApi extends RequestBodyBuilder {

    private static ReasonApi instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ReasonApi getInstance() {
        if (instance == null) {
            instance = new ReasonApi();
        }
        return instance;
    }

    /**
     * 查询事由一级
     */
    public void loadReasonsOfRoleZero(HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("roles", 0);
        Map<String, String> finalMap = new HashMap<>();
        finalMap.put("body", buildCrmBody(params));

        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getAllReasonOne, finalMap, callBack);
    }

    /**
     * 查询事由一级
     */
    public void loadReasonsOfRoleOne(HttpRequestCallBack callBack) {
        // Hits the same path as the role 0 query; only the roles value differs.
        Map<String, Object> params = new HashMap<>(1);
        params.put("roles", 1);
        Map<String, String> finalMap = new HashMap<>();
        finalMap.put("body", buildCrmBody(params));

        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getAllReasonOne, finalMap, callBack);
    }


    /**
     * Sends configureCode and organId as given, null included, to the getConfigureInfo path.
     */
    public void loadReasonsByConfigure(String config, String organId, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("configureCode", config);
        params.put("organId", organId);
        Map<String, String> finalMap = new HashMap<>();
        finalMap.put("body", buildCrmBody(params));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getConfigureInfo, finalMap, callBack);
    }

}
