/*
 * Holds one entry of the selectable bank list: a bank name plus two codes, each with a plain
 * getter and setter. MineSelectBankActivity returns it to its caller under the extra key
 * "bankInfoBean".
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * @des 银行卡实体
 */
public class MineBankInfoBean extends BaseBean {
    private String cnaps;       // 银行简账号
    private String straightNo;  // 联行号
    private String bankName;    // 银行名称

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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
