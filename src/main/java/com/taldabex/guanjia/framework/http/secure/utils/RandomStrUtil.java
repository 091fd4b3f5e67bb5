/*
 * Builds random strings of ASCII letters and digits drawn from a SecureRandom.
 */
package com.taldabex.guanjia.framework.http.secure.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RandomStrUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** length random letters and digits. */
    public static String getRandomString(int length) throws NoSuchAlgorithmException {
        // Throws NoSuchAlgorithmException if the platform lacks this algorithm; a length of 0
        // gives "", and a negative length throws from the StringBuilder.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each index evenly from 0 to 61.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
