/*
 * Rescales the app's DisplayMetrics so the screen spans a design width of 360dp or a design height
 * of 640dp. The system density and font scale are captured once, when the singleton is built.
 * setOrientation computes new values, stores them and writes them into both the Application and
 * the given Activity metrics. The getters return the stored values.
 */
package com.selvevio.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度（360dp）或高度（640dp）算出目标density，并写入Application和Activity的DisplayMetrics
 */
public class Density {

    private static final float DESIGN_WIDTH = 360f;
    private static final float DESIGN_HEIGHT = 640f;

    private static Density instance;

    private final Application application;
    /**
     * Captured before any rewrite, so later calls still see the device's original values.
     */
    private final float systemDensity;
    private final float systemScaledDensity;
    private float appDensity;
    private float appScaledDensity;
    private int appDensityDpi;

    private Density(Application application) {
        this.application = application;
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        systemDensity = dm.density;
        systemScaledDensity = dm.scaledDensity;
        appDensity = dm.density;
        appScaledDensity = dm.scaledDensity;
        appDensityDpi = dm.densityDpi;
    }

    public static synchronized Density getInstance(Application application) {
        if (instance == null) {
            instance = new Density(application);
        }
        return instance;
    }

    /**
     * orientation为"width"时按宽度适配，否则按高度适配
     */
    public void setOrientation(Activity activity, String orientation) {
        DisplayMetrics appDm = application.getResources().getDisplayMetrics();
        if ("width".equals(orientation)) {
            // Example: a screen 1080 pixels wide gives 1080 / 360 = 3.0 density.
            appDensity = appDm.widthPixels / DESIGN_WIDTH;
        } else {
            appDensity = appDm.heightPixels / DESIGN_HEIGHT;
        }
        // Keeps the user's font scale. System density 2.75 and scaled density 3.025 (scale 1.1),
        // with appDensity 3.0, give 3.3.
        appScaledDensity = appDensity * (systemScaledDensity / systemDensity);
        // Uses the 160-dpi baseline, so density 3.0 gives 480 dpi. The cast truncates any
        // fraction.
        appDensityDpi = (int) (160 * appDensity);

        apply(appDm);
        // The Activity's Resources hold their own DisplayMetrics, so both must be written for that
        // Activity's layouts to use the new density.
        apply(activity.getResources().getDisplayMetrics());
    }

    private void apply(DisplayMetrics dm) {
        dm.density = appDensity;
        dm.scaledDensity = appScaledDensity;
        dm.densityDpi = appDensityDpi;
    }

    public float getDefaultDensity() {
        return appDensity;
    }

    public float getDefaultScaledDensity() {
        return appScaledDensity;
    }

    public int getDefaultDensityDpi() {
        return appDensityDpi;
    }

    /**
     * 屏幕高宽比
     */
    public float getSecreenHDevideW() {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // Uses float division, so for example 2340 / 1080 ≈ 2.17.
        return (float) dm.heightPixels / dm.widthPixels;
    }
}
