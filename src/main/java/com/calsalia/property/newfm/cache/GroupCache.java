/*
 * File-backed cache keyed by the request's regionId parameter. The url read returns the file named
 * after that region inside the group cache directory, and the url save writes the fetched text to
 * that file. The other proxy methods do nothing and return null. The static clear method deletes
 * the whole directory.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class GroupCache extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String urlGetCacheByKey(String url, RequestParams entity, String mdKey) {
        // Each region has its own file, so a request for a different region reads a different
        // file.
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/group")}, regionId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams entity, String decodeResult) {
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/group")}, regionId, decodeResult);
        // Returns the input unchanged, so the caller can save the text and keep using it in one
        // step.
        return decodeResult;
    }

    @Override
    public String urlDeleteCacheByKey(String mdKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String mdKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String mdKey, String decodeResult) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String mdKey) {
        return null;
    }

    //清除缓存
    public static void clearGroupCache() {
        FileUtils.deleteFile(new String[]{FmCacheConstant.getDir("fm/offline/group")});
    }
}
