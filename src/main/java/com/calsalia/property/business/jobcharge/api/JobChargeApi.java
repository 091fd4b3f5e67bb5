/*
 * Sends job charge requests through HttpManager, each wrapped by buildCrmBody into one "body" form
 * entry. fetchCommunityCosts and fetchCostsByRoles call the same getJobListPrice path, and the
 * second also sends roles. saveCost converts a CostEntity into a map with fastjson and posts it to
 * costOfCalc.
 */
package com.calsalia.property.business.jobcharge.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobcharge.bean.CostEntity;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class JobChargeApi extends RequestBodyBuilder {

    /**
     * Created on the first getInstance call. The public constructor still allows separate
     * instances.
     */
    private static JobChargeApi instance;

    public static JobChargeApi getInstance() {
        if (instance == null) {
            instance = new JobChargeApi();
        }
        return instance;
    }

    public JobChargeApi() {
        super();
    }

    /**
     * 根据communityId获取费用列表
     */
    public void fetchCommunityCosts(String communityId, HttpRequestCallBack callback) {
        Map<String , Object> map = new HashMap<>();
        map.put("communityId", communityId);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getJobListPrice, bodyParams, callback);
    }

    /**
     * Same endpoint as fetchCommunityCosts, with roles added as an extra key.
     */
    public void fetchCostsByRoles(String communityId, String roles, HttpRequestCallBack callback) {
        Map<String , Object> map = new HashMap<>();
        map.put("communityId", communityId);
        map.put("roles", roles);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getJobListPrice, bodyParams, callback);
    }

    /**
     * 提交费用
     */
    public void saveCost(CostEntity costEntity, HttpRequestCallBack callback) {
        // fastjson's toJSON turns a bean into a JSONObject, which implements Map, so the cast
        // holds. The keys follow the bean's property names.
        Map params = (Map) JSON.toJSON(costEntity);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(params));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.costOfCalc, bodyParams, callback);
    }

}
