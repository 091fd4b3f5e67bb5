/*
 * File-backed cache proxy that stores one response per region under the offline "fm/basic"
 * directory, with each file named by the request's regionId parameter. cacheKey is ignored. Saving
 * writes defaultDbStr and returns it unchanged. The package-key methods do nothing but return
 * null. The static helpers list or delete the same directory.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmBasicDataStore extends BaseCacheProxy implements JsonDBProxy {

    public static List<String> getCachedFileNames() {
        List<String> files = FileUtils.readFileName(new String[]{FileUtils.getOfflinePath("fm/basic")});
        // Returns null rather than an empty list when nothing is cached, so callers must
        // null-check.
        if (files == null || files.isEmpty()) {
            return null;
        }
        return files;
    }

    public static void clearCache() {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/basic")});
    }

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        String dirPath = FileUtils.getOfflinePath("fm/basic");
        // Requests with different regionId values use different files, and a save for the same
        // regionId overwrites the earlier file.
        String fileName = LongForDBContext.getParamsValue(requestParams, "regionId");
        return FileUtils.readFile(new String[]{dirPath}, fileName);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        String dirPath = FileUtils.getOfflinePath("fm/basic");
        String fileName;
        fileName = LongForDBContext.getParamsValue(requestParams, "regionId");
        FileUtils.writeFile(new String[]{dirPath}, fileName, defaultDbStr);
        return defaultDbStr;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String defaultDbStr) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        return null;
    }

}
