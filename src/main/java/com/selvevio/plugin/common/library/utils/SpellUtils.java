/*
 * Converts Chinese text to pinyin with the TinyPinyin library, either as a whole string with no
 * separator between syllables or as a single uppercase index letter.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Description: 拼音获取工具类 <br/>
 */

public class SpellUtils {

    /**
     * 获取字符串的拼音
     * @param sourceStr 中文字符串
     * @return 拼音
     */
    public static String getSpell(String sourceStr) {
        if (!TextUtils.isEmpty(sourceStr)) {
            return Pinyin.toPinyin(sourceStr,"");
        } else {
            return "";
        }
    }

    /**
     * 获取字符串的拼音首字母
     * @param sourceStr 中文字符串
     * @return 拼音首字母
     */
    public static String getFirstLetter(String sourceStr) {
        String letter = "#";
        if (!TextUtils.isEmpty(sourceStr)) {
            // 转为大写
            letter = Pinyin.toPinyin(sourceStr.charAt(0)).toUpperCase();
            letter = String.valueOf(letter.charAt(0));
            // Anything that is not an ASCII capital letter, such as a digit or symbol, falls back
            // to the # group.
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }
        }
        return letter;
    }
}
