/*
 * Holds a static letter test that is narrower than Character.isLetter: Chinese characters,
 * accented letters and null all give false.
 */
package com.calsalia.sc.cache;

/**
 * Character tests for grouping names by the first letter of their pinyin.
 */
public class ScCharUtils {

    /**
     * True for the ASCII letters a-z and A-Z only.
     */
    public static boolean isLetter(Character c) {
        return c != null && ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'));
    }
}
