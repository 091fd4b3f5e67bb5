/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation (vendor SDK, not served): a
 * conversation as the conversation list shows it.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private String conversationTargetId;
    private Conversation.ConversationType conversationType;
    private String uiConversationTitle;
    private String iconUrl;
    private int unReadMessageCount;
    private long uiConversationTime;
    private int latestMessageId;

    /**
     * gatherState is ignored in this stub; in the SDK a true value makes one gathered row that
     * stands for the whole conversation type rather than this one target.
     */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationTargetId = conversation.getTargetId();
        ui.conversationType = conversation.getConversationType();
        ui.uiConversationTitle = conversation.getConversationTitle();
        ui.iconUrl = conversation.getPortraitUrl();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.uiConversationTime = conversation.getSentTime();
        ui.latestMessageId = conversation.getLatestMessageId();
        return ui;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }
}
