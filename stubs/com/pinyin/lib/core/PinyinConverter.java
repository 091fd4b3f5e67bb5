/* Stand-in for com.pinyin.lib.core.PinyinConverter (an outside pinyin library no registry serves):
 * the conversion is the one of the TinyPinyin stand-in, com.b.a.a.c. */
package com.pinyin.lib.core;

public class PinyinConverter {

    /** Each character's pinyin, joined by the separator. */
    public static String toPinyin(String str, String separator) {
        return com.b.a.a.c.a(str, separator);
    }
}
