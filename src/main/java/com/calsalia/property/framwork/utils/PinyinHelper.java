package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音首字母，用于按字母排序和索引；非字母开头的归到 "#"
 */
public class PinyinHelper {

    public static String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        String pinyin = Pinyin.toPinyin(text.charAt(0));
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char letter = Character.toUpperCase(pinyin.charAt(0));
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
