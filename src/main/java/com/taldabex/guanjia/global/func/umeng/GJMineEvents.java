/*
 * Analytics event IDs for the personal tab (profit, order, fund and clear-account taps), inherited
 * by GJUmengAnalysis through its implements list and passed to its onEvent methods.
 */
package com.taldabex.guanjia.global.func.umeng;

public interface GJMineEvents {

    /**
     * my tab bottom点击
     */
    String event_private_bottomTabClick="event_private_bottomTabClick";
    /**
     * my-今日收益点击
     */
    String event_private_todadyProfitClick="event_private_todadyProfitClick";
    /**
     * my-今日成交订单点击
     */
    String event_private_todayFundOrderClick="event_services_bottomTabClick";
    /**
     * my-我的基金点击
     */
    String event_private_myFundClick="event_private_myFundClick";
    /**
     * my-清仓点击
     */
    String event_private_clearAccountClick="event_private_clearAccountClick";

}
