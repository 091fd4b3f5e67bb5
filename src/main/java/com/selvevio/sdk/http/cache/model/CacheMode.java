package com.selvevio.sdk.http.cache.model;

/**
 * EasyHttp请求的缓存模式
 */
public enum CacheMode {
    /** 不用缓存 */
    NO_CACHE,
    /** 按http协议的缓存（本库不另存） */
    DEFAULT,
    /** 先请求网络，失败时读缓存 */
    FIRSTREMOTE,
    /** 先读缓存，没有缓存才请求网络 */
    FIRSTCACHE,
    /** 只请求网络，成功后写缓存 */
    ONLYREMOTE,
    /** 只读缓存 */
    ONLYCACHE,
    /** 先回调缓存，再回调网络 */
    CACHEANDREMOTE,
    /** 先回调缓存，网络数据与缓存不同时再回调网络 */
    CACHEANDREMOTEDISTINCT
}
