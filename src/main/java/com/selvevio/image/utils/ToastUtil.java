/*
 * Shows a short Toast, skipping a null context or an empty message.
 */
package com.selvevio.image.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时Toast
 */
public class ToastUtil {

    public static void shortShow(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // Uses the application context so the toast does not hold on to an Activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
