/*
 * One page of the in-app clearing data: the ClearBillBean entries of the page, the amount still to
 * clear, a payment number and an entry count.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MoneyAPPClearBillBean (fields as the screens read them).
 */
public class MoneyAPPClearBillBean extends BaseBean {

    /**
     * Null until set, and not checked against the request's page size; totalCount is a separate
     * int that stays 0 until set.
     */
    private List<ClearBillBean> list;
    private String needClearAmount;
    private String paymentNo;
    private int totalCount;

    public List<ClearBillBean> getList() {
        return list;
    }

    public void setList(List<ClearBillBean> list) {
        this.list = list;
    }

    public String getNeedClearAmount() {
        return needClearAmount;
    }

    public void setNeedClearAmount(String needClearAmount) {
        this.needClearAmount = needClearAmount;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
