/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushBaseReceiver (vendor SDK, not
 * served): the receiver of the push service's broadcasts (action ACTION, extra "type" = message,
 * clicked, showed, register, unregister, settag or deletetag, with the fields as extras); it hands
 * each one to the matching callback.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        int errorCode = intent.getIntExtra("errorCode", 0);
        if ("clicked".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra("activity"), intent.getStringExtra("content")));
        } else if ("showed".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("title"), intent.getStringExtra("content")));
        } else if ("register".equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if ("unregister".equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if ("settag".equals(type)) {
            onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
        } else if ("deletetag".equals(type)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
        } else {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content")));
        }
    }
}
