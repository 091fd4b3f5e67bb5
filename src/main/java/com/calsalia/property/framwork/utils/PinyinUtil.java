/*
 * Passes straight through to PinyinHelper.getPinyin, so both classes always give the same letter.
 */
package com.calsalia.property.framwork.utils;

/**
 * 拼音首字母（见 PinyinHelper）
 */
public class PinyinUtil {

    public static String getPinyin(String text) {
        return PinyinHelper.getPinyin(text);
    }
}
