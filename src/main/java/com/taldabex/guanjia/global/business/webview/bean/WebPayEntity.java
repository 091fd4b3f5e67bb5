package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data carried from the web page to the native pay screen; the amount stays a string, so any
 * numeric parsing and validation happens wherever it is consumed.
 */
public class WebPayEntity extends BaseBean {


    //订单号
    private String orderId;
    //业务类型
//    REWARD_PAYMENT支付费用,REWARD_CASH_DEPOSIT悬赏现金押金
    private String payBusinessType;
    //金额 元，精确到小数点后2位
    private String shouldPay ;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayBusinessType() {
        return payBusinessType;
    }

    public void setPayBusinessType(String payBusinessType) {
        this.payBusinessType = payBusinessType;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }
}
