/*
 * Holds one chat relation entry from the message home response, with account, icon, task type,
 * user name, latest message and unread count, all kept as strings. Lists of it come from
 * GJMessageIndexBean and are cached by GJMessageFragment for the message adapter.
 */
package com.taldabex.guanjia.business.message.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class RongIMUserInfo extends BaseBean{

    private String accountId;

    private String icon;

    private String mid;

    private String taskTypeName;

    private String userName;

    /**
     * A string like every field here, so nothing in this class checks its format.
     */
    private String receivedTime;

    private String latestMessage;
    /**
     * A string rather than a number, so any count arithmetic must parse it first, and an empty or
     * null value has to be handled by the reader.
     */
    private String unreadMessageCount;



    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(String unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
