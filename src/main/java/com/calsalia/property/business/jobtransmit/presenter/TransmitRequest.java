/*
 * Builds and sends job requests. Each method fills a map of parameters, has buildCrmBody serialise
 * it, and puts the result under the single form key body. It then posts that form to a UrlConfig
 * path through HttpManager and passes the caller's callback through for the result.
 */
package com.calsalia.property.business.jobtransmit.presenter;

import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class TransmitRequest extends RequestBodyBuilder {

    /**
     * Sends only jobId, to the getNotifyTime path.
     */
    public void queryJobDetail(String jobId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("jobId", jobId);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildCrmBody(paramMap));
        HttpManager.getInstance().post(UrlConfig.WainApiPaths.getNotifyTime, params, httpRequestCallBack);
    }

    /**
     * 提交转发工单
     */
    public void transmitJob(CrmTransmitJobParamBean transmitJobParamBean, HttpRequestCallBack callBack) {
        // The map keys are the server's names and differ from the bean's field names; for example
        // reasename is sent as reason1Name.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("transmitPId", transmitJobParamBean.getTransmitpid());//转发人id
        paramMap.put("transmitPName", transmitJobParamBean.getTransmitpname());//转发人name
        paramMap.put("jobId",transmitJobParamBean.getJobid());//工单id
        paramMap.put("dicCode", transmitJobParamBean.getDiccode());//类型编码
        paramMap.put("dicName", transmitJobParamBean.getDicname());//类型名称
        paramMap.put("reason1Id", transmitJobParamBean.getReasenid1());//一级原因编码
        paramMap.put("reason2Id",transmitJobParamBean.getReasenid2());//二级原因编码
        paramMap.put("recodeVersion",transmitJobParamBean.getRecodeversion());//版本号
        // Sends the list as the presenter left it, so image entries must already carry their
        // watermark before this call.
        paramMap.put("jobDetail",transmitJobParamBean.getJobdetails());//工单图片集合
        paramMap.put("reason1Name",transmitJobParamBean.getReasename());//原因描述
        paramMap.put("beCommunityId",transmitJobParamBean.getBecommunityid());//归属项目id
        paramMap.put("customize",transmitJobParamBean.getCustomize());//自定义字段
        Map<String, String> params = new HashMap<>();
        // The whole map is carried as one serialised string in the body field, not as separate
        // form fields.
        params.put("body", buildCrmBody(paramMap));
        HttpManager.getInstance().post(UrlConfig.WainApiPaths.transmitJob, params, callBack);
    }
}
