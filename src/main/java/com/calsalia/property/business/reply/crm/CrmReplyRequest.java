/*
 * Turns a CrmReplyParams into the single "body" form value built by buildCrmBody and posts it to
 * the setJobBackCall path through HttpManager. The callback given is handed on unchanged, so the
 * caller handles the response.
 */
package com.calsalia.property.business.reply.crm;

import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class CrmReplyRequest extends RequestBodyBuilder {

    /**
     * Reads params without a null check, so params must not be null. Null field values are still
     * put into the map under their keys.
     */
    public void send(CrmReplyParams params, HttpRequestCallBack callBack) {
        Map<String, Object> mapParams = new HashMap();

        mapParams.put("jobId", params.getJobId());
        mapParams.put("option", params.getOption());
        mapParams.put("backcall", params.getBackcall());
        mapParams.put("customize", params.getCustomize());
        mapParams.put("procUserList", params.getProcUserLlist());
        mapParams.put("signUrl", params.getSignUrl());
        mapParams.put("complaintsAction", params.getComplaintsAction());
        mapParams.put("complaintsFeedback", params.getComplaintsFeedback());

        // The whole parameter map becomes one string stored under "body"; HttpManager receives
        // only that one entry.
        Map<String, String> map1 = new HashMap();
        map1.put("body", buildCrmBody(mapParams));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.setJobBackCall, map1, callBack);
    }
}
