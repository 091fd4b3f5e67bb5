/*
 * Null-tolerant checks on file paths and URLs that treat the literal text "null" the same as an
 * empty string.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import java.io.File;

public class PathUtils {

    public static boolean isEmptyOrNull(String path){
       return TextUtils.isEmpty(path) || "null".equals(path);
    }

    public static boolean fileExists(String filePath){
        if(isEmptyOrNull(filePath)){
            return false;
        }
        // Empty, null or "null" paths give false before any File is built.
        return new File(filePath).exists();
    }

    public static boolean fileNotExists(String filePath){
        return !fileExists(filePath);
    }

    public static boolean isHttpUrl(String url){
        if(isEmptyOrNull(url)){
            return false;
        }
        String tmp=url.toLowerCase();
        return tmp.startsWith("http") || tmp.startsWith("https");

    }
}
