/*
 * Caches elevator order details as raw JSON, one file per order ID. The interface methods use the
 * offline directory elev/order/detail, while the static saveDetail, loadDetail and clearDetails
 * use elev/order/details, so the two groups read and write separate stores. clearDetailCache
 * clears the first store.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class OrderDetailCache extends BaseCacheProxy implements JsonDBProxy{
	private static String detailPath() {
		return FileUtils.getOfflinePath("elev/order/detail");
	}

	@Override
	public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
			String urlKey) {
		
		String orderID = LongForDBContext.getParamsValue(httpParams,
				"orderId");
		
		if(orderID == null || TextUtils.isEmpty(orderID))
		{
			return null;
		}
		String json = FileUtils.readFile(new String[] {detailPath()},orderID);
		return json;
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlSource,
			RequestParams httpParams, String json) {
		String orderID = LongForDBContext.getParamsValue(httpParams,
				"orderId");
		if(orderID == null || TextUtils.isEmpty(orderID))
		{
			return null;
		}
		// Returns the saved JSON on success and null when the write fails, so callers can test the
		// result.
		if(!FileUtils.writeFile(new String[]{detailPath()}, orderID, json))
			json = null;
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
		
		// Clears every cached detail, not only the one for urlKey.
		FileUtils.deleteFile(new String[]{detailPath()});
		return null;
	}

	
	public static String saveDetail(String orderID, String json)
	{
		if(orderID == null || TextUtils.isEmpty(orderID))
		{
			return null;
		}
		// This plural directory is separate from detailPath(), so details saved here are not seen
		// by urlGetCacheByKey.
		String detailPath = FileUtils.getOfflinePath("elev/order/details");
		if(!FileUtils.writeFile(new String[]{detailPath}, orderID, json))
			json = null;
		return json;
	}
	
	public static String loadDetail(String orderID)
	{
		if(orderID == null || TextUtils.isEmpty(orderID))
		{
			return null;
		}
		String detailPath = FileUtils.getOfflinePath("elev/order/details");
		String json = FileUtils.readFile(new String[] {detailPath},orderID);
		
		return json;
	}
	
	public static void clearDetails()
	{
		String detailPath = FileUtils.getOfflinePath("elev/order/details");
		// Removes only the plural-directory store; clearDetailCache handles the other.
		FileUtils.deleteFile(new String[]{detailPath});
	}
	
	public static void clearDetailCache()
	{
		FileUtils.deleteFile(new String[]{detailPath()});
	}
}
