/*
 * Converts dp to pixels and reads the screen's size in pixels from the resources' display metrics.
 */
package com.taldabex.qddialog.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕大小
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result, so 10dp at density 1.5 gives 15.5 and
        // then 15px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽高（像素），x为宽，y为高
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
