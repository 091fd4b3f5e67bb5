/*
 * File-backed cache keyed by the request's regionId parameter and stored under the meter cache
 * directory. Each region's response is written to, and read back from, a file named after that
 * region. The url delete and all package methods are empty and return null, so nothing in this
 * class removes a meter file.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class MeterCache extends BaseCacheProxy implements JsonDBProxy {


    @Override
    public String urlGetCacheByKey(String url, RequestParams entity, String mdKey) {
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/meter")}, regionId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams entity, String decodeResult) {
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/meter")}, regionId, decodeResult);
        // Returns the text it was given, so a caller can store the result and use it in one step.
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
}
