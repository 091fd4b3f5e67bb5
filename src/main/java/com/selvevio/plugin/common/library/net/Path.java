/*
 * Describes one API call for QdHttpClientAPI: its URL, the caching strategy, the key under which
 * the response is cached locally, and the cache access proxy. getApiData reads all four fields to
 * pick between cache and network.
 */
package com.selvevio.plugin.common.library.net;

import com.selvevio.plugin.common.library.cache.beans.JsonDBProxy;

public class Path {

    private Strategy mStrategy;
    private String mUrl;

    private String mKey;                 //缓存在APP本地的key
    private JsonDBProxy mCacheDao;


    /**
     * Online, CACHE_INTERNET answers from cache when it can, INTERNET shows cache and then always
     * fetches, and CACHE fetches without storing. Offline, only CACHE and CACHE_INTERNET fall back
     * to the cache.
     */
    public enum Strategy {
        INTERNET,
        CACHE_INTERNET,
        CACHE,
    }

    public JsonDBProxy getCachePath() {
        return mCacheDao;
    }

    public void setCachePath(JsonDBProxy dao) {
        mCacheDao = dao;
    }

    public Strategy getStrategy() {
        return mStrategy;
    }

    public void setStrategy(Strategy strategy) {
        mStrategy = strategy;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }
}
