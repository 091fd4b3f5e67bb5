/*
 * Holds one bill line from the server: its period as begin and end dates, the fee's name, a count
 * and unit price, and the amounts owed and received. Every value passes straight through a getter
 * and setter with no checks or conversion.
 */
package com.taldabex.paylevyfee.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data the server sends for ProjectBillEntity (fields as the screens read them).
 */
public class ProjectBillEntity extends BaseBean {

    /**
     * Dates stay as the server's strings, and nothing here parses them or checks their format.
     */
    private String beginDate;
    private String billId;
    /**
     * debtAmount and receAmount are text, unlike price, so any arithmetic on them needs a parse
     * first; this class never parses or formats them.
     */
    private String debtAmount;
    private String endDate;
    private String feeName;
    /**
     * num and price are object types that stay null until set, and unboxing a null num throws a
     * NullPointerException.
     */
    private Integer num;
    private BigDecimal price;
    private String receAmount;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(String debtAmount) {
        this.debtAmount = debtAmount;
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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getReceAmount() {
        return receAmount;
    }

    public void setReceAmount(String receAmount) {
        this.receAmount = receAmount;
    }
}
