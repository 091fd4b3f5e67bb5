package com.taldabex.guanjia.util;

import android.support.annotation.Nullable;

/**
 * A String utility class.
 */
public class StringUtils2 {

    /**
     * Shorthand for {@code TextUtils.isEmpty(text)}.
     */
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

}
