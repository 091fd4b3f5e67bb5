/*
 * Caches meter data per region for offline use: processResult writes each result to a file named
 * after the regionId request parameter in fm/offline/meter, and processRequest reads that file
 * back.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class MeterOfflineStore implements RequestProcessor {
	
	/**
	 * The path is resolved once when the instance is created and reused by both methods.
	 */
	private String meterDir = FileUtils.getOfflinePath("fm/offline/meter");
	
	@Override
	public String processRequest(String url, RequestParams params,String defaultResp) {
		
		String regionId = RequestHelper.getParam(params, "regionId");
		return FileUtils.readFile(new String[]{meterDir}, regionId);
	}
	
	@Override
	public String processResult(String url, RequestParams params, String resultString) {
		String regionId = RequestHelper.getParam(params, "regionId");
		FileUtils.writeFile(new String[]{meterDir}, regionId, resultString);
		// The result is returned unchanged whether or not the write succeeded.
		return resultString;
	}

}
