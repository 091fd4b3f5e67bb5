/*
 * Thin gate over Android's Log.e: each message is logged at error level under TAG_PREFIX joined
 * directly to the caller's tag, e.g. "opendoor_clientAppHttpCallback", and disable() silences all
 * later calls.
 */
package com.welvetec.opendoor;

import android.util.Log;

public final class LogUtil2 {
    public static String TAG_PREFIX = "opendoor_clientApp";
    public static boolean enabled = true;
    public static void disable() {
        enabled = false;
    }

    public static void error(String tag, String message) {
        if(enabled) {
            Log.e(TAG_PREFIX + tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        if(enabled) {
            Log.e(TAG_PREFIX + tag, message, t);
        }
    }

}
