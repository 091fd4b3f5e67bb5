package com.calsalia.property.cache.beans;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Contract for per-API JSON caches; a null return means no cached value or nothing was done.
 */
public interface JsonDBProxy {

    /**
     * 根据url
     * 键和部分请求参数查询json字符串
     * @param apiKey
     * @param defaultResult 请求的默认值
     * @return
     */
    String urlGetCacheByKey(String apiKey, RequestParams params, String defaultResult);


    /**
     * 保存url对应的json字符串
     *
     * @param apiKey
     * @param defaultResult 请求的默认值
     * @return
     */
    String urlUpdataAndSaveCacheByKey(String apiKey, RequestParams params, String defaultResult);

    /**
     * 根据url
     * 键和部分请求参数清除相关缓存数据
     * @param apiKey
     * @return
     */
    String urlDeleteCacheByKey( String apiKey);

    /**
     * 根据给定的key值或key值集合获取json字符串
     * @param apiKey
     * @return
     */
    String packageGetCacheByKey( String apiKey);

    /**
     * 存储json字符串到缓存
     * @param apiKey
     * @param defaultResult 请求的默认值
     * @return
     */
    String packageUpdataAndSaveCacheByKey(String apiKey, String defaultResult);

    /**
     * 清空缓存
     * @param apiKey
     * @return
     */
    String packageDeleteCacheByKey (String apiKey);
}
