/*
 * Wraps android.util.Log so nothing is written unless the BusinessConstant debug flag is set. The
 * Object overloads use the passed object's simple class name as the tag. A String tag selects the
 * String overloads instead, because they are more specific.
 */
package com.selvevio.plugin.common.library.utils;

import android.util.Log;

import com.selvevio.sdk.manager.BusinessConstant;

public class QdLog {
    public static void i(Object obj, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.i(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void e(Object obj, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.e(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (BusinessConstant.DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    public static void w(Object obj, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.w(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        // debug 级别日志不输出
    }

    /**
     * A null message is skipped rather than printed.
     */
    public static void i(String tag, Object msg) {
        if (BusinessConstant.DEBUG && msg != null) {
            Log.i(tag, msg.toString());
        }
    }


    /**
     * Writes through Log.i, so these lines appear at info priority; w(String, String) below does
     * the same.
     */
    public static void e(String tag, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (BusinessConstant.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
