/*
 * A reversible substitution over a 62-character alphabet: encode rotates each alphabet character
 * forward, decode rotates by the remaining distance, and all other characters pass through.
 */
package com.taldabex.guanjia.framework.http.secure.utils;

import java.io.UnsupportedEncodingException;

/**
 * Carries the transport key in a header: each letter and digit of the key is mapped to another of
 * the same alphabet (a fixed shift), so the key keeps its length and decode gives back the source.
 */
public class CharMappingUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * 'a' (index 0) encodes to index 17, 'r'; '9' (index 61) wraps to (61 + 17) % 62 = 16, 'q'.
     */
    private static final int SHIFT = 17;

    public static String encode(String source) throws UnsupportedEncodingException {
        return map(source, SHIFT);
    }

    public static String decode(String encoded) throws UnsupportedEncodingException {
        // 62 - 17 = 45, and 17 + 45 = 62 wraps to 0, so decode(encode(s)) is s: 'r' (17) goes to
        // (17 + 45) % 62 = 0, 'a'.
        return map(encoded, CHARS.length() - SHIFT);
    }

    /** Characters outside the alphabet stay as they are. */
    private static String map(String text, int shift) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // indexOf is -1 for characters outside the alphabet, such as '-' or accented letters,
            // and these are copied unchanged; a null text already throws NullPointerException at
            // text.length().
            int i = CHARS.indexOf(c);
            sb.append(i < 0 ? c : CHARS.charAt((i + shift) % CHARS.length()));
        }
        return sb.toString();
    }
}
