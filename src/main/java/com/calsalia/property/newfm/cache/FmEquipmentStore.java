/*
 * File-backed cache proxy that keeps one response per region under
 * FmCacheConstant.getDir("fm/offline/equipment"), with the file named by the regionId request
 * parameter. Saving overwrites that file and returns defaultDbStr unchanged. cacheKey is ignored,
 * and the delete and package-key methods return null without touching disk.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmEquipmentStore extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        // Get and save derive the file name the same way, so a saved response is read back only
        // for a request with the same regionId.
        String fileName = LongForDBContext.getParamsValue(requestParams, "regionId");
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/equipment")}, fileName);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        String fileName = LongForDBContext.getParamsValue(requestParams, "regionId");
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/equipment")}, fileName, defaultDbStr);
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
