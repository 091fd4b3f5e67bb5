/*
 * Pairs a response value with a flag that tells whether it came from the cache.
 */
package com.selvevio.sdk.http.cache.model;

import java.io.Serializable;

/**
 * 回调类型为CacheResult<T>时交给onSuccess：数据及其是否来自缓存
 */
public class CacheResult<T> implements Serializable {

    public boolean isFromCache;
    public T data;

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }
}
