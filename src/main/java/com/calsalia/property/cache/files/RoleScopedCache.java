/*
 * Caches JSON responses under urlSource/organId/communityId, taking both IDs from the request
 * parameters. Writing needs only the two IDs, but reading checks the roles parameter first, so
 * data for those roles is still saved yet never served from the cache. Every method other than the
 * read and the write returns null without touching files.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 按 organId 和 communityId 缓存数据；roles 为空或为 "1" 时不读取缓存
 */
public class RoleScopedCache extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
                                   String urlKey) {

        String roles = LongForDBContext.getParamsValue(httpParams,
                "roles");
        if (TextUtils.isEmpty(roles) || "1".equals(roles)) {
            return null;
        }
        String organId = LongForDBContext.getParamsValue(httpParams,
                "organId");

        String communityId = LongForDBContext.getParamsValue(httpParams,
                "communityId");

        // Both IDs are required because they form the directory and file names; if either is
        // missing the call is a miss.
        if (TextUtils.isEmpty(communityId) || TextUtils.isEmpty(organId)) {
            return null;
        }

        String json = FileUtils.readFile(new String[]{urlSource, organId}, communityId);
        return json;
    }

    /**
     * The third parameter, despite its name, carries the response text that is written to the
     * file.
     */
    @Override
    public String urlUpdataAndSaveCacheByKey(String urlSource,
                                             RequestParams httpParams, String urlKey) {
        String organId = LongForDBContext.getParamsValue(httpParams,
                "organId");

        String communityId = LongForDBContext.getParamsValue(httpParams,
                "communityId");

        if (TextUtils.isEmpty(communityId) || TextUtils.isEmpty(organId)) {
            return null;
        }

        FileUtils.writeFile(new String[]{urlSource, organId}, communityId, urlKey);
        // Returns null whether or not the write succeeded.
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String urlSource) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String urlKey) {

        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String urlKey, String json) {

        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String urlKey) {
        return null;
    }
}
