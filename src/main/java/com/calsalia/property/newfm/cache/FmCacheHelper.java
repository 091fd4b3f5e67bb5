/*
 * File-backed cache proxy for the offline "fm/fixcompany" directory, storing each response in a
 * file named by the request's organId parameter. Reads return that file's content. Saves overwrite
 * it and return the given string. cacheKey is ignored, and the package-key methods return null
 * without touching disk. clearFixCompany deletes the whole directory.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmCacheHelper extends BaseCacheProxy implements JsonDBProxy {

    public static void clearFixCompany() {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/fixcompany")});
    }

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        String dirPath = FileUtils.getOfflinePath("fm/fixcompany");
        // One file per organId, so a second save for the same organId replaces the first.
        String fileName = LongForDBContext.getParamsValue(requestParams, "organId");
        return FileUtils.readFile(new String[]{dirPath}, fileName);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        String dirPath = FileUtils.getOfflinePath("fm/fixcompany");
        String fileName = LongForDBContext.getParamsValue(requestParams, "organId");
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
