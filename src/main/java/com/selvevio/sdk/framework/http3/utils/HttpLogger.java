/*
 * Static front over the orhanobut Logger for HTTP logging. Every level method passes its tag to
 * Logger.t and then writes the message only while the shared isLogEnable flag is on. The
 * one-argument forms fall back to httpTag, which debug can replace at runtime.
 */
package com.selvevio.sdk.framework.http3.utils;

import com.orhanobut.logger.Logger;

public class HttpLogger {

    /**
     * Process-wide state read by every level method; debug is the only writer of both fields.
     */
    private static boolean isLogEnable = true;
    public static String httpTag = "QD_Http_Log";

    /**
     * 设置isLogEnable
     */
    public static void debug(boolean isLogEnable) {
        debug(httpTag, isLogEnable);
    }

    /**
     * 设置Tag和isLogEnable
     */
    public static void debug(String logTag, boolean isLogEnable) {
        HttpLogger.httpTag = logTag;
        HttpLogger.isLogEnable = isLogEnable;
    }

    /**
     * 设置Log Tag
     */
    public static void setTag(String tag) {
        // Called on every log call, even when logging is off, so the tag is applied just before
        // the message it belongs to.
        Logger.t(tag);
    }


    public static void v(String msg) {
        v(httpTag, msg);
    }

    public static void v(String tag, String msg) {
        setTag(tag);
        if (isLogEnable) Logger.v(msg);
    }


    public static void d(String msg) {
        d(httpTag, msg);
    }

    public static void d(String tag, String msg) {
        setTag(tag);
        // The cast binds the call to the Logger.d(Object) overload.
        if (isLogEnable) Logger.d((Object) msg);
    }


    public static void i(String msg) {
        i(httpTag, msg);
    }

    public static void i(String tag, String msg) {
        setTag(tag);
        if (isLogEnable) Logger.i(msg);
    }


    public static void w(String msg) {
        w(httpTag, msg);
    }

    public static void w(String tag, String msg) {
        setTag(tag);
        if (isLogEnable) Logger.w(msg);
    }

    public static void e(String msg) {
        e(httpTag, msg);
    }

    public static void e(String tag, String msg) {
        setTag(tag);
        if (isLogEnable) Logger.e(msg);
    }

    public static void e(Throwable msg) {
        setTag(httpTag);
        // printStackTrace writes to standard error instead of going through Logger, so the tag set
        // above does not reach this output.
        if (isLogEnable) msg.printStackTrace();
    }
}
