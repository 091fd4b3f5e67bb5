/*
 * Loads region and facility data for elevators and checks whether local elevator data is still
 * current, through a lazily created shared instance. Each method puts its arguments, if any, into
 * a map. The base class adds session and device fields and serializes the whole, and the JSON is
 * posted to the method's own path without a tracking point.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.business.basicdata.bean.CommuIsLatestParam;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:电梯区域相关网络请求
 */

public class ElevatorRegionRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static ElevatorRegionRequest mInstance;

    public static ElevatorRegionRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorRegionRequest();
        }
        return mInstance;
    }

    /**
     * 获取区域
     *
     * @param callBack 回调函数
     */
    public void queryRegions(HttpRequestCallBack callBack) {
        // An empty map is passed, so only the fields added by buildRequestBody reach the region
        // tree path.
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.getRegionTree, params, callBack);
    }

    /**
     * 根据区域和角色查询
     *
     * @param callBack 回调函数
     */
    public void queryRoles(String regionId, int roles, HttpRequestCallBack callBack) {
        // regionId goes as a string and roles as an int, and the answer comes from the
        // getFacilityList path.
        Map<String, Object> body = new HashMap<>();
        body.put("regionId", regionId);
        body.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.getFacilityList, params, callBack);
    }

    /**
     * 检查电梯数据是否已经最新
     *
     * @param callBack 回调函数
     */
    public void checkCommunityLatest(List<CommuIsLatestParam> list, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        // The list of community parameters is sent whole under "list"; fastjson serializes each
        // element when buildRequestBody turns the body into JSON.
        body.put("list", list);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.getEquipmentUpdateList, params, callBack);
    }


}
