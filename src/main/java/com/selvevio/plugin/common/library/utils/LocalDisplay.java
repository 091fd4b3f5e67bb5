/*
 * Caches screen size and density in static fields that init fills from a Context, and converts
 * between dp, sp and pixels with those cached values. init must run before the conversion methods,
 * since until then both densities are 0. In that state dp2px and sp2px return 0, and px2dp divides
 * by zero.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

public class LocalDisplay {

    private static final boolean DEBUG = true;


    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;
    public static float SCALED_DENSITY;

    public static int SCREEN_WIDTH_DP;
    public static int SCREEN_HEIGHT_DP;

    public static void init(Context context) {
        // A null context leaves every cached value unchanged.
        if (context == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService
                (Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        //for no navigation bar
        Resources rs = context.getResources();
        boolean flag = false;
        // Looks up the platform's navigation bar height resource; id 0 means the resource is
        // absent, and the height stays 0.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigation_bar_height = 0;
        if (id > 0) {
            int navigationBarHeight = rs.getDimensionPixelSize(id);
            navigation_bar_height = navigationBarHeight;
        }
        flag = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        int screen_height = dm.heightPixels;
        // From API 17 the real display size, including system bars, is used. Before that, the
        // navigation bar height is added only when the device reports no hardware home key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            screen_height = point.y;
        } else if (!flag) {
            screen_height += navigation_bar_height;
        }
        QdLog.i("display", "screen_height:" + screen_height);

        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = screen_height;
        SCREEN_DENSITY = dm.density;
        SCALED_DENSITY = dm.scaledDensity;

        // Division by density is truncated to an int; for example, 1080 pixels at density 3.0
        // gives 360 dp.
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / dm.density);
        SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / dm.density);

        if (DEBUG) {
            QdLog.i("display", String.format("SCREEN PIXELS %s %s", SCREEN_WIDTH_PIXELS, SCREEN_HEIGHT_PIXELS));
            QdLog.i("display", String.format("SCREEN DP %s %s", SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP));
            QdLog.i("display", String.format("density %s", dm.density));
            QdLog.i("api version", String.format("version %s", Build.VERSION.SDK_INT));
        }

    }

    public static float dp2px(float dp) {
        return SCREEN_DENSITY * dp;
    }

    public static float px2dp(float pixels) {
        return pixels / SCREEN_DENSITY;
    }

    public static float sp2px(float sp) {
        return SCALED_DENSITY * sp;
    }
}
