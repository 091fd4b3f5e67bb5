/*
 * Holds one chat conversation entry for a list screen. It keeps the text shown to the user beside
 * RongIM's own Conversation enums, so one object carries both what to display and what identifies
 * the conversation. Every accessor only reads or writes its field, with no checks, defaults or
 * conversion.
 */
package com.taldabex.guanjia.business.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import io.rong.imlib.model.Conversation;

public class RongImConversationBean extends BaseBean{

    private String conversationTitle;        //会话昵称
    private String conversationContent;     //最后一条会话内容
    private String targetId;                 //目标id
    /**
     * The time is stored exactly as the setter receives it; nothing here converts its unit or time
     * zone.
     */
    private long  conversationTime;         //会话最后一条时间
    /**
     * Primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int   unReadMessageCount;       //未读信息数量
    private int   latestMessageId;
    /**
     * Together with targetId, this enum identifies the conversation. Both stay null until they are
     * set.
     */
    private Conversation.ConversationType conversationType;
    private String iconUrl;
    /**
     * Unlike the primitive fields, this starts as null, so readers must allow for a status that
     * was never set.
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

    public void setNotificationStatus( Conversation.ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
