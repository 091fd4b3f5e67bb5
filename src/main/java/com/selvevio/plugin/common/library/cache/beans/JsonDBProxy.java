/*
 * Declares six String-returning operations keyed by a string: get, update-and-save and delete,
 * each in a url and a package variant; only the url get and update-and-save variants also take
 * RequestParams.
 */
package com.selvevio.plugin.common.library.cache.beans;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * JSONDB处理代理类，用于分发JSONDB不同	api的调用，抽象对于JSONDB api调用的处理
 *
 */
public interface JsonDBProxy {
    String urlGetCacheByKey(String cacheD, RequestParams requestParams, String simpleClsName);

    String urlUpdataAndSaveCacheByKey(String key, RequestParams requestParams, String simpleClsName);

    String urlDeleteCacheByKey(String key);

    String packageDeleteCacheByKey(String key);

    String packageGetCacheByKey(String key);

    String packageUpdataAndSaveCacheByKey(String key, String simpleClsName);

}
