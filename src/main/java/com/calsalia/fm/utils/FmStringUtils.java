/*
 * String checks used across the module, treating an absent value, an empty string and the literal
 * text "null" alike.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

public class FmStringUtils {

    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 判断字符串是否以http开头
     */
    public static boolean isHttpUrl(String url) {
        boolean isHttp = false;
        if (!isEmptyOrNull(url)) {
            url = url.toLowerCase();
            if (url.startsWith("http") || url.startsWith("https")) {
                isHttp = true;
            }
        }
        return isHttp;
    }

    /**
     * 去掉字符串中的换行符
     */
    public static String removeLineBreaks(String str) {
        // Null or empty input gives "". Otherwise both real line breaks and escaped text such as a
        // backslash followed by n are stripped, so "a\nb" becomes "ab".
        return TextUtils.isEmpty(str) ? "" :
                str.replaceAll("\\\\n|\\n|/n|//n|\\\\r|\\r|//r|/r|\\n\\r|\\r\\n", "");
    }

}
