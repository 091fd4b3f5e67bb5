/*
 * Caches region tree responses in the offline directory derived from the region tree URL path,
 * with one file per key. Saving writes the body and returns it, reading returns the stored text,
 * and the package and delete hooks return null.
 */
package com.calsalia.property.cache.files;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class OfflineCacheProxy extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String packageGetCacheByKey(String body) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String key, RequestParams requestParams, String body) {
        // The key argument is the file name; reads and saves share the same directory and naming.
        String path = FileUtils.getOfflinePath(UrlConfig.LiftApiPaths.getRegionTree);
        String data = FileUtils.readFile(new String[]{path}, key);
        return data;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String body, String cacheValue) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String key, RequestParams requestParams, String body) {
        String path = FileUtils.getOfflinePath(UrlConfig.LiftApiPaths.getRegionTree);
        FileUtils.writeFile(new String[]{path}, key, body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
