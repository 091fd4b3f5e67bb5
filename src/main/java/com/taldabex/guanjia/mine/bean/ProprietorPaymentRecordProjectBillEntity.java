/*
 * One bill row: a fee name, a date range as two strings, a quantity as a string, a price as
 * BigDecimal and an amount as double.
 */
package com.taldabex.guanjia.mine.bean;

import java.math.BigDecimal;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ProprietorPaymentRecordProjectBillEntity extends BaseBean {
    private String beginDate;
    private String endDate;
    private String feeName;
    /**
     * num is text, so it must be parsed before any arithmetic with price.
     */
    private String num;
    /**
     * price keeps exact decimals while receAmount is a double, so one must be converted to the
     * other's type, for example with BigDecimal.valueOf, before the two are added or compared.
     */
    private BigDecimal price;
    private double receAmount;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public double getReceAmount() {
        return receAmount;
    }

    public void setReceAmount(double receAmount) {
        this.receAmount = receAmount;
    }
}
