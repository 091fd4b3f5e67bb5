/*
 * Shared instance that builds and sends job-detail requests. Each method puts its arguments into a
 * map and wraps it with buildCrmBody as the single "body" parameter. It then passes that
 * parameter, a fixed UrlConfig path and the caller's callback to HttpManager. Results arrive only
 * through the callback.
 */
package com.calsalia.property.business.jobdetail.request;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobdetail.bean.JobNextBean;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class JobDetailApi extends RequestBodyBuilder {
    private static JobDetailApi instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static JobDetailApi getInstance() {
        if (instance == null) {
            instance = new JobDetailApi();
        }
        return instance;
    }

    public void requestJobDetail(String jobId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.jobDo, params, callback);
    }

    public void requestNextJob(JobNextBean bean, HttpRequestCallBack callback) {
        // fastjson turns the bean into a map of its properties, so each bean field becomes an
        // entry of the request body.
        Map map = (Map) JSON.toJSON(bean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.jobNext, params, callback);
    }

    /**
     * 查询小能手标记
     */
    public void requestJobList(HttpRequestCallBack callback) {
        // This query takes no arguments, so an empty map goes through buildCrmBody.
        HashMap<String, Object> map = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.masterMark, params, callback);
    }

    /**
     * 评价员工
     */
    public void submitEvaluate(String jobId, String evaluateId, HttpRequestCallBack callback) {
        // Both the job ID and the chosen evaluation ID go in the body of a single request.
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        map.put("evaluateId", evaluateId);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildCrmBody(map));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.jobMasterEvaluate, params, callback);
    }
}
