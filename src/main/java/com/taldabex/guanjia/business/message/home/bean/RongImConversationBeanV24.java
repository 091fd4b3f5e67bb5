/*
 * Holds one row of the chat conversation list: the title, preview text, time, unread count, target
 * id, conversation type, icon and notification status. GJMessageFragment casts message adapter
 * items to this type. It uses the type to choose which chat screen to open, passing the title and
 * target id, and it matches the target id against deletion broadcasts. Lists of it come from
 * GJConversationManager.getAllConversationList.
 */
package com.taldabex.guanjia.business.message.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import io.rong.imlib.model.Conversation;

public class RongImConversationBeanV24 extends BaseBean {
    private String conversationTitle;
    private String conversationContent;
    /**
     * A long, so it can hold a millisecond timestamp; nothing here fixes its unit.
     */
    private long conversationTime;
    private int unReadMessageCount;
    private int latestMessageId;
    /**
     * The key GJMessageFragment compares with the "targetId" extra of a deletion broadcast, and
     * the id it passes when opening a chat.
     */
    private String targetId;
    /**
     * GJMessageFragment switches on this value. PRIVATE, GROUP and DISCUSSION open a chat, and
     * every other type does nothing on tap. Because a switch on a null enum throws, rows meant to
     * be tapped need a value here.
     */
    private Conversation.ConversationType conversationType;
    private String iconUrl;

    /**
     * Stored alongside the row; nothing in this class reads it.
     */
    private Conversation.ConversationNotificationStatus notificationStatus;

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(String conversationContent) {
        this.conversationContent = conversationContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getConversationTime() {
        return conversationTime;
    }

    public void setConversationTime(long conversationTime) {
        this.conversationTime = conversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Conversation.ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
