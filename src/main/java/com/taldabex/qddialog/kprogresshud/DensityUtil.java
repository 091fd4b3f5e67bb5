package com.taldabex.qddialog.kprogresshud;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
class DensityUtil {

    /**
     * Cached on first use; zero means not yet read, so the first call must pass a usable context.
     */
    private static float density = 0;

    /**
     * dp to px
     * @param dp    dp value
     * @param context   context
     * @return  px value
     */
    public static int dpToPx(float dp, Context context) {
        if (density == 0)
            density = context.getResources().getDisplayMetrics().density;
        float px = dp * density;
        // Truncates toward zero, e.g. 1.5 dp at density 2.75 gives 4.125, returned as 4.
        return (int) px;
    }
}
