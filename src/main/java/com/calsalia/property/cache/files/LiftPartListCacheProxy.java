package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class LiftPartListCacheProxy extends BaseCacheProxy implements JsonDBProxy {
    @Override
    public String packageGetCacheByKey(String body) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String body, String cacheValue) {
        return null;
    }

    /**
     * This deletes the directory passed in, not the liftPartList offline path. Empty input does
     * nothing.
     */
    @Override
    public String packageDeleteCacheByKey(String cacheDir) {
        if (!TextUtils.isEmpty(cacheDir)){
            FileUtils.deleteFile(new String[]{cacheDir});
        }
        return null;
    }

    /**
     * Files in the liftPartList directory are named by cacheDir, which is used as the key.
     */
    @Override
    public String urlGetCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        String url = FileUtils.getOfflinePath("elev/liftPartList");
        String data = FileUtils.readFile(new String[]{url}, cacheDir);
        return data;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        // Writes overwrite the file with the same key, and the body is returned to the caller.
        String url = FileUtils.getOfflinePath("elev/liftPartList");
        FileUtils.writeFile(new String[]{url}, cacheDir, body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
