/*
 * Sends two paged notice queries over POST, one for group notices and one for the notices of a
 * list of projects. Each method puts its arguments into a map, serializes the map with
 * assemblyBodyParam under the single body key PARAM_KEY_BODY, and passes the request to the shared
 * GJHttpClientAPI instance. The result reaches the caller only through the HttpRequestCallBack.
 */
package com.taldabex.guanjia.business.message.notice.webrequest;

import android.content.Context;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged notice lists: the notices of the user's groups and those of the user's projects.
 */
public class NoticeService extends GJBaseWebRequest {

    private Context mContext;

    public NoticeService(Context context) {
        mContext = context;
    }

    /**
     * pageNo and pageSize are sent as given, with no range check, so a caller passing 0 or a
     * negative value gets whatever the server returns.
     */
    public void getGroupNoticeList(String groupId, String accountId, int pageNo, int pageSize,
                                   HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("accountId", accountId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<>();
        // All the parameters travel as one assembled body string under PARAM_KEY_BODY, not as
        // separate form fields.
        bodyParams.put(PARAM_KEY_BODY, assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_GROUP_NOTICE_LIST, bodyParams, callBack);
    }

    public void getCommunityNoticeList(List<String> projectIdList, int pageNo, int pageSize,
                                       HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The whole list goes into the body as a single value, and a null or empty list is sent as
        // is.
        params.put("projectIds", projectIdList);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(PARAM_KEY_BODY, assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_PROJECT_NOTICE, bodyParams, callBack);
    }
}
