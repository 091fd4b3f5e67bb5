/*
 * Caches elevator order list pages as raw JSON under root/orderCategory/orderStatus/pageNum. The
 * interface methods fix the root at elev/order/list and take the three keys from request
 * parameters. The static saveOrderList and clearOrderList take the root as a relative offline path
 * instead, so they share files with the interface methods only when given elev/order/list.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class OrderListCache extends BaseCacheProxy implements JsonDBProxy{
	private static String listPath() {
		return FileUtils.getOfflinePath("elev/order/list");
	}

	@Override
	public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
			String urlKey) {
		
		String orderCategory = LongForDBContext.getParamsValue(httpParams,
				"orderCategory");
		String orderStatus = LongForDBContext.getParamsValue(httpParams,
				"orderStatus");
		String pageNum = LongForDBContext.getParamsValue(httpParams,
				"pageNum");
		
		// All three parameters must be present; if any is missing the result is null, the same as
		// a cache miss.
		if(orderStatus == null || TextUtils.isEmpty(orderStatus)
		   ||orderCategory == null || TextUtils.isEmpty(orderCategory)
		   ||pageNum == null || TextUtils.isEmpty(pageNum))
		{
			return null;
		}

		String json = FileUtils.readFile(new String[] {listPath(), orderCategory, orderStatus},pageNum);
		return json;
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlSource,
			RequestParams httpParams, String json) {
		String orderCategory = LongForDBContext.getParamsValue(httpParams,
				"orderCategory");
		String orderStatus = LongForDBContext.getParamsValue(httpParams,
				"orderStatus");
		String pageNum = LongForDBContext.getParamsValue(httpParams,
				"pageNum");
		
		if(orderStatus == null || TextUtils.isEmpty(orderStatus)
		   ||orderCategory == null || TextUtils.isEmpty(orderCategory)
		   ||pageNum == null || TextUtils.isEmpty(pageNum))
		{
			return null;
		}
		// The JSON is returned after a successful write and null after a failed one.
		if(!FileUtils.writeFile(new String[]{listPath(), orderCategory, orderStatus}, pageNum, json))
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
		
		// Deletes the whole list tree for every category, status and page, ignoring urlKey.
		FileUtils.deleteFile(new String[]{listPath()});
		return null;
	}
	
	public static boolean saveOrderList(String category, String orderCategory, String orderStatus, String pageNum, String json)
	{
		// Starts true and is cleared only by a failed write; the earlier guards return false
		// directly.
		boolean result = true;
		if(orderStatus == null || TextUtils.isEmpty(orderStatus))
		{
			return false;
		}
		if(orderCategory == null || TextUtils.isEmpty(orderCategory))
		{
			return false;
		}
		if(pageNum == null || TextUtils.isEmpty(pageNum))
		{
			return false;
		}
		String saveJobListPath = FileUtils.getOfflinePath(category);
		if(!FileUtils.writeFile(new String[]{saveJobListPath, orderCategory, orderStatus}, pageNum, json))
		{
			result = false;
		}
		return result;
	}
	
	public static void clearOrderList(String category)
	{
		String orderListPath = FileUtils.getOfflinePath(category);
		// Removes every page stored under that root.
		FileUtils.deleteFile(new String[]{orderListPath});
	}
	
}
