/*
 * Describes the user's bound payout account: the account name, bank name, two forms of the bank
 * number, a CNAPS code, a paid type and a straight number. All are plain strings except paidType.
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MineAccountBean (fields as the screens read them).
 */
public class MineAccountBean extends BaseBean {

    private String accountName;
    private String bankName;
    /**
     * bankNo and bankNoNormal are two separate strings for the same account, and nothing here
     * keeps them in step.
     */
    private String bankNo;
    private String bankNoNormal;
    /**
     * The CNAPS code is stored as received, with no format check.
     */
    private String cnaps;
    /**
     * This is a boxed Integer, so it can be null, unlike the primitive int paidType in
     * MineAddAccountParamBean, and unboxing it while null throws.
     */
    private Integer paidType;
    private String straightNo;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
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

    public String getBankNoNormal() {
        return bankNoNormal;
    }

    public void setBankNoNormal(String bankNoNormal) {
        this.bankNoNormal = bankNoNormal;
    }

    public String getCnaps() {
        return cnaps;
    }

    public void setCnaps(String cnaps) {
        this.cnaps = cnaps;
    }

    public Integer getPaidType() {
        return paidType;
    }

    public void setPaidType(Integer paidType) {
        this.paidType = paidType;
    }

    public String getStraightNo() {
        return straightNo;
    }

    public void setStraightNo(String straightNo) {
        this.straightNo = straightNo;
    }
}
