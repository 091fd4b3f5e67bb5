/*
 * Carries the message home response: the assistant list that fills the helper list and the chat
 * relation list that GJMessageFragment caches and hands to the message adapter after a successful
 * request.
 */
package com.taldabex.guanjia.business.message.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class GJMessageIndexBean extends BaseBean{

    private List<GJAssistBean> assistantList;

    /**
     * Goes to GJCacheManager and the message adapter on success, so a later start can show it
     * before the server replies.
     */
    private List<RongIMUserInfo> chatRelationList;

    public List<GJAssistBean> getAssistantList() {
        return assistantList;
    }

    public void setAssistantList(List<GJAssistBean> assistantList) {
        this.assistantList = assistantList;
    }


    public List<RongIMUserInfo> getChatRelationList() {
        return chatRelationList;
    }

    public void setChatRelationList(List<RongIMUserInfo> chatRelationList) {
        this.chatRelationList = chatRelationList;
    }
}
