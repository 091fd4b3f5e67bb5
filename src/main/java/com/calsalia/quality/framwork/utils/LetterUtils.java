/*
 * Tests whether a single boxed character is an ASCII Latin letter.
 */
package com.calsalia.quality.framwork.utils;

/**
 * Groups names by the first letter of their pinyin.
 */
public class LetterUtils {

    /**
     * True when the character is a Latin letter, A-Z in either case.
     */
    public static boolean isLetter(Character character) {
        // A null character gives false. Any other character gives false unless it is one of the 52
        // ASCII letters, so digits, punctuation and CJK characters all fail.
        return character != null && String.valueOf(character).matches("[A-Za-z]");
    }
}
