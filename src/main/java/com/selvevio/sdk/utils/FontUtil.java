/*
 * Loads the DIN font from assets once and caches it, falling back to the bold default when loading
 * fails.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 数字字体（DIN），assets/fonts/DIN-Medium.ttf；没有该字体文件时用粗体默认字体
 */
public class FontUtil {

    private static Typeface dinTypeface;

    public static Typeface getDinTypeface(Context context) {
        if (dinTypeface == null) {
            try {
                dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
            } catch (Exception e) {
                // The fallback is cached too, so a missing asset is not retried on later calls.
                dinTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return dinTypeface;
    }
}
