package com.taldabex.guanjia.framework.http.secure.utils;

import java.io.UnsupportedEncodingException;

/**
 * The reversible form a secret key is stored and sent in: each letter or digit is mapped to the
 * one 13 places on in "a-zA-Z0-9" (other characters stay), so the length is kept and decode undoes
 * encode.
 */
public class CharMappingUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int SHIFT = 13;

    public static String encode(String text) throws UnsupportedEncodingException {
        return map(text, SHIFT);
    }

    public static String decode(String text) throws UnsupportedEncodingException {
        return map(text, CHARS.length() - SHIFT);
    }

    private static String map(String text, int shift) throws UnsupportedEncodingException {
        if (text == null) {
            throw new UnsupportedEncodingException("no text");
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = CHARS.indexOf(c);
            sb.append(index < 0 ? c : CHARS.charAt((index + shift) % CHARS.length()));
        }
        return sb.toString();
    }
}
