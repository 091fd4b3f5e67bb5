/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushNotifactionCallback (vendor SDK,
 * not served): lets the app decide whether and how a push notification is shown.
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
