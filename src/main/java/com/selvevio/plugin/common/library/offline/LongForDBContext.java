/*
 * Turns a URL into its MD5 digest for use as a database key, so equal URLs share one key.
 */
package com.selvevio.plugin.common.library.offline;

import com.selvevio.sdk.utils.Md5Util;

public class LongForDBContext {

    /**
     * 返回url的对应数据库唯一key
     */
    public static String urlGetDBKey(String url) {
        return Md5Util.md5(url);
    }

}
