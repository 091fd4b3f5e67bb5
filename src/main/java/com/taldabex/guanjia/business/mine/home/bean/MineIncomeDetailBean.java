/*
 * Carries the income detail figures as Strings taken as given, for example "124.52" or "0.0" as in
 * the sample response. There are five of them: cumulative, this month, yesterday, withdrawn and
 * not withdrawn. Nothing here parses, rounds or checks them. Every field starts null and changes
 * only through its setter or whatever fills the bean.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 收入详情
 */

public class MineIncomeDetailBean extends BaseBean {
    //{"data":{"cocIncome":"124.52","dayIncome":"0.0","isWithdrawCash":"124.52","monthIncome":"0.0","notWithdrawCash":"126.87"},"msg":"操作成功","resultCode":0}

    private String cocIncome;// 累计收入
    private String monthIncome;// 本月收入
    private String dayIncome;// 昨日收入
    private String isWithdrawCash;// 已提现
    private String notWithdrawCash;// 未提现


    public String getCocIncome() {
        return cocIncome;
    }

    public void setCocIncome(String cocIncome) {
        this.cocIncome = cocIncome;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    /**
     * Returns the value that the field comment marks as yesterday's income, even though the member
     * is named dayIncome.
     */
    public String getDayIncome() {
        return dayIncome;
    }

    public void setDayIncome(String dayIncome) {
        this.dayIncome = dayIncome;
    }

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

}
