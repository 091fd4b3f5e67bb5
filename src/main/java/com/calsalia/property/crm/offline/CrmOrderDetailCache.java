/*
 * Serves as the cache proxy for CRM work order details, storing each response under the offline
 * "crm/order/detail" location keyed by the request's jobId. Reads and writes derive the same key
 * from the request parameters, so the same jobId must be present on both calls. The delete and
 * package methods do nothing and return null.
 */
package com.calsalia.property.crm.offline;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * CRM工单详情缓存
 */
public class CrmOrderDetailCache extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String urlGetCacheByKey(String dbKey, RequestParams requestParams, String s) {
        String path = FileUtils.getOfflinePath("crm/order/detail");
        // The file key comes from the "jobId" request parameter, giving one cached detail per job.
        String jobId = LongForDBContext.getParamsValue(requestParams, "jobId");
        return FileUtils.readFile(new String[]{path}, jobId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String dbKey, RequestParams requestParams, String jsonStr) {
        String path = FileUtils.getOfflinePath("crm/order/detail");
        String jobId = LongForDBContext.getParamsValue(requestParams, "jobId");
        // The write result is ignored and the JSON is returned either way, unlike CrmDictCache,
        // which returns null on a failed write.
        FileUtils.writeFile(new String[]{path}, jobId, jsonStr);
        return jsonStr;
    }

    /**
     * Deletion is not supported; cached details stay until overwritten.
     */
    @Override
    public String urlDeleteCacheByKey(String s) {
        return null;
    }

    /**
     * Package-level caching is not used for order details.
     */
    @Override
    public String packageGetCacheByKey(String s) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String s, String s1) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String s) {
        return null;
    }
}
