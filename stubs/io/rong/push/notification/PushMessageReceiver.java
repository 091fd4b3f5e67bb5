/*
 * Stand-in for RongCloud Push 2.x io.rong.push.notification.PushMessageReceiver (vendor SDK, not
 * served): a broadcast receiver for IM push notifications. The push service broadcasts
 * ACTION_ARRIVED / ACTION_CLICKED with the message's fields as extras; this hands them to the
 * subclass.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 1)),
                intent.getStringExtra("targetId"), intent.getStringExtra("pushTitle"), intent.getStringExtra("pushContent"));
        // Both results are ignored here; in the SDK, a false result lets it show its own
        // notification or open its default page.
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        } else {
            onNotificationMessageArrived(context, message);
        }
    }
}
