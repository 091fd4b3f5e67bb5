/*
 * Caches elevator equipment responses in the offline "elev/equipment" directory, with one file per
 * regionId request parameter; the cacheDir argument is not used. Saving writes the body and
 * returns it, reading returns the stored text, and the package and delete hooks return null.
 */
package com.calsalia.property.cache.files;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class ElevatorEquipmentCacheProxy extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String packageGetCacheByKey(String body) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String body, String cacheValue) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String cacheDir) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        // Uses the same directory and file name as the save below, so a read returns the last body
        // saved for that regionId.
        String url = FileUtils.getOfflinePath("elev/equipment");
        String  u = LongForDBContext.getParamsValue(requestParams, "regionId");
        String offlineBody = FileUtils.readFile(new String[]{url}, u);

        return offlineBody;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        String url = FileUtils.getOfflinePath("elev/equipment");
        String  u = LongForDBContext.getParamsValue(requestParams, "regionId");
        FileUtils.writeFile(new String[]{url},  u, body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
