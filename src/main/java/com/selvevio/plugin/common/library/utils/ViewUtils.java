/*
 * Uses the system display metrics, so no Context is needed.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.res.Resources;

/** Density conversions for sizes set in code. */
public class ViewUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. At density 3,
        // 10.2 dp gives 30.6 + 0.5, which is 31.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
