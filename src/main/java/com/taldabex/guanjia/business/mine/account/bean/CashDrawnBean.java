/*
 * Describes one cash withdrawal: the account name, bank name and number, applied amount, apply and
 * update times, pay type text, and the progress and status descriptions. It also carries flags for
 * error, success, pay by bank and pending review. All fields are plain values with getters and
 * setters, and CashDrawnDetailModel fetches this type by id.
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for CashDrawnBean (fields as the screens read them).
 */
public class CashDrawnBean extends BaseBean {

    private String accountName;
    /**
     * The amount is kept as a string, not a number, so formatting is decided by the server and
     * arithmetic needs parsing first.
     */
    private String applyCash;
    /**
     * Both times are strings with no parsing here, so callers cannot order withdrawals by them
     * without converting them first.
     */
    private String applyTime;
    private String bankName;
    /**
     * The bank number is shown as sent, and nothing here masks or validates it.
     */
    private String bankNo;
    private String custom;
    /**
     * These status flags are separate booleans, not one state, so nothing here stops more than one
     * of them from being true at once. All of them read as false when unset.
     */
    private boolean drawError;
    private boolean drawnSuccess;
    private String id;
    /**
     * This is a primitive boolean, so an unset value reads as false, the same as a payment not
     * made by bank.
     */
    private boolean payByBank;
    private String payTypeStr;
    private String progressDesc;
    private String statusDesc;
    private String title;
    private boolean toReview;
    private String updateTime;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getApplyCash() {
        return applyCash;
    }

    public void setApplyCash(String applyCash) {
        this.applyCash = applyCash;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public boolean isDrawError() {
        return drawError;
    }

    public void setDrawError(boolean drawError) {
        this.drawError = drawError;
    }

    public boolean isDrawnSuccess() {
        return drawnSuccess;
    }

    public void setDrawnSuccess(boolean drawnSuccess) {
        this.drawnSuccess = drawnSuccess;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPayByBank() {
        return payByBank;
    }

    public void setPayByBank(boolean payByBank) {
        this.payByBank = payByBank;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isToReview() {
        return toReview;
    }

    public void setToReview(boolean toReview) {
        this.toReview = toReview;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
