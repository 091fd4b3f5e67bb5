/*
 * Analytics event IDs for the message tab and its notice, group and fund assistant entries; each
 * value equals its name, and GJUmengAnalysis inherits them by implementing this interface.
 */
package com.taldabex.guanjia.global.func.umeng;

public interface GJMessageEvents {

    /**
     * 消息tab底部点击
     */
    String event_message_bottomTabClick="event_message_bottomTabClick";
    /**
     * 消息tab-顶部公告消息点击
     */
    String event_message_topNoticeClick="event_message_topNoticeClick";
    /**
     * 消息tab-公告助手-进入公告列表点击
     */
    String event_message_noticeAssistantClick="event_message_noticeAssistantClick";
    /**
     * 消息tab-服务小助手-进入群消息点击
     */
    String event_message_groupAssistantClick="event_message_groupAssistantClick";
    /**
     * 消息tab-财富小助手 点击
     */
    String event_message_fundAssistantClick="event_message_fundAssistantClick";

}
