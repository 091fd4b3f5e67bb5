/*
 * Stores one JSON string per organization as a file named by the request body's organId, inside
 * the location named by apiKey. Reads and writes both need a non-empty organId and otherwise
 * return null. Only the URL read and write and the package delete do any work; every other method
 * returns null.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class OrganFileCacheDao extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String urlGetCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        //根据apiKey和organId去读取文件中的内容
        String value = null;

        // With no organId there is no file name, so the method returns null and the caller sees a
        // cache miss.
        String organId = LongForDBContext.getParamsValue(params, "organId");
        if (!TextUtils.isEmpty(organId)) {
            value = FileUtils.readFile(new String[]{apiKey}, organId);
        }
        return value;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        // Returns the saved string on success. It returns null when organId is missing or
        // writeFile reports failure, so a null result means nothing was stored.
        String value = defaultResult;
        String organId = LongForDBContext.getParamsValue(params, "organId");
        if (!TextUtils.isEmpty(organId)) {
            boolean saveResult = FileUtils.writeFile(new String[]{apiKey}, organId, defaultResult);

            if (!saveResult) {
                value = null;
            }
        } else {
            value = null;
        }

        return value;
    }

    @Override
    public String urlDeleteCacheByKey(String apiKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String apiKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String apiKey, String defaultResult) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String apiKey) {
        if (!TextUtils.isEmpty(apiKey)) {
            // Passes only the apiKey path and no organId name, unlike the read and write calls.
            // The method returns null whether or not it deletes anything.
            FileUtils.deleteFile(new String[]{apiKey});
        }
        return null;
    }
}
