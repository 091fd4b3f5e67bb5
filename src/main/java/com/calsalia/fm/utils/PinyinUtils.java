/*
 * Thin wrappers over SpellUtils.getFirstLetter; getLetter and toLetter only forward to
 * getSortLetter, so all three always return the same value.
 */
package com.calsalia.fm.utils;

import com.selvevio.plugin.common.library.utils.SpellUtils;

/**
 * 人员列表排序用的拼音首字母（大写 A-Z，其余为 "#"）
 */
public class PinyinUtils {

    public static String getSortLetter(String str) {
        return SpellUtils.getFirstLetter(str);
    }

    public static String getLetter(String str) {
        return getSortLetter(str);
    }

    public static String toLetter(String str) {
        return getSortLetter(str);
    }
}
