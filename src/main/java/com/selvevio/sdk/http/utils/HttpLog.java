/*
 * Writes info lines under the EasyHttp tag only when the shared RxHttpLogFilter level is not NONE,
 * so setPrintLevel switches all of it on or off.
 */
package com.selvevio.sdk.http.utils;

import android.util.Log;

/**
 * EasyHttp的日志
 */
public class HttpLog {

    public static final String TAG = "EasyHttp";

    public static void i(String msg) {
        if (RxHttpLogFilter.getInstance().getPrintLevel() != RxHttpLogFilter.Level.NONE) {
            Log.i(TAG, msg);
        }
    }
}
