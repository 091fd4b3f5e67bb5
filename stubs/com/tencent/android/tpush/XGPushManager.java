/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushManager (vendor SDK, not served).
 * A push server can't be had: registration gives this install's device token (made once and kept
 * in the app's preferences), and the notification callback is kept for notifications the app
 * hands to notify().
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    private static XGPushNotifactionCallback notifactionCallback;

    /**
     * Runs synchronously and only ever calls onSuccess with flag 0, never onFail, unlike the XG
     * SDK, which registers with its server asynchronously and can fail.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /** Shows a notification through the app's callback if one is set, or directly. */
    public static void notify(XGNotifaction notifaction) {
        if (notifactionCallback != null) {
            notifactionCallback.handleNotify(notifaction);
        } else {
            notifaction.doNotify();
        }
    }
}
