/*
 * Builds and posts the remind list request: the region id goes into a map, buildCrmBody turns that
 * map into the single "body" form field, and HttpManager posts it to the remind list path with the
 * caller's callback.
 */
package com.calsalia.property.business.remindpeple.request;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 *  提醒人的接口
 */
public class CrmRemindPeopleRequest extends RequestBodyBuilder {

    public void requestRemindPeople(String remindregionid, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> crmMap = new HashMap<>();
        crmMap.put("regionId", remindregionid);

        Map<String, String> params = new HashMap<>();
        params.put("body", buildCrmBody(crmMap));
        HttpManager.getInstance().post(UrlConfig.WainApiPaths.remindList,params, httpRequestCallBack);
    }
}
