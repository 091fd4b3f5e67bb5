/*
 * Holds the income summary figures for the income home screen, each as a String that is stored and
 * returned exactly as given, with no parsing or checks. It extends BaseBean and only keeps what
 * its setters, or whatever fills the bean, put in. Only promptInfo has a starting value, the empty
 * string; every other field stays null until it is set.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 收入首页数据
 */

public class MineIncomeBean extends BaseBean {

    //cocIncome	string	待确认收入
    private String cocIncome;

    //auditedIncome	string	已审核收入
    private String auditedIncome;

    //unauditedIncome	string	未审核收入
    private String unauditedIncome;

    //isWithdrawCash	string	已提现金额
    private String isWithdrawCash;

    //notWithdrawCash	string	未提现金额
    private String notWithdrawCash;

    //String  提现月份
    private String promptInfo = "";

    //昨日提现金额	yesterdayRewardCash
    private String yesterdayRewardCash;
    //当前时间月份总收益	thisMonthRewardCash
    private String thisMonthRewardCash;


    public String getCocIncome() {
        return cocIncome;
    }

    public void setCocIncome(String cocIncome) {
        this.cocIncome = cocIncome;
    }

    public String getAuditedIncome() {
        return auditedIncome;
    }

    public void setAuditedIncome(String auditedIncome) {
        this.auditedIncome = auditedIncome;
    }

    public String getUnauditedIncome() {
        return unauditedIncome;
    }

    public void setUnauditedIncome(String unauditedIncome) {
        this.unauditedIncome = unauditedIncome;
    }

    /**
     * The getter keeps the is prefix of the field, so bean-style mappers see this property as
     * isWithdrawCash, not withdrawCash.
     */
    public String getIsWithdrawCash() {
        return isWithdrawCash;
    }

    public void setIsWithdrawCash(String isWithdrawCash) {
        this.isWithdrawCash = isWithdrawCash;
    }

    public String getNotWithdrawCash() {
        return notWithdrawCash;
    }

    public void setNotWithdrawCash(String notWithdrawCash) {
        this.notWithdrawCash = notWithdrawCash;
    }

    /**
     * Returns the empty string, not null, until setPromptInfo is called, so callers can pass it
     * straight to a text view; a setter call with null brings null back.
     */
    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    /**
     * Returns null until set, because, unlike promptInfo, this field has no starting value.
     */
    public String getYesterdayRewardCash() {
        return yesterdayRewardCash;
    }

    public void setYesterdayRewardCash(String yesterdayRewardCash) {
        this.yesterdayRewardCash = yesterdayRewardCash;
    }

    public String getThisMonthRewardCash() {
        return thisMonthRewardCash;
    }

    public void setThisMonthRewardCash(String thisMonthRewardCash) {
        this.thisMonthRewardCash = thisMonthRewardCash;
    }
}
