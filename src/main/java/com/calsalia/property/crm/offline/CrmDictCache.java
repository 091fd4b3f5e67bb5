/*
 * Serves as the cache proxy for the CRM dictionary request, keeping a single JSON copy in one
 * fixed file whatever the key or parameters. Only the URL read and write paths store data; the
 * delete and package methods do nothing and return null.
 */
package com.calsalia.property.crm.offline;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Crm字典数据
 */
public class CrmDictCache extends BaseCacheProxy implements JsonDBProxy {

    /**
     * Resolved on each use, so it follows the current user; every dictionary read and write uses
     * the fixed key "crmDict".
     */
    private static String dictPath() {
        return FileUtils.getOfflinePath("crm/offline/getDict");
    }

    @Override
    public String urlGetCacheByKey(String dbKey, RequestParams requestParams, String s) {
        // dbKey and request parameters are ignored, so every request maps to the same stored
        // dictionary.
        return FileUtils.readFile(new String[]{dictPath()}, "crmDict");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String dbKey, RequestParams requestParams, String jsonStr) {
        String token = "crmDict";
        // A failed write returns null instead of the JSON, letting the caller see the save did not
        // happen.
        if (!FileUtils.writeFile(new String[]{dictPath()}, token,jsonStr)) {
            jsonStr = null;
        }

        return jsonStr;
    }

    /**
     * Deletion is not supported here; the stored dictionary stays on disk.
     */
    @Override
    public String urlDeleteCacheByKey(String s) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String s) {
        return null;
    }

    /**
     * Package-level caching is unused for this data and always reports null.
     */
    @Override
    public String packageUpdataAndSaveCacheByKey(String s, String s1) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String s) {
        return null;
    }
}
