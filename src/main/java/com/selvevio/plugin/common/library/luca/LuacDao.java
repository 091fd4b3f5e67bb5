/*
 * Fills the JsonDBProxy cache contract with methods that store nothing: every get, update and
 * delete returns null, for both URL-keyed and package-keyed entries. LuacUtils.assemble attaches a
 * new instance to each Path it builds.
 */
package com.selvevio.plugin.common.library.luca;

import com.selvevio.plugin.common.library.cache.beans.JsonDBProxy;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Luac依赖使用的缓存层
 */
public class LuacDao implements JsonDBProxy {
    @Override
    public String urlGetCacheByKey(String key, RequestParams params, String url) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String key, RequestParams params, String json) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String key) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String key) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String key, String json) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String key) {
        return null;
    }
}
