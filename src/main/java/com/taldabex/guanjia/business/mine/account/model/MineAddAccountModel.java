/*
 * Holds the fields for saving a payment account on a GJBaseDataModel bound to the save-account
 * URL. These are the pay type, account name, bank number and name, check code, cnaps and
 * straightNo. Key returns "data", so the base class reads that field of the reply into a plain
 * BaseBean. No typed payload comes back, only the outcome the base bean carries.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MineAddAccountModel extends GJBaseDataModel<BaseBean> {
    /**
     * Boxed Integer, so the pay type can stay null until the caller sets it.
     */
    private Integer paidType;
    private String accountName;
    private String bankNo;
    private String bankName;
    private String checkCode;
    private String cnaps;
    private String straightNo;

    public String getCnaps() {
        return cnaps;
    }

    public void setCnaps(String cnaps) {
        this.cnaps = cnaps;
    }

    public String getStraightNo() {
        return straightNo;
    }

    public void setStraightNo(String straightNo) {
        this.straightNo = straightNo;
    }

    public Integer getPaidType() {
        return paidType;
    }

    public void setPaidType(Integer paidType) {
        this.paidType = paidType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_GET_SAVE_ACCOUNT;
    }

    @Override
    protected String Key() {
        // Reads the "data" field of the reply, the same key the account query model uses.
        return "data";
    }
}
