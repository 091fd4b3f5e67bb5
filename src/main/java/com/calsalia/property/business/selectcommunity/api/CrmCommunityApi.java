/*
 * Sends the community-related CRM requests. Each method puts its arguments into a map, turns it
 * into the one "body" value with buildCrmBody and posts it to a fixed UrlConfig.WainApiPaths path
 * through HttpManager. Responses go to the caller's callback untouched.
 */
package com.calsalia.property.business.selectcommunity.api;

import com.calsalia.property.business.basicdata.bean.CrmSyncParamBean;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmCommunityApi extends RequestBodyBuilder {
    private static CrmCommunityApi instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards. The class has
     * no fields of its own, so the instance holds no request state.
     */
    public static CrmCommunityApi getInstance() {
        if (instance == null) {
            instance = new CrmCommunityApi();
        }
        return instance;
    }

    /**
     * roles is sent as the int given, with no check of its value.
     */
    public void queryCommunityRoles(String communityId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap();
        map.put("communityId", communityId);
        map.put("roles", roles);
        Map<String, String> map1 = new HashMap();
        map1.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.syncDataByCommunityV2, map1, callBack);
    }

    /**
     * Sends an empty parameter map, so the body carries only what buildCrmBody adds itself.
     */
    public void queryConfig(HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> map1 = new HashMap();
        map1.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.selectCommunity, map1, callBack);
    }

    /**
     * The whole list is placed under "communityList" and serialized inside the body together.
     */
    public void syncCommunities(List<CrmSyncParamBean> communityList, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap();
        map.put("communityList", communityList);
        Map<String, String> map1 = new HashMap();
        map1.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.isSync, map1, callBack);
    }

    /**
     * The organ id is read from UserReportUtils at call time rather than passed in; date is sent
     * exactly as given.
     */
    public void queryDailyStats(String date, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap();
        map.put("date", date);
        map.put("organId", UserReportUtils.getCrmOrganId());
        Map<String, String> map1 = new HashMap();
        map1.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getCheckUpdate, map1, callBack);
    }

}
