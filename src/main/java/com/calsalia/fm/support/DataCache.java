/*
 * Keeps arbitrary objects under string keys in one in-memory map, shared through a lazily created
 * singleton.
 */
package com.calsalia.fm.support;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存类
 */
public class DataCache{

    private Map<String, Object> cache = new HashMap<String, Object>();

    private static DataCache instance;

    private DataCache(){
    }

    public Object get(String key){
        if(cache == null || TextUtils.isEmpty(key)){
            return null;
        }
        return cache.get(key);
    }

    /**
     * put accepts any key, but get and remove ignore null or empty keys, so an entry put under an
     * empty key cannot be read back through get.
     */
    public void put(String key, Object value){
        cache.put(key, value);
    }

    public void remove(String key){
        if(!TextUtils.isEmpty(key) && cache != null){
            cache.remove(key);
        }
    }

    public static DataCache getInstance(){
        if(instance == null){
            instance = new DataCache();
        }
        return instance;
    }

}
