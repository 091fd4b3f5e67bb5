/*
 * Both D overloads forward to LogUtil2, the second with the throwable attached.
 */
package com.welvetec.opendoor;

/**
 * Debug log of the Wi-Fi and older Bluetooth paths; it writes through LogUtil2, so it follows the
 * same on/off switch.
 */
public final class Logdeal {

    public static void D(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    public static void D(String tag, String message, Throwable t) {
        LogUtil2.errorWithThrowable(tag, message, t);
    }
}
