/*
 * Every method here checks the mutable BusinessConstant.DEBUG flag on each call before forwarding
 * to the Logger library, so reassigning that flag at runtime turns all output off or back on at
 * once. The varargs overloads first run the message through handleDebugLogFormat so that "{}"
 * placeholders become "%s" for format-style substitution. The single-argument overloads pass the
 * message to Logger unchanged.
 */
package com.selvevio.sdk.log;

import com.orhanobut.logger.Logger;
import com.selvevio.sdk.manager.BusinessConstant;

public class LogUtil {

    public static void i(String message, Object... args) {
        if (BusinessConstant.DEBUG)
            Logger.i(handleDebugLogFormat(message), args);
    }

    public static void i(String message) {
        if (BusinessConstant.DEBUG)
            Logger.i(message);
    }

    public static void d(String message, Object... args) {
        if (BusinessConstant.DEBUG)
            Logger.d(handleDebugLogFormat(message), args);
    }

    public static void d(String message) {
        // The (Object) cast makes the call resolve to Logger's Object overload rather than the
        // message-plus-varargs overload.
        if (BusinessConstant.DEBUG)
            Logger.d((Object) message);
    }

    public static void w(String message, Object... args) {
        if (BusinessConstant.DEBUG)
            Logger.w(handleDebugLogFormat(message), args);
    }

    public static void w(String message) {
        if (BusinessConstant.DEBUG)
            Logger.w(message);
    }

    public static void e(String message, Object... args) {
        if (BusinessConstant.DEBUG)
            Logger.e(handleDebugLogFormat(message), args);
    }

    public static void e(String message) {
        if (BusinessConstant.DEBUG)
            Logger.e(message);
    }

    // Converts "{}" placeholders to String.format style "%s"
    public static String handleDebugLogFormat(String message) {
        // For example, "id={} name={}" becomes "id=%s name=%s" and is then filled from args. A
        // null message throws NullPointerException here, before any check of DEBUG can stop it.
        message = message.replace("{}", "%s");
        return message;
    }

    public static void json(String object) {
        if (BusinessConstant.DEBUG)
            Logger.json(object);
    }

}
