/*
 * Caches a single response in the file notequip under fm/offline/notequip. processResult
 * overwrites it with each result, and processRequest returns it regardless of url or params.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class NotEquipOfflineStore extends OfflineDataSource implements RequestProcessor {
	
	/**
	 * Resolved once per instance, at construction.
	 */
	private String notEquipPath = FileUtils.getOfflinePath("fm/offline/notequip");
	
	@Override
	public String processRequest(String url, RequestParams params, String defaultResp) {
		return FileUtils.readFile(new String[]{notEquipPath}, "notequip");
	}

	@Override
	public String processResult(String url, RequestParams params, String resultString) {
		FileUtils.writeFile(new String[]{notEquipPath}, "notequip", resultString);
		return resultString;
	}

}
