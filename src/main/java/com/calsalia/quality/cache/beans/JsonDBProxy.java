/*
 * Declares a string-keyed cache store in two forms, one per package and one per URL, each able to
 * save, read and delete entries and return strings; the URL form also receives the request
 * parameters.
 */
package com.calsalia.quality.cache.beans;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public interface JsonDBProxy {
    public String packageUpdataAndSaveCacheByKey(String key, String value);


    public String packageGetCacheByKey(String key);


    public String urlUpdataAndSaveCacheByKey(String key, RequestParams requestParams, String json);

    public String urlGetCacheByKey(String key, RequestParams requestParams, String urlKey);

    /**
     * 封装接口用
     *
     * @return 删除缓存
     */
    public String packageDeleteCacheByKey(String key);

    /**
     * 接口路径封装用
     *
     * @return 删除缓存
     */
    public String urlDeleteCacheByKey(String key);
}
