package com.selvevio.sdk.framework.http3.cache;

/**
 * 此类用于设置设置http请求的缓存形式，
 * 特殊定制时候用于设定缓存模式，
 * 系统默认使用的是 DEFAULT
 */
public enum CacheMode {

    /**
     * 默认缓存模式,如果没有网络，则缓存读取数据 若有网络，则执行请求，请求成功后缓存数据。
     */
    DEFAULT,
    /**
     * 不使用缓存模式，缓存模式关闭。 直接去请求网络，不做任何缓存处理。
     */
    NO_CACHE,

    /**
     * 请求网络失败后读取缓存，模式的请求失败缓存读取。
     */
    REQUEST_FAILED_READ_CACHE,

    /**
     * 如果本地没有缓存，则请求网络。
     */
    IF_NONE_CACHE_REQUEST,

    /**
     * 先加载缓存，然后请求网络。
     */
    FIRST_CACHE_THEN_REQUEST;
}
