/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGNotifaction (vendor SDK, not served):
 * a push notification about to be shown; doNotify posts it.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGNotifaction {
    private final Context context;
    private final int notifyId;
    private final Notification notification;
    private final String title;
    private final String content;

    public XGNotifaction(Context context, int notifyId, Notification notification, String title, String content) {
        this.context = context;
        this.notifyId = notifyId;
        this.notification = notification;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Notification getNotifaction() {
        return notification;
    }

    public boolean doNotify() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || notification == null) {
            return false;
        }
        manager.notify(notifyId, notification);
        return true;
    }
}
