/*
 * Posts one chat-message notification per call through the system NotificationManager. The builder
 * comes from NotificationUtil.builder with the click intent, title and icon; sendNotification then
 * adds the body text, the ticker and, when asked, a sound, and posts the result under an id taken
 * from NotificationUtil.getNextNotificationId.
 */
package com.selvevio.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * 聊天消息通知
 */
public class NotificationUtils {

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * 发送一条通知：标题、内容、小图标、点击意图、状态栏滚动文字；sound为true时用soundUri提示音
     */
    public void sendNotification(String title, String content, int icon, PendingIntent intent, String ticker,
                                 boolean sound, Uri soundUri) {
        Notification.Builder builder = NotificationUtil.builder(context, intent, title, icon, true)
                .setContentText(content)
                .setTicker(ticker);
        if (sound) {
            builder.setSound(soundUri);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new id is requested for every post, because posting under an id already in use
        // replaces that notification instead of adding a second one.
        manager.notify(NotificationUtil.getNextNotificationId(context), builder.build());
    }
}
