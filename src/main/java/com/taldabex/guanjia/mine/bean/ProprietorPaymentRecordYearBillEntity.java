/*
 * Groups month bill entities under a year value. Because it is Serializable, it can go through
 * Java serialization, but only if the list and each of its elements are serializable too.
 */
package com.taldabex.guanjia.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业主年账单实体类
 */

public class ProprietorPaymentRecordYearBillEntity implements Serializable{

    private String billYear; // 账单年份
    private List<ProprietorPaymentRecordMonthBillEntity> billMonthList; // 账单月份集合

    public String getBillYear() {
        return billYear;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    public List<ProprietorPaymentRecordMonthBillEntity> getBillMonthList() {
        return billMonthList;
    }

    public void setBillMonthList(List<ProprietorPaymentRecordMonthBillEntity> billMonthList) {
        this.billMonthList = billMonthList;
    }
}
