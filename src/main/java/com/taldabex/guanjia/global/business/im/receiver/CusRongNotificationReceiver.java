package com.taldabex.guanjia.global.business.im.receiver;

import android.content.Context;

import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 消息收发处理类.
 */
public class CusRongNotificationReceiver extends PushMessageReceiver {

    /**
     * Called when Push SDK has received a new message notification.
     *
     * @param context             Context to handle the notification.
     * @param pushNotificationMessage The message info.
     *
     * @return always true
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Returning true for every arrival, with nothing else done here.
        return true;
    }

    /**
     * Called when a push notification message is clicked.
     *
     * @param context             Context to handle the notification.
     * @param pushNotificationMessage The message info.
     *
     * @return always true, the click is handled here
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // A null message is reported as handled but opens no page.
        if (null == pushNotificationMessage) {
            return true;
        }

        // Only conversation type value 1 takes the one-to-one branch; every other type, whatever
        // it is, opens as a group conversation.
        if (pushNotificationMessage.getConversationType().getValue() == 1) {
            //personal Chat
            if (MessageActions.startsWithTaldabexPrefix(pushNotificationMessage.getTargetId())) {
                PageNavigator.openProprietorConversation(
                        context, pushNotificationMessage.getPushTitle(), pushNotificationMessage.getTargetId());
            } else {
                PageNavigator.openPrivateConversation(
                        context, pushNotificationMessage.getPushTitle(), pushNotificationMessage.getTargetId());
            }
        } else {
            //Group Chat
            PageNavigator.openGroupConversation(
                    context, pushNotificationMessage.getPushTitle(), pushNotificationMessage.getTargetId());
        }
        return true;
    }

}
