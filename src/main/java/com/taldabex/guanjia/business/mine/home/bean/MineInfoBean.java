/*
 * Holds the figures for the personal centre header: today's profit, the amount waiting to clear,
 * today's order count, and the sign-in state with its jump link. getSignInStr turns the numeric
 * sign-in state into the label shown on the sign-in button. Only signInStatusSkipModel has a
 * starting value, the empty string; the other fields are null until set.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineInfoBean extends BaseBean {

    /**
     * 运营当日将收益
     */
    private String todayProfit;
    //运营待清收益
    private String clearAccount;
    //今日账单
    private String todayOrderNum;
    //签到状态
    private Integer signInStatus;

    //签到状态跳转连接
    private String signInStatusSkipModel = "";

    public String getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }

    public String getClearAccount() {
        return clearAccount;
    }

    public void setClearAccount(String clearAccount) {
        this.clearAccount = clearAccount;
    }

    public String getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(String todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    /**
     * An Integer rather than an int, so it can be null when no status was given; getSignInStr
     * allows for that.
     */
    public Integer getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(Integer signInStatus) {
        this.signInStatus = signInStatus;
    }

    /**
     * The empty string until set, so a caller can test it with an emptiness check without first
     * getting null.
     */
    public String getSignInStatusSkipModel() {
        return signInStatusSkipModel;
    }

    public void setSignInStatusSkipModel(String signInStatusSkipModel) {
        this.signInStatusSkipModel = signInStatusSkipModel;
    }

    /**
     * Checks for null before comparing, because unboxing a null Integer would throw. For example,
     * null or 0 gives "签到", and 1 gives "已签到".
     */
    public String getSignInStr() {
        return ((signInStatus != null) && (signInStatus == 1)) ? "已签到" : "签到";
    }

}
