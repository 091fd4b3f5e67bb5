/*
 * File-backed cache holding a single response under the fixed file name "notequip" in its offline
 * directory. The url read returns that file and the url save overwrites it, whatever the request
 * parameters are. Of the remaining methods, only packageDeleteCacheByKey does anything: it passes
 * the same directory and name to DaoUtils.deleteCacheFile.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class NotEquipCache extends BaseCacheProxy implements JsonDBProxy {
    /**
     * Resolved once when the instance is constructed, so each instance keeps the path it computed
     * at that time.
     */
    private String offlinePath = FileUtils.getOfflinePath("fm/offline/notequip");

    @Override
    public String urlGetCacheByKey(String url, RequestParams entity, String mdKey) {
        return FileUtils.readFile(new String[]{offlinePath},"notequip");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams entity, String decodeResult) {
        FileUtils.writeFile(new String[]{offlinePath}, "notequip", decodeResult);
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
        DaoUtils.deleteCacheFile("fm/offline/notequip", "notequip");
        return null;
    }
}
