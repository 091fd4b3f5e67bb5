/*
 * One property-fee bill line: its amount, check date and matter type, all kept as strings exactly
 * as sent.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MoneyPropertyBillBean (fields as the screens read them).
 */
public class MoneyPropertyBillBean extends BaseBean {

    /**
     * A string, so sums or comparisons must parse it first; it is null until set.
     */
    private String amount;
    private String checkDate;
    private String matterType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getMatterType() {
        return matterType;
    }

    public void setMatterType(String matterType) {
        this.matterType = matterType;
    }
}
