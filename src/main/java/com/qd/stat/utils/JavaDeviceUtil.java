/*
 * Reads the SIM subscriber id and turns every failure case into an empty string, so callers never
 * receive null.
 */
package com.qd.stat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class JavaDeviceUtil {

    /**
     * The SIM's subscriber id, or an empty string without the READ_PHONE_STATE permission or a SIM.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        // The permission check comes first, so the system call is skipped when it would be
        // refused.
        if (!DeviceUtilKt.hasPermission(context, DeviceUtilKt.getPERMISSION_READ_PHONE_STATE())) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imsi = telephony == null ? null : telephony.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
