/*
 * Static helpers that look up strings, colours, drawables and sizes through the context returned
 * by ApplicationProxy's single instance, so every lookup needs that context to be available.
 * Besides these are helpers for posting to the main thread, two-decimal formatting, page counting
 * and keyword highlighting with optional case folding.
 */
package com.selvevio.plugin.common.library.widget.jazzyviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Resource and small view helpers for plug-in code, read through the context the host gave
 * ApplicationProxy.
 */
public class Util {
    /**
     * Bound to the main looper, so postDelayed runs its work on the UI thread whatever thread
     * calls it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return ApplicationProxy.getSingleInstance().getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static float getDesity() {
        return getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5+0.5, so 28 px.
        return (int) (dp * getDesity() + 0.5f);
    }

    public static void setImageDrawable(ImageView imageView, int resId) {
        imageView.setImageDrawable(getDrawable(resId));
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String decimalFormat(double value) {
        // The pattern always gives two decimal places, e.g. 3 gives "3.00", using the default
        // locale's decimal symbols.
        return new DecimalFormat("0.00").format(value);
    }

    /** The number of pages that hold total items, pageSize to a page. */
    public static int getPageTotal(int total, int pageSize) {
        // A zero or negative page size gives no pages instead of dividing by zero.
        if (pageSize <= 0) {
            return 0;
        }
        // Rounds up: 21 items at 10 per page gives (21+9)/10 = 3, and 0 items gives 0.
        return (total + pageSize - 1) / pageSize;
    }

    /** text with every occurrence of keyword coloured. */
    public static SpannableString highlightKeyWords(String text, String keyword, int color, boolean ignoreCase) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.length() == 0) {
            return span;
        }
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // language.
        String source = ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
        String key = ignoreCase ? keyword.toLowerCase(Locale.ROOT) : keyword;
        int from = 0;
        int index;
        while ((index = source.indexOf(key, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping matches are not coloured: "aaa"
            // with "aa" colours only the first two characters.
            from = index + key.length();
        }
        return span;
    }
}
