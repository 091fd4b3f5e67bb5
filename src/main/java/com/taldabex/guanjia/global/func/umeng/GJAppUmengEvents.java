/*
 * Event IDs for analytics, kept as String constants whose values equal their names.
 * GJUmengAnalysis implements this interface, so the IDs can be read through it and handed to its
 * onEvent methods, which forward them to MobclickAgent.
 */
package com.taldabex.guanjia.global.func.umeng;

/**
 * Fields declared in an interface are implicitly public, static and final, so each ID is a
 * compile-time constant that any implementing class can use unqualified.
 */
public interface GJAppUmengEvents {


    /**
     * 推送消息收到
     */
    String event_push_receiveMessage = "event_push_receiveMessage";
    /**
     * 推送消息点击
     */
    String event_push_notificationClick = "event_push_notificationClick";
    /**
     * 首页底部tabpager点击
     */
    String event_home_bottomTabClick = "event_home_bottomTabClick";
    /**
     * 首页公告列表-更多按钮点击
     */
    String event_home_noticeMoreClick = "event_home_noticeMoreClick";
    /**
     * 首页今日服务费点击
     */
    String event_home_todayProfitClick = "event_home_todayProfitClick";
    /**
     * 收益-底部tabbar点击
     */
    String event_money_bottomTabClick ="event_money_bottomTabClick";
    /**
     * 收益-积分商城点击
     */
    String event_money_scoreShopClick="event_money_scoreShopClick";
    /**
     * 收益-积分余额点击
     */
    String event_money_scoreBalanceClick="event_money_scoreBalanceClick";
    /**
     * 收益-今日积分收益点击
     */
    String event_money_todayScoreProfitClick="event_money_todayScoreProfitClick";
    /**
     * 公告tab底部点击
     */
    String event_notice_bottomTabClick="event_notice_bottomTabClick";
    /**
     * 群点击
     */
    String event_group_bottomTabClick="event_group_bottomTabClick";
    /**
     * 报修搜索按钮点击
     */
    String event_repair_searchClick="event_repair_searchClick";
}
