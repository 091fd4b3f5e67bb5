/*
 * Builds the request bodies for the job-completion calls and sends them through the shared
 * HttpManager. Each method copies its inputs into a map and turns it into text with buildCrmBody
 * from the RequestBodyBuilder base. It puts that text under the single "body" parameter and passes
 * the caller's callback to HttpManager, so the caller gets the response asynchronously.
 * submitOverJob reads almost every field through the job's crm bean.
 */
package com.calsalia.property.business.overjob.webrequest;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class OverJobRequest extends RequestBodyBuilder {

	/**
	 * 完成工单
	 */
	public void submitOverJob(OfflineJobBean offlineJob, HttpRequestCallBack httpRequestAbstractCallBack) {
		// bigMap is the top-level object of the body; the payment fields are nested under
		// "postPayListRequest" further down.
		Map<String, Object> bigMap = new HashMap<>();
		bigMap.put("jobId", offlineJob.getJobid());
		bigMap.put("reason2Id", offlineJob.getCrmBean().getReasenid2());
		bigMap.put("reasonTagId", offlineJob.getCrmBean().getReasenid3());
		bigMap.put("signalUrl", offlineJob.getCrmBean().getSignalurl());
		bigMap.put("jobDetail", offlineJob.getCrmBean().getJobdetail());
		// Concatenating with "" sends isScrap as its string form rather than as the raw value.
		bigMap.put("isScrap", offlineJob.getCrmBean().getIsScrap() + "");
		// closeType is sent only when it is non-zero, so a zero value leaves the key out of the
		// body instead of sending 0.
		if (offlineJob.getCrmBean().getCloseType() != 0) {
			bigMap.put("closeType", offlineJob.getCrmBean().getCloseType());
		}

		Map<String, Object> map = new HashMap<>();
		map.put("countAll", offlineJob.getCrmBean().getCountall());
		map.put("realCountAll", offlineJob.getCrmBean().getRealCountAll());
		map.put("chargeType", offlineJob.getCrmBean().getChargeType());
		map.put("payList", offlineJob.getCrmBean().getPaylist());
		bigMap.put("postPayListRequest", map);
		bigMap.put("procUserList", offlineJob.getCrmBean().getProcUserLlist());
		bigMap.put("customize", offlineJob.getCrmBean().getCustomize());
		bigMap.put("finishInsuranceNum", offlineJob.getCrmBean().getFinishInsuranceNum());
		bigMap.put("ifCharge", offlineJob.getCrmBean().getIfCharge());
		bigMap.put("roomIsPublic", offlineJob.getCrmBean().getRoomIsPublic());
		// workTimes and the assisting-people list go together: when workTimes is 0, neither key is
		// put.
		if (offlineJob.getCrmBean().getWorkTimes() != 0) {
			bigMap.put("workTimes", offlineJob.getCrmBean().getWorkTimes());
			bigMap.put("assistingPeople", offlineJob.getCrmBean().getAssistingPeopleList());
		}
		bigMap.put("mtOrderItemAddDtoList", offlineJob.getCrmBean().getMtOrderItemAddDtoList());
		bigMap.put("list", offlineJob.getCrmBean().getList());
		Map<String, String> mapParams = new HashMap<>();
		// The whole nested map is serialized by buildCrmBody and travels as the one "body" form
		// parameter.
		mapParams.put("body", buildCrmBody(bigMap));
		HttpManager.getInstance().request(UrlConfig.WainApiPaths.jobDoFinish, mapParams, httpRequestAbstractCallBack);
	}

	/**
	 * Sends the three ids as given, null included, to the finishOrderIsForward path; the callback
	 * receives the server's answer.
	 */
	public void queryOrderType(String orderTypeId, String orderTypeDetailId, String organId, HttpRequestCallBack httpRequestAbstractCallBack) {
		Map<String, Object> map = new HashMap<>();
		map.put("orderTypeId", orderTypeId);
		map.put("orderTypeDetailId", orderTypeDetailId);
		map.put("organId", organId);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("body", buildCrmBody(map));
		HttpManager.getInstance().request(UrlConfig.WainApiPaths.finishOrderIsForward, mapParams, httpRequestAbstractCallBack);
	}
}
