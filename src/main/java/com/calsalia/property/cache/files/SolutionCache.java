/*
 * Caches elevator solution responses as raw JSON in the offline directory elev/solution, with
 * urlSource itself as the file name, so each distinct source string has its own file.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class SolutionCache extends BaseCacheProxy implements JsonDBProxy {

	@Override
	public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
			String urlKey) {
		
		String json = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("elev/solution")}, urlSource);
		return json;
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlSource,
			RequestParams httpParams, String json) {
		
		FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("elev/solution")}, urlSource, json);
		// Returns the given JSON whether or not the write succeeded.
		return json;
	}

	@Override
	public String urlDeleteCacheByKey(String urlSource) {
		
		return null;
	}

	@Override
	public String packageGetCacheByKey(String urlKey) {
		
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String urlKey, String json) {
		
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String urlKey) {
		// urlKey is passed as the path as-is, not joined to the elev/solution directory, and
		// nothing happens when it is empty.
		if(!TextUtils.isEmpty(urlKey))
		{
			FileUtils.deleteFile(new String[]{urlKey});
		}
		return null;
	}

}
