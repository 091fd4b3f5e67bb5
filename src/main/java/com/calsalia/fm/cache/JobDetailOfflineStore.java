/*
 * Caches job-detail responses per order for offline use, keyed by the orderId request parameter in
 * fm/offline/detail. processResult saves a parsed detail unless its orderCategory is 10 or 11.
 * processRequest applies the same filter on the way out, so orders of those categories are never
 * served from the cache even if a file exists.
 */
package com.calsalia.fm.cache;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class JobDetailOfflineStore implements RequestProcessor {

	private static String detailPath() {
		return FileUtils.getOfflinePath("fm/offline/detail");
	}

	@Override
	public String processRequest(String url, RequestParams params,String defaultResp) {
		String orderId = RequestHelper.getParam(params, "orderId");
		String jsonStr = FileUtils.readFile(new String[]{detailPath()}, orderId);
		FmJobDetailBean bean = JSON.parseObject(jsonStr,FmJobDetailBean.class);
		// An unreadable or unparseable file, or one without a detailDto, yields an empty string
		// rather than null.
		if (bean != null && bean.getDetailDto() != null){
			int orderCategory = bean.getDetailDto().getOrderCategory();
			if (orderCategory == 10 || orderCategory == 11) {
				jsonStr = "";
			}
		} else {
			jsonStr = "";
		}
		return jsonStr;
	}

	@Override
	public String processResult(String url, RequestParams params, String resultString) {
		FmJobDetailBean bean = JSON.parseObject(resultString,FmJobDetailBean.class);
		if (bean != null && bean.getDetailDto() != null){
			int orderCategory = bean.getDetailDto().getOrderCategory();
			// Categories 10 and 11 pass through to the caller but are not written; any other
			// category overwrites the file for this orderId.
			if (orderCategory != 10 && orderCategory != 11) {
				String orderId = RequestHelper.getParam(params, "orderId");
				FileUtils.writeFile(new String[]{detailPath()}, orderId, resultString);
			}
		} else {
			// A result that does not parse to a bean with a detailDto is neither saved nor passed
			// on; the caller receives an empty string.
			resultString = "";
		}
		return resultString;
	}
}
