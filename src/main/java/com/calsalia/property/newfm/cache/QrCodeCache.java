/*
 * Stores text in files under the fm/qrcode offline directory by two routes. Static helpers save
 * and list entries under a name the caller chooses. The proxy url methods store and read a
 * response under the request's regionId. Both routes write into the same directory. The url delete
 * and package methods do nothing and return null.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class QrCodeCache extends BaseCacheProxy implements JsonDBProxy {


    public static boolean saveQrCodeWithIndex(String description, int index, String content) {
        // The file name is description followed by index, e.g. "gate" and 3 give "gate3". Because
        // the two parts are simply joined, "gate1" with 2 and "gate" with 12 both name "gate12",
        // and the later write replaces the earlier one. Returns writeFile's result.
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")}, description + index, content);
    }

    public static void saveQrCode(String description, String content) {
        // Same directory as above, with description alone as the file name; the result of
        // writeFile is discarded.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")}, description, content);
    }

    public static List<String> listQrCodes() {
        List<String> out = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")});
        // Converts an empty list to null, so callers need only a null check.
        return out != null && !out.isEmpty() ? out : null;
    }


    @Override
    public String urlGetCacheByKey(String url, RequestParams entity, String mdKey) {
        String qrCodeCache = FileUtils.getOfflinePath("fm/qrcode");
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        return FileUtils.readFile(new String[]{qrCodeCache}, regionId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams entity, String decodeResult) {
        String qrCodeCache = FileUtils.getOfflinePath("fm/qrcode");
        String regionId = LongForDBContext.getParamsValue(entity, "regionId");
        // The path array here passes only the base directory, matching the read above.
        FileUtils.writeFile(new String[]{qrCodeCache}, regionId, decodeResult);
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
