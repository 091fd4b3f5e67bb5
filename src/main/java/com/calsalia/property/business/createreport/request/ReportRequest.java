/*
 * Sends report-related requests and wraps the draft cache behind one shared instance. Each network
 * method packs its arguments into a map, turns it into a string with the inherited buildCrmBody,
 * and sends that string under the single key body to a path from UrlConfig.WainApiPaths. The
 * response goes to the caller's callback. The draft methods create a fresh CreateReportCache on
 * each call and return its result.
 */
package com.calsalia.property.business.createreport.request;

import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.cache.files.CreateReportCache;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportRequest extends RequestBodyBuilder {

    private static ReportRequest instance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ReportRequest getInstance() {
        if (instance == null) {
            synchronized (ReportRequest.class) {
                instance = new ReportRequest();
            }
        }
        return instance;
    }

    /**
     * 提交工单
     */
    public void submitReport(CrmCreateReportParamBean crmCreateReportParamBean, HttpRequestCallBack callBack) {
        // Only six fields of the bean go into the body; outlineId, submitTime, status, errorMsg
        // and btnEnable stay local. isCopyOrder is autoboxed, so it is sent as a number.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("reportInfo", crmCreateReportParamBean.getReportInfo());
        bodyParams.put("reportType", crmCreateReportParamBean.getReportType());
        bodyParams.put("reportDetail", crmCreateReportParamBean.getReportDetail());
        bodyParams.put("orderTime", crmCreateReportParamBean.getOrderTime());
        bodyParams.put("customize", crmCreateReportParamBean.getCustomize());
        bodyParams.put("isCopyOrder", crmCreateReportParamBean.getIsCopyOrder());
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("body", buildCrmBody(bodyParams));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.reportCommit, paramsMap, callBack);
    }

    /**
     * 按名称搜索用户列表
     */
    public void queryUsers(String keyWord, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The keyword is passed through as given, including null or empty values.
        bodyParams.put("nameLike", keyWord);
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("body", buildCrmBody(bodyParams));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getRoles, paramsMap, callBack);
    }

    /**
     * 按角色和区域搜索用户
     */
    public void queryUsersByRole(String keyWord, String roleId, String communityId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("nameLike", keyWord);
        bodyParams.put("roleId", roleId);
        // The community id goes out under the regionId key.
        bodyParams.put("regionId", communityId);
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("body", buildCrmBody(bodyParams));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getComplaintor, paramsMap, callBack);
    }

    /**
     * 查询房间的关联工单
     *
     * @param roomId   房间Id
     * @param keyWord  关键字
     */
    public void queryRoomReports(String roomId, String keyWord, int pageNo, int pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("pageNo", pageNo);
        bodyParams.put("pageSize", pageSize);
        bodyParams.put("roomId", roomId);
        // pageNo and pageSize are passed unchanged, and the keyword goes out under searchBox.
        bodyParams.put("searchBox", keyWord);
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("body", buildCrmBody(bodyParams));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getRelationJobList, paramsMap, callBack);
    }

    /**
     * Each draft call uses a new cache object, so no cache state is kept here between calls; the
     * boolean or list comes straight from CreateReportCache.
     */
    public boolean saveDraft(CrmCreateReportParamBean param) {
        CreateReportCache cache = new CreateReportCache();
        return cache.saveReport(param);
    }

    public List<CrmCreateReportParamBean> loadDrafts() {
        CreateReportCache cache = new CreateReportCache();
        return cache.loadReports();
    }

    public boolean deleteDraft(CrmCreateReportParamBean param) {
        CreateReportCache cache = new CreateReportCache();
        return cache.deleteReport(param);
    }

}
