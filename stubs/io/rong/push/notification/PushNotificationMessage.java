/*
 * Stand-in for RongCloud Push 2.x io.rong.push.notification.PushNotificationMessage (vendor SDK, not
 * served): what an IM push notification carries.
 */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

/**
 * Unlike the SDK's Parcelable class, this holds only these four values, with no setters.
 */
public class PushNotificationMessage {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String pushTitle;
    private String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String pushTitle, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
