/*
 * Builds request bodies for master-data calls and sends them through HttpManager, which reports
 * results to the caller's HttpRequestCallBack. The three role queries put their arguments into a
 * map, then use buildLoginFmBody when UserUtils reports a new FM login and buildFmOrderBody
 * otherwise. The save and update calls turn a FmMasterDataEntryBean into a map with fastjson and
 * always use buildFmOrderBody. Every call sends one entry under the key "body", and both body
 * builders come from RequestBodyBuilder.
 */
package com.calsalia.property.business.basicdata.masterdata;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.newfm.api.FmUrls;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class MasterDataApi extends RequestBodyBuilder {

    private static MasterDataApi instance;

    /**
     * Created on first call and reused afterwards; no per-request state is kept on the instance,
     * since each call builds its own maps.
     */
    public static MasterDataApi getInstance() {
        if (instance == null) instance = new MasterDataApi();
        return instance;
    }

    /**
     * @param regionId 小区id
     * @param organId  组织id
     * @param roles    角色
     * @param page     页码
     * @param pageSize 每页条数
     */
    public void queryRolesPage(String regionId, String organId, int roles,
                               int page, int pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", regionId);
        paramMap.put("organId", organId);
        // The page argument goes out under the key "pageNum", so page 2 with pageSize 20 sends
        // pageNum=2 and pageSize=20.
        paramMap.put("pageNum", page);
        paramMap.put("pageSize", pageSize);
        paramMap.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        // The login mode is read at call time, so one instance switches body format as soon as the
        // user's login state changes.
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(paramMap));
        } else {
            params.put("body", buildFmOrderBody(paramMap));
        }
        HttpManager.getInstance().request(FmUrls.QUERY_ROLES_PAGE, params, callBack);
    }

    /**
     * @param regionId 小区id
     * @param roles    角色
     */
    public void queryRoles(String regionId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", regionId);
        paramMap.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(paramMap));
        } else {
            params.put("body", buildFmOrderBody(paramMap));
        }
        HttpManager.getInstance().request(FmUrls.QUERY_ROLES, params, callBack);
    }

    /**
     * @param regionId 小区id
     * @param organId  组织id
     * @param roles    角色
     */
    public void queryRolesByOrgan(String regionId, String organId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", regionId);
        paramMap.put("organId", organId);
        paramMap.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(paramMap));
        } else {
            params.put("body", buildFmOrderBody(paramMap));
        }
        HttpManager.getInstance().request(FmUrls.QUERY_ROLES_BY_ORGAN, params, callBack);
    }

    /**
     * 新增主数据
     */
    public void saveMasterData(FmMasterDataEntryBean paramBean, HttpRequestCallBack callBack) {
        // Fastjson turns a bean into a JSONObject, which implements Map, so the cast holds and the
        // bean's property names become the body's keys.
        Map paramMap = (Map) JSON.toJSON(paramBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildFmOrderBody(paramMap));
        // Only the endpoint differs between saving and updating; both send the same body built
        // from the bean.
        HttpManager.getInstance().request(FmUrls.editFmEquipmentUrl, params, callBack);
    }

    /**
     * 更新主数据对象
     */
    public void updateMasterData(FmMasterDataEntryBean paramBean, HttpRequestCallBack callBack) {
        Map paramMap = (Map) JSON.toJSON(paramBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildFmOrderBody(paramMap));
        HttpManager.getInstance().request(FmUrls.editFmFacilityUrl, params, callBack);
    }
}
