/*
 * One entry of the in-app clearing list, an element of MoneyAPPClearBillBean's list, with amount,
 * check date and status all kept as strings.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ClearBillBean (fields as the screens read them).
 */
public class ClearBillBean extends BaseBean {

    private String amount;
    private String checkDate;
    /**
     * status and statusName are separate strings; nothing here derives one from the other, so both
     * must come from the server.
     */
    private String status;
    private String statusName;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
