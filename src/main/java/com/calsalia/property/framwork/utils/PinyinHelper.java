/*
 * Reduces a text to one uppercase letter A to Z for sorting and indexing: the first character's
 * first pinyin reading gives the letter, anything else gives "#". The three extra methods only
 * call getPinyin.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

/**
 * 汉字转拼音首字母，用于按字母排序和索引；非字母开头的归到 "#"
 */
public class PinyinHelper {

    public static String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        char first = text.charAt(0);
        String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        // pinyin4j returns null for a non-Chinese character, so the character itself is used: 'a'
        // gives 'A' and '3' gives '#'. For a character with several readings, only the first
        // reading is used.
        char letter = Character.toUpperCase(pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : first);
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }

    public static String getPinyinLetter(String text) {
        return getPinyin(text);
    }

    public static String toLetter(String text) {
        return getPinyin(text);
    }

    public static String getFirstLetter(String text) {
        return getPinyin(text);
    }
}
