/*
 * Gives out one CacheInstance per Serializable class, and every instance works on the single
 * static ACache that initCacheSettings sets. That instance method has to run before any save, read
 * or clear. Until then aCache is null and each call throws NullPointerException. Because the store
 * is shared, the same key used with two different classes refers to one entry.
 */
package com.selvevio.sdk.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvevio.sdk.framework.cache.ACache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CacheManager {

    private static ACache aCache;
    private static final ConcurrentMap<Class, CacheInstance> map = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> CacheInstance<T> getInstance(Class<T> tClass){
        // This is double-checked creation: a lock-free lookup first, then a second lookup inside
        // the lock. Without the second lookup, two threads could each build and put their own
        // CacheInstance for the same class.
        CacheInstance<T> cache = map.get(tClass);
        if(cache == null){
            synchronized (map){
                cache = map.get(tClass);
                if(cache == null){
                    cache = new CacheInstance<T>();
                    map.put(tClass,cache);
                }
            }
        }
        return cache;
    }

    public void initCacheSettings(@NonNull Context context, @NonNull String CACHE_PATH){
        // Existing CacheInstance objects read the static field on every call, so calling this
        // again redirects all of them to the new store.
        aCache = ACache.get(context,CACHE_PATH);
    }

    public interface ACacheSizeNotify{
        void cacheSize(int bytes);
        void cacheCount(int count);
    }

    public static class CacheInstance<T extends Serializable>{

        private CacheInstance(){}

        public void save(@NonNull String k, @NonNull T t) {
            aCache.put(k, t);
        }

        @SuppressWarnings("unchecked")
        public T read(@NonNull String k) {
            // The cast is unchecked. A key that was saved with a different type fails with
            // ClassCastException at the caller's assignment, not here.
            return (T) aCache.getAsObject(k);
        }

        public void getCacheSize(ACacheSizeNotify notify){
            aCache.getCacheSize(notify);
        }

        public void clear(){
            // This empties the shared store, including the entries saved through the CacheInstance
            // of every other class.
            aCache.clear();
        }

        public boolean remove(@NonNull String key){
            return aCache.remove(key);
        }
    }

}
