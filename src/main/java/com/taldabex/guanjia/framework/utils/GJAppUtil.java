/*
 * Static helpers for screens: one tap-rate check shared by all callers, and an intent that opens
 * the dialer.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Guards against double taps, and opens the dialer.
 */
public class GJAppUtil {

    private static final long FAST_CLICK_MILLIS = 500;
    /**
     * One value for the whole process, so a tap on one button within 500 ms of a tap on another
     * button also counts as fast.
     */
    private static long lastClickTime;

    /**
     * True when this tap follows the previous one within half a second.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call records its time, even when it returns true: with taps at 0, 300 and 700 ms,
        // the second and third are fast, since each is under 500 ms after the one before.
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    /**
     * Opens the dialer with the number filled in (the user places the call).
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
