/*
 * Builds request bodies for the worker-selection and job-assignment endpoints and sends them
 * through HttpManager. Each method fills a parameter map and wraps it with buildCrmBody into a
 * single "body" form entry. It then hands that entry, the endpoint path from UrlConfig and the
 * caller's callback to HttpManager. Results reach the caller only through the callback. One lazily
 * created instance is shared through getInstance.
 */
package com.calsalia.property.business.getworker.assign;

import android.text.TextUtils;

import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 选人界面的接口
 */

public class WorkerRequestApi extends RequestBodyBuilder {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static WorkerRequestApi instance;

    public static WorkerRequestApi getInstance() {
        if (instance == null) {
            instance = new WorkerRequestApi();
        }
        return instance;
    }

    /**
     * Posts to getWorker, sending isUserReason under the key "type". dicCode is added only when
     * code is non-empty, and recommend=true only when isUserReason is 1. Example: isUserReason 1
     * and code "" give jobId, doRoles, reasonId, type=1, beCommunityId and recommend=true, with no
     * dicCode.
     */
    public void submitReason(String workOrderId, String workRoleId, String returnId, String communityId,
                             int isUserReason, String code, HttpRequestCallBack callback) {
        Map<String , Object> map = new HashMap<>();
        map.put("jobId", workOrderId);
        map.put("doRoles", workRoleId);
        map.put("reasonId", returnId);
        map.put("type", isUserReason);
        map.put("beCommunityId", communityId);
        if (TextUtils.isEmpty(code) == false) {
            map.put("dicCode", code);
        }
        if (isUserReason == 1) {
            map.put("recommend", true);
        }
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getWorker, bodyParams, callback);
    }

    /**
     * Same endpoint and keys as submitReason, except that recommend is never added.
     */
    public void submitReasonFromPage(String workOrderId, String workRoleId, String returnId,
                                     String communityId, int isUserReason, String code,String fromPage, HttpRequestCallBack callback) {
        Map<String , Object> map = new HashMap<>();
        map.put("jobId", workOrderId);
        map.put("doRoles", workRoleId);
        map.put("reasonId", returnId);
        map.put("type", isUserReason);
        map.put("beCommunityId", communityId);
        if (TextUtils.isEmpty(code) == false) {
            map.put("dicCode", code);
        }
        // fromPage is always put, even when the caller passes null.
        map.put("fromPage", fromPage);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getWorker, bodyParams, callback);
    }

    /**
     * 按楼栋请求，isUserReason未使用
     */
    public void fetchReasonByBuilding(String reasonId, String communityId, String buildingId, int isUserReason,
                                      HttpRequestCallBack callback) {
        // Only these three keys are sent, so isUserReason never reaches the server. The request
        // goes to getReworkPerson, not getWorker.
        Map<String , Object> map = new HashMap<>();
        map.put("reasonId", reasonId);
        map.put("beCommunityId", communityId);
        map.put("buildingId", buildingId);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getReworkPerson, bodyParams, callback);
    }

    /**
     * 分配
     */
    public void assignJob(String jobId, String reasonId, String versionNum,
                          String assignto, String assigntoName, HttpRequestCallBack callback) {
        // Records a tracking point with the setJobToDo path and a label on every call, before the
        // request is sent and whatever its outcome.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.setJobToDo, "选择人员-分派", ReportBusinessType.CRM.name());
        Map<String , Object> map = new HashMap<>();
        map.put("jobId", jobId);
        // The reasonId parameter travels under the key reason2Id.
        map.put("reason2Id", reasonId);
        map.put("assignto", assignto);
        map.put("assigntoName", assigntoName);
        map.put("versionNum", versionNum);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.setJobToDo, bodyParams, callback);
    }
}
