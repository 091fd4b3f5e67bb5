/*
 * Maps an API path key to the JsonDBProxy that caches that endpoint's JSON response, and decides
 * how each key uses the cache. getDao picks the proxy, and the two predicates classify a key as
 * read-from-cache-first or read-cache-and-HTTP. Every key in either predicate has a branch in
 * getDao. Some keys, such as the job list, are in both predicates; the out-back-call key is in
 * neither. getParamsValue pulls one field out of a request's JSON body, and the file-based proxies
 * use that field to build their file names.
 */
package com.calsalia.property.cache.beans;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.files.CommunityListCacheProxy;
import com.calsalia.property.cache.files.CrmOrderListCache;
import com.calsalia.property.cache.files.ElevatorEquipmentCacheProxy;
import com.calsalia.property.cache.files.FailureCauseListCacheProxy;
import com.calsalia.property.cache.files.LiftPartListCacheProxy;
import com.calsalia.property.cache.files.OfflineCacheProxy;
import com.calsalia.property.cache.files.OrderDetailCache;
import com.calsalia.property.cache.files.OrderListCache;
import com.calsalia.property.cache.files.OrganFileCacheDao;
import com.calsalia.property.cache.files.OrganScopedCache;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.cache.files.RoleScopedCache;
import com.calsalia.property.cache.files.SelectAssistantWorkerCacheProxy;
import com.calsalia.property.cache.files.SolutionCache;
import com.calsalia.property.cache.files.UserOrganFileCacheDao;
import com.calsalia.property.crm.offline.CrmDictCache;
import com.calsalia.property.crm.offline.CrmOrderDetailCache;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.calsalia.property.framwork.url.UrlConfig.WainApiPaths;
import com.calsalia.property.newfm.api.FmUrls;
import com.calsalia.property.newfm.cache.FmBasicDataStore;
import com.calsalia.property.newfm.cache.FmCacheHelper;
import com.calsalia.property.newfm.cache.FmCommunityStore;
import com.calsalia.property.newfm.cache.FmEquipmentStore;
import com.calsalia.property.newfm.cache.FmRoomStore;
import com.calsalia.property.newfm.cache.GroupCache;
import com.calsalia.property.newfm.cache.MainPartCache;
import com.calsalia.property.newfm.cache.MeterCache;
import com.calsalia.property.newfm.cache.NotEquipCache;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {

    /**
     * Compares apiKey against each constant in order, and the first match wins. Each call builds a
     * new proxy with no shared state. A key that matches no branch returns null, so callers must
     * check for null before caching.
     */
    public static JsonDBProxy getDao(String apiKey) {
        JsonDBProxy res = null;
        if (WainApiPaths.syncDataByCommunityV2.equals(apiKey)) {
            res = new CommunityListCacheProxy();

        } else if (WainApiPaths.getOutBackCallStr.equals(apiKey)) {
            res = new OrganFileCacheDao();
            //获取原因列表接口
        } else if (WainApiPaths.getAllReasonOne.equals(apiKey)) {
            res = new ReasonListCacheDao();

        } else if (UrlConfig.WainApiPaths.getJobListPrice.equals(apiKey)) {
            res = new RoleScopedCache();

        } else if (UrlConfig.WainApiPaths.masterMark.equals(apiKey)) {
            res = new OrganScopedCache();

        } else if (UrlConfig.WainApiPaths.getJobList.equals(apiKey)) {
            res = new CrmOrderListCache();

        } else if (UrlConfig.WainApiPaths.getJobDetail.equals(apiKey)) {
            res = new CrmOrderDetailCache();

            //选择小区接口
        } else if (UrlConfig.WainApiPaths.selectCommunity.equals(apiKey)) {

            res = new UserOrganFileCacheDao();
            //获取电梯设备接口
        } else if (LiftApiPaths.getFacilityList.equals(apiKey)) {

            res = new ElevatorEquipmentCacheProxy();
        } else if (LiftApiPaths.getOrderLiftList.equals(apiKey)) {
            res = new OrderListCache();

            //电梯工单详情接口
        } else if (LiftApiPaths.getOrderDetail.equals(apiKey)) {
            res = new OrderDetailCache();

            //获取故障原因接口
        } else if (LiftApiPaths.getFailureCauseList.equals(apiKey)) {
            res = new FailureCauseListCacheProxy();
            //获取故障部件接口
        } else if (LiftApiPaths.getLiftPartList.equals(apiKey)) {
            res = new LiftPartListCacheProxy();
            //获取故障方案接口
        } else if (LiftApiPaths.getSolution.equals(apiKey)) {
            res = new SolutionCache();
        } else if (FmUrls.regionListUrl.equals(apiKey)) {
            res = new FmCommunityStore();
        } else if (FmUrls.groupListUrl.equals(apiKey)) {
            res = new GroupCache();
        } else if (FmUrls.equipFacilityUrl.equals(apiKey)) {
            res = new FmEquipmentStore();
        }else if (FmUrls.meterEquipmentListUrl.equals(apiKey)){
            res = new MeterCache();
        } else if (FmUrls.room.equals(apiKey)) {
            res = new FmRoomStore();
        } else if (FmUrls.dataConfigureListUrl.equals(apiKey)) {
            res = new FmBasicDataStore();
        } else if (FmUrls.fixCompanyUrl.equals(apiKey)) {
            res = new FmCacheHelper();
        } else if (FmUrls.partCauseListUrl.equals(apiKey)) {
            res = new MainPartCache();
        } else if (FmUrls.notFmTypeListUrl.equals(apiKey)) {
            res = new NotEquipCache();
            //获取人员接口
        } else if (UrlConfig.WainApiPaths.getWorker.equals(apiKey)) {
            res = new SelectAssistantWorkerCacheProxy();
            //获取维修类型接口
        } else if (UrlConfig.WainApiPaths.getDict.equals(apiKey)) {
            res = new CrmDictCache();
            //获取电梯区域接口
        } else if (LiftApiPaths.getRegionTree.equals(apiKey)) {
            res = new OfflineCacheProxy();
        }
        return res;
    }

//    获取数据时，是否先从缓存读取
    public static boolean isGetDataFromCacheorHttp(String apiKey) {

        // Returns true for keys whose data is read from the cache first. constant.equals(apiKey)
        // is used, so a null apiKey simply returns false. Example: the community sync key returns
        // true here, but false in isGetDataFromCacheAndHttp because it is absent from that list.
        if (WainApiPaths.syncDataByCommunityV2.equals(apiKey)
                || WainApiPaths.getJobList.equals(apiKey)
                || WainApiPaths.selectCommunity.equals(apiKey)
                || WainApiPaths.masterMark.equals(apiKey)
                || WainApiPaths.getJobListPrice.equals(apiKey)
                //获取电梯区域接口
                || LiftApiPaths.getRegionTree.equals(apiKey)
                 //获取故障原因接口
                ||LiftApiPaths.getFailureCauseList.equals(apiKey)
                //获取故障部件接口
                ||LiftApiPaths.getLiftPartList.equals(apiKey)
                //获取故障方案接口
                ||LiftApiPaths.getSolution.equals(apiKey)

                ||FmUrls.regionListUrl.equals(apiKey)
                ||FmUrls.groupListUrl.equals(apiKey)
                ||FmUrls.equipFacilityUrl.equals(apiKey)
                ||FmUrls.meterEquipmentListUrl.equals(apiKey)
                ||FmUrls.room.equals(apiKey)
                ||FmUrls.partCauseListUrl.equals(apiKey)
                ||FmUrls.notFmTypeListUrl.equals(apiKey)
                ||FmUrls.dataConfigureListUrl.equals(apiKey)
                ||FmUrls.fixCompanyUrl.equals(apiKey)) {
            return true;
        }
        return false;

    }

    /**
     * Returns true for keys that use both the cache and HTTP. The getJobDetail and lift order keys
     * are only here, while the job list, job price and most FM list keys appear in both
     * predicates. getAllReasonOne appears only here, even though it also has its own proxy in
     * getDao.
     */
    public static boolean isGetDataFromCacheAndHttp(String apiKey) {
        if (WainApiPaths.getJobListPrice.equals(apiKey)
                || WainApiPaths.getJobList.equals(apiKey)
                || WainApiPaths.getJobDetail.equals(apiKey)
                //获取电梯设备接口
                ||LiftApiPaths.getFacilityList.equals(apiKey)
                //获取电梯工单接口
                ||LiftApiPaths.getOrderLiftList.equals(apiKey)
                ||LiftApiPaths.getOrderDetail.equals(apiKey)

                ||FmUrls.groupListUrl.equals(apiKey)
                ||FmUrls.equipFacilityUrl.equals(apiKey)
                ||FmUrls.partCauseListUrl.equals(apiKey)
                ||FmUrls.notFmTypeListUrl.equals(apiKey)
                ||FmUrls.meterEquipmentListUrl.equals(apiKey)
                ||FmUrls.fixCompanyUrl.equals(apiKey)
                ||FmUrls.dataConfigureListUrl.equals(apiKey)

                //获取人员接口
                ||WainApiPaths.getWorker.equals(apiKey)
                //获取维修类型接口
                ||WainApiPaths.getDict.equals(apiKey)

                ||WainApiPaths.getAllReasonOne.equals(apiKey)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the whole apiKey with Md5Util, so any URL, however long, maps to a fixed-length key,
     * and the same URL always maps to the same key.
     */
    public static String urlGetDBKey(String apiKey) {
        String key = Md5Util.md5(apiKey);
        return key;
    }

    /**
     * 根据body获取指定属性值
     *
     * @param params
     * @param key
     * @return
     */
    public static String getParamsValue(RequestParams params, String key){
        // Expects a "body" entry holding JSON object text. The map is raw, so the value is cast to
        // String.
        Map paramsMap = params.getParams();
        String body = (String) paramsMap.get("body");
        //解析成JSONObject
        Map map = (Map) JSON.parse(body);
        Object jsonValue = map.get(key);
        if (jsonValue != null) {
            // Non-string values come back as text. Example: for body {"organId":123} and key
            // "organId" the result is "123". A missing key returns null, which the proxies treat
            // like an empty id.
            String value = jsonValue.toString();
            return value;
        } else {
            return null;
        }
    }
}
