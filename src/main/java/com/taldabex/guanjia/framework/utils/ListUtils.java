/*
 * Emptiness checks for collections that accept null, and a scheme check for addresses.
 */
package com.taldabex.guanjia.framework.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.Collection;

/**
 * Checks on lists (and on download addresses).
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        // Null counts as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * True for a non-empty http or https address.
     */
    public static boolean isUrlValid(String url) {
        return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }
}
