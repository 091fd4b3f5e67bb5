/*
 * Vibrates the device once for a given number of milliseconds through the system Vibrator service.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
    public static void vibrate(Context context, long mis) {
        Vibrator mVibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing when the system returns no vibrator service.
        if (mVibrator != null) {
            mVibrator.vibrate(mis);
        }
    }
}
