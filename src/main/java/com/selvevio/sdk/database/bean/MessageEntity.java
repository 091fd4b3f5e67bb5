package com.selvevio.sdk.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 会话列表项（表MESSAGE_ENTITY）：融云会话或自定义助手会话
 */
@Entity
public class MessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String targetId;
    /** 融云ConversationType的值 */
    private int conversationType;
    private String conversationTitle;
    private String iconUrl;
    private String conversationContent;
    private Long conversationTime;
    private int unReadMessageCount;
    private int latestMessageId;
    /** 融云ConversationNotificationStatus的值 */
    private int notificationStatus;
    /** 自定义助手类型（30、32、33...），0为普通会话 */
    private int customAssistantType;
    private boolean isValid;
    /** 1置顶，0不置顶 */
    private int isTop;

    /** 选择列表中的勾选状态，不入库 */
    @Transient
    private boolean check;

    @Generated(hash = 2095290713)
    public MessageEntity(Long id, String targetId, int conversationType, String conversationTitle,
                         String iconUrl, String conversationContent, Long conversationTime, int unReadMessageCount,
                         int latestMessageId, int notificationStatus, int customAssistantType, boolean isValid,
                         int isTop) {
        this.id = id;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.conversationTitle = conversationTitle;
        this.iconUrl = iconUrl;
        this.conversationContent = conversationContent;
        this.conversationTime = conversationTime;
        this.unReadMessageCount = unReadMessageCount;
        this.latestMessageId = latestMessageId;
        this.notificationStatus = notificationStatus;
        this.customAssistantType = customAssistantType;
        this.isValid = isValid;
        this.isTop = isTop;
    }

    @Generated(hash = 1797882234)
    public MessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationTitle() {
        return this.conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getConversationContent() {
        return this.conversationContent;
    }

    public void setConversationContent(String conversationContent) {
        this.conversationContent = conversationContent;
    }

    public Long getConversationTime() {
        return this.conversationTime;
    }

    public void setConversationTime(Long conversationTime) {
        this.conversationTime = conversationTime;
    }

    public int getUnReadMessageCount() {
        return this.unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public int getLatestMessageId() {
        return this.latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public int getNotificationStatus() {
        return this.notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getCustomAssistantType() {
        return this.customAssistantType;
    }

    public void setCustomAssistantType(int customAssistantType) {
        this.customAssistantType = customAssistantType;
    }

    public boolean getIsValid() {
        return this.isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setValid(boolean valid) {
        this.isValid = valid;
    }

    public int getIsTop() {
        return this.isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int isTop() {
        return this.isTop;
    }

    public void setTop(int top) {
        this.isTop = top;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
