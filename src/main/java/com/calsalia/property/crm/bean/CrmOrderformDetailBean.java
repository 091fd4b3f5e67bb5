/*
 * Serializable response envelope made of an int code, a message and a nested data part. The data
 * part holds an order form status, a pay amount and a list of order items. Every class here only
 * stores values through getters and setters. Checking the code and reading the data are left to
 * callers.
 */
package com.calsalia.property.crm.bean;

import java.util.List;
import java.io.Serializable;

public class CrmOrderformDetailBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Also Serializable, so the whole envelope can be serialized together. The pay amount is kept
     * as a String, not a number. The item list stays null when it was never set.
     */
    public static class DataBean implements Serializable {
        private int orderformStatus;
        private String payAmount;
        private List<CrmJobChargeOrderBean> orderItem;

        public int getOrderformStatus() {
            return orderformStatus;
        }

        public void setOrderformStatus(int orderformStatus) {
            this.orderformStatus = orderformStatus;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public List<CrmJobChargeOrderBean> getOrderItem() {
            return orderItem;
        }

        public void setOrderItem(List<CrmJobChargeOrderBean> orderItem) {
            this.orderItem = orderItem;
        }
    }
}
