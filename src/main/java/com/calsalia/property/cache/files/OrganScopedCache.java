/*
 * Caches one JSON response per organization: the request's urlSource names the directory and the
 * organId parameter names the file. Reads and writes both do nothing when organId is empty.
 * packageDeleteCacheByKey removes the directory named by urlKey, dropping every organization's
 * copy at once.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 按 organId 缓存数据
 */
public class OrganScopedCache extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
                                   String urlKey) {

        String organId = LongForDBContext.getParamsValue(httpParams,
                "organId");

        if (TextUtils.isEmpty(organId)) {
            return null;
        }

        // urlSource is used as the directory as-is, not passed through an offline-path lookup as
        // the elevator caches do.
        String json = FileUtils.readFile(new String[]{urlSource}, organId);
        return json;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlSource,
                                             RequestParams httpParams, String json) {
        String organId = LongForDBContext.getParamsValue(httpParams,
                "organId");

        if (!TextUtils.isEmpty(organId)) {
            FileUtils.writeFile(new String[]{urlSource}, organId, json);
        }

        // Returns null even after a write, so the outcome is not reported.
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
        if (urlKey != null && !TextUtils.isEmpty(urlKey)) {
            FileUtils.deleteFile(new String[]{urlKey});
        }
        return null;
    }
}
