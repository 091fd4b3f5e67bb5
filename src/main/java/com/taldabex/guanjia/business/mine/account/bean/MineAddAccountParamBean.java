/*
 * Collects what the user enters to bind a payout account: an Ali number and name, a chosen bank
 * with its card number and holder name, a check code and a paid type. Both the Ali fields and the
 * bank fields live on one object, so which set matters depends on paidType.
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MineAddAccountParamBean (fields as the screens read them).
 */
public class MineAddAccountParamBean extends BaseBean {

    /**
     * The Ali fields and the bank fields sit side by side, and nothing here clears one set when
     * the other is filled.
     */
    private String aliNo;
    private String aliUserName;
    /**
     * This holds the whole bank entry picked from the list shown by MineBankListAdapter, and it
     * stays null until the user picks one.
     */
    private MineBankInfoBean bankInfoBean;
    private String bankNo;
    private String bankUserName;
    /**
     * The check code is stored as typed, with no length or format check.
     */
    private String checkCode;
    /**
     * This is a primitive int, so it reads as 0 until it is set, and 0 is not told apart from an
     * explicit choice.
     */
    private int paidType;

    public String getAliNo() {
        return aliNo;
    }

    public void setAliNo(String aliNo) {
        this.aliNo = aliNo;
    }

    public String getAliUserName() {
        return aliUserName;
    }

    public void setAliUserName(String aliUserName) {
        this.aliUserName = aliUserName;
    }

    public MineBankInfoBean getBankInfoBean() {
        return bankInfoBean;
    }

    public void setBankInfoBean(MineBankInfoBean bankInfoBean) {
        this.bankInfoBean = bankInfoBean;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public int getPaidType() {
        return paidType;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }
}
