/*
 * Holds one day's order figures: a date string, counts of new and completed orders, and a reward
 * amount. The counts are boxed Integer and the reward is BigDecimal, so each reads null until set.
 * Callers that unbox the counts or do arithmetic on the reward must check for null first.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.math.BigDecimal;

public class MineYesterdayOrderBean extends BaseBean{
    private String date;

    /**
     * Boxed, so unboxing an unset value into an int throws a NullPointerException.
     */
    private Integer newOrderNum;

    private Integer completeOrderNum;

    /**
     * BigDecimal keeps the decimal reward exact, where a double would round it.
     */
    private BigDecimal rewardCash;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getNewOrderNum() {
        return newOrderNum;
    }

    public void setNewOrderNum(Integer newOrderNum) {
        this.newOrderNum = newOrderNum;
    }

    public Integer getCompleteOrderNum() {
        return completeOrderNum;
    }

    public void setCompleteOrderNum(Integer completeOrderNum) {
        this.completeOrderNum = completeOrderNum;
    }

    public BigDecimal getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(BigDecimal rewardCash) {
        this.rewardCash = rewardCash;
    }
}
