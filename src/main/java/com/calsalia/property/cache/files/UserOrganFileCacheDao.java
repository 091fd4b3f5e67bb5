/*
 * Caches a JSON string per user and organization. It reads userId and organId from the request
 * body, uses apiKey/userId as the path and organId as the file name. Both ids must be non-empty,
 * otherwise reads and writes return null. Delete and package operations do nothing and return
 * null, so this cache is never cleared through the interface.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class UserOrganFileCacheDao extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String urlGetCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        //根据apiKey、userId和organId去读取文件中的内容
        String value = null;

        String userId = LongForDBContext.getParamsValue(params, "userId");
        String organId = LongForDBContext.getParamsValue(params, "organId");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(organId)) {
            // Example: apiKey "k", userId "7", organId "3" reads file "3" under path segments "k"
            // then "7".
            value = FileUtils.readFile(new String[]{apiKey, userId}, organId);
        }
        return value;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        String value = defaultResult;
        String userId = LongForDBContext.getParamsValue(params, "userId");
        String organId = LongForDBContext.getParamsValue(params, "organId");

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(organId)) {
            // The boolean from writeFile is ignored, so whenever both ids are present the method
            // returns defaultResult even if the write fails.
            FileUtils.writeFile(new String[]{apiKey, userId}, organId, defaultResult);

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
        return null;
    }
}
