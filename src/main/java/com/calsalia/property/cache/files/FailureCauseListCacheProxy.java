/*
 * Caches failure cause list responses in the offline "elev/failurefCauseList" directory, using the
 * cacheDir argument as the file name. Saving writes and returns the body, and reading returns the
 * stored text. The package delete hook removes the path given by cacheDir, and the other hooks
 * return null.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FailureCauseListCacheProxy extends BaseCacheProxy implements JsonDBProxy {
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
        // Here cacheDir is used as a directory path on its own, not as a file inside the offline
        // directory. An empty value deletes nothing.
        if (!TextUtils.isEmpty(cacheDir)){
            FileUtils.deleteFile(new String[]{cacheDir});
        }
        return null;
    }

    @Override
    public String urlGetCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        String url = FileUtils.getOfflinePath("elev/failurefCauseList");
        // Despite its name, cacheDir is the file name inside the offline directory.
        String data = FileUtils.readFile(new String[]{url}, cacheDir);
        return data;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        String url = FileUtils.getOfflinePath("elev/failurefCauseList");
        FileUtils.writeFile(new String[]{url}, cacheDir, body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
