/*
 * Stores the room data as one JSON string in the file "room" under the fm/offline/room cache
 * directory. Only the URL-keyed read and save do anything; the delete call and all package-keyed
 * calls return null without touching the file.
 */
package com.calsalia.property.newfm.cache;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Caches the room list in a single file named "room", whatever the request parameters are.
 */
public class FmRoomStore extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        // Returns whatever FileUtils.readFile gives for that file; defaultDbStr is not used as a
        // fallback here.
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/room")}, "room");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        // Overwrites the file with the given string and returns that same string, so the caller
        // gets back exactly what was saved.
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/room")}, "room", defaultDbStr);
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
