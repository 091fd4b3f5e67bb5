/*
 * File-backed cache proxy holding one response in the file "reasoncategory" under
 * FmCacheConstant.getDir("fm/offline/fixordertype"). Keys and request parameters are ignored, so
 * every request shares that file. Each save overwrites it and returns the given string.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmFixOrderTypeStore extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")}, "reasoncategory");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")}, "reasoncategory", defaultDbStr);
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
        // Unlike the URL delete, which does nothing, this deletes the shared file whatever
        // packageKey is passed, and it still returns null.
        FileUtils.deleteFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")}, "reasoncategory");
        return null;
    }
}
