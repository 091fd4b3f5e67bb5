/*
 * Reports whether a character sequence is null or has zero length.
 */
package com.calsalia.sc.cache;

import android.support.annotation.Nullable;

public class EmptyUtils {
    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }
}
