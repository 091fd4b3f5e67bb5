/*
 * Builds three POST requests that fetch a project's groups, a group's buildings and a building's
 * rooms. Each method packs its ids into a map and converts that map into one "body" string with
 * the inherited assemblyBodyParam. It then hands the string to the shared GJHttpClientAPI instance
 * together with a GlobalConstant URL. Nothing is returned, and results reach the caller only
 * through the HttpRequestCallBack it passes in. getBuildList sends a groupCode alongside the
 * projectId, while getRoomList sends only a building id.
 */
package com.taldabex.guanjia.business.baseinfo.brick.webrequest;

import android.content.Context;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class BrickService extends GJBaseWebRequest {

    private Context mContext;
    
    public BrickService(Context context){
        mContext = context;
    }

    public void getGroupList(String projectId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> goodsParams = new HashMap<>();
        goodsParams.put("projectId", projectId);
        Map<String, String> goodsBodyParams = new HashMap<>();
        // The server receives a single form field named "body" whose value is the assembled
        // parameter string, not the raw map entries.
        goodsBodyParams.put("body", assemblyBodyParam(goodsParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_PROJECT, goodsBodyParams, httpRequestCallBack);
    }

    public void getBuildList(String groupCode, String projectId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("groupCode", groupCode);
        Map<String, String> goodsBodyParams = new HashMap<>();
        goodsBodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_BUILDINGS, goodsBodyParams, httpRequestCallBack);
    }

    public void getRoomList(String buildId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> roomBuildParams = new HashMap<>();
        // The key sent is "buildingId", even though the parameter is named buildId.
        roomBuildParams.put("buildingId", buildId);
        Map<String, String> getConstructionBodyParams = new HashMap<>();
        getConstructionBodyParams.put("body", assemblyBodyParam(roomBuildParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_ROOMS, getConstructionBodyParams, httpRequestCallBack);
    }

}
