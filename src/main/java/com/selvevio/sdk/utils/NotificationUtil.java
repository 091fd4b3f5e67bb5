/*
 * Builds and posts notifications, each under a new id from a persisted counter, so none replaces
 * another. builder sets the common fields and the default channel. The two showNotification
 * variants then choose the sound, on Android 8 and later by switching the notification to a
 * channel whose sound matches, and notify posts it.
 */
package com.selvevio.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

/**
 * 推送通知
 */
public class NotificationUtil {

    /**
     * The default channel id. Sound-specific channels append a suffix to it.
     */
    static final String CHANNEL_ID = "default";

    /**
     * 每次返回一个新的通知id（保存在SharedPreferences中，重启后继续递增）
     */
    public static synchronized int getNextNotificationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("notification_id", Context.MODE_PRIVATE);
        // Starts at 1 on a fresh install, and synchronized keeps two calls in this process from
        // getting the same id. Past Integer.MAX_VALUE the sum wraps to a negative id.
        int id = sp.getInt("id", 0) + 1;
        sp.edit().putInt("id", id).apply();
        return id;
    }

    /**
     * 显示通知，sound为true时用默认提示音
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, String title, int icon,
                                        boolean autoCancel, boolean sound) {
        Notification.Builder builder = builder(context, pendingIntent, title, icon, autoCancel);
        if (sound) {
            // Sets the default sound on the notification itself. On Android 8 and later the
            // channel's sound applies instead, here the default channel's.
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            // Uses a separate channel with no sound, because a channel's sound cannot be changed
            // once the channel exists.
            useSoundChannel(context, builder, CHANNEL_ID + "_silent", null);
        }
        notify(context, builder.build());
    }

    /**
     * 显示通知，使用uri指定的提示音
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, String title, int icon,
                                        boolean autoCancel, Uri sound) {
        Notification.Builder builder = builder(context, pendingIntent, title, icon, autoCancel);
        builder.setSound(sound);
        // The channel id embeds the Uri's text. Two different Uris never share a channel, and one
        // Uri always reuses the same channel.
        useSoundChannel(context, builder, CHANNEL_ID + "_" + sound, sound);
        notify(context, builder.build());
    }

    private static void useSoundChannel(Context context, Notification.Builder builder, String id, Uri sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, "通知", NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound gives a silent channel. Otherwise the default audio attributes are
            // used.
            channel.setSound(sound, sound == null ? null : Notification.AUDIO_ATTRIBUTES_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(id);
        }
    }

    static Notification.Builder builder(Context context, PendingIntent pendingIntent, String title, int icon,
                                        boolean autoCancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its settings unchanged, so calling
            // this every time registers it only once.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .setWhen(System.currentTimeMillis());
    }

    private static void notify(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each post uses a new id, so earlier notifications stay visible.
        manager.notify(getNextNotificationId(context), notification);
    }
}
