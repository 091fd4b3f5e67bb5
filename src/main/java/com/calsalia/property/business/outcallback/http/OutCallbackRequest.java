/*
 * Asks for the replies of one job. The job id is wrapped by buildCrmBody into a single "body"
 * field and sent through HttpManager to the getOutBackCallStr path, and the outcome goes to the
 * caller's callback.
 */
package com.calsalia.property.business.outcallback.http;

import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class OutCallbackRequest extends RequestBodyBuilder {


    public  void  requestReply(String jobId, HttpRequestCallBack callBack){

        Map<String, Object> param = new HashMap<>();
        param.put("jobId", jobId);

        Map<String, String> map = new HashMap<>();
        map.put("body", buildCrmBody(param));

        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getOutBackCallStr, map, callBack);
    }
}
