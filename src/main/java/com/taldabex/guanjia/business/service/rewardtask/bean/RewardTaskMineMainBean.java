/*
 * Summary figures for the user's reward-task page, all kept as strings. The three count getters
 * return "0" when their field is null or empty, so screens get a number they can display. Monthly
 * income has no such default.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 个人中心数据
 */
public class RewardTaskMineMainBean extends BaseBean {
    /**总收益*/
    private String monthIncome;
    /**进行中任务*/
    private String ongoingNum;
    /**未推荐任务*/
    private String recommendNum;
    /**完成任务*/
    private String successNum;

    /**
     * Unlike the count getters below, this has no default and returns null when unset.
     */
    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getOngoingNum() {
        // An unset or empty ongoingNum reads as "0", while a value such as "5" is returned
        // unchanged. The other two count getters follow the same rule.
        return TextUtils.isEmpty(ongoingNum)?"0":ongoingNum;
    }

    public void setOngoingNum(String ongoingNum) {
        this.ongoingNum = ongoingNum;
    }

    public String getRecommendNum() {
        return TextUtils.isEmpty(recommendNum)?"0":recommendNum;
    }

    public void setRecommendNum(String recommendNum) {
        this.recommendNum = recommendNum;
    }

    public String getSuccessNum() {
        return TextUtils.isEmpty(successNum)?"0":successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }
}
