/*
 * Builds the POST requests behind the task features. Each method puts its arguments into a map
 * under the server's field names and serializes that map with assemblyBodyParam into a single
 * "body" parameter. It then posts that parameter to a URL constant from GlobalConstant.Task
 * through the shared GJHttpClientAPI instance. None of the methods returns a value; results arrive
 * only through the callback passed in.
 */
package com.taldabex.guanjia.business.task.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskService extends GJBaseWebRequest {

    public void getTaskList(String puserId, Integer fiterType, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> postParams = new HashMap<>();
        postParams.put("puserId", puserId);
        // The fiterType argument is sent under the key "taskStatus", so the filter the caller
        // picks acts as a task status on the server.
        postParams.put("taskStatus", fiterType);
        postParams.put("pageNo", pageNo);
        postParams.put("pageSize", pageSize);

        // The server receives one form field, "body", holding the serialized map, rather than one
        // field per value.
        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(postParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_GET_TASK_LIST, params, httpRequestCallBack);

    }

    public void getTaskListByAccountId(String mid, String accountId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> postParams = new HashMap<>();
        // The caller is identified here by "mid", while getTaskList and the other task requests
        // send "puserId".
        postParams.put("mid", mid);
        postParams.put("accountId", accountId);
        postParams.put("pageNo", pageNo);
        postParams.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(postParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_GET_TASK_LIST_BY_ACCOUNT_ID, params, httpRequestCallBack);

    }

    /**
     * Serves both read and flag updates: the callers shown set one of isRead and isFlag and pass
     * null for the other. The null is still put into the map, since HashMap accepts null values,
     * and how it is written out is left to assemblyBodyParam.
     */
    public void modifyTaskStatus(String taskId, String puserId, Integer isRead, Integer isFlag, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> postParams = new HashMap<>();
        postParams.put("taskId", taskId);
        postParams.put("puserId", puserId);
        postParams.put("isRead", isRead);
        postParams.put("isFlag", isFlag);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(postParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_MODIFY_TASK_STATUS, params, httpRequestCallBack);

    }

    public void getTaskDetail(String puserId, String taskId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("puserId", puserId);
        postParams.put("taskId", taskId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(postParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_GET_TASK_DETAIL, params, httpRequestCallBack);
    }

    /**
     * Unlike the other requests, one value here is a whole list of project ids rather than a
     * single scalar, and the keyword and type filters travel in the same body.
     */
    public void getTaskAssignList(Integer status, List<String> projectIdList, Integer pageNo, Integer pageSize, String keywords, String type, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("status", status);
        postParams.put("projectIdList", projectIdList);
        postParams.put("pageNo", pageNo);
        postParams.put("pageSize", pageSize);
        postParams.put("keywords", keywords);
        postParams.put("type", type);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(postParams));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_GET_TASK_ASSIGN_LIST, params, httpRequestCallBack);


    }
}
