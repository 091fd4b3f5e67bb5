/*
 * Declares a string-keyed JSON cache. One group of calls serves URL entries that also take request
 * params, and the other serves package entries. Every call returns a String.
 */
package com.calsalia.punching.cache;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public interface JsonDBProxy {

    String urlUpdataAndSaveCacheByKey(String key, RequestParams params, String defaultvalue);

    String urlGetCacheByKey(String key, RequestParams params, String defaultvalue);

    String urlDeleteCacheByKey(String key);

    String packageUpdataAndSaveCacheByKey(String key, String defaultvalue);

    String packageGetCacheByKey(String key);

    String packageDeleteCacheByKey(String key);
}
