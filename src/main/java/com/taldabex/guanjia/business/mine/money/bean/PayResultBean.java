/*
 * Carries the details of a payment result: a numeric pay type, a code string, the order code, a
 * type description and a business type string. All members are plain accessors. payType is a
 * primitive int, so it reads 0 when never set, while the strings read null.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PayResultBean extends BaseBean {

    /**
     * The int is stored as given; nothing here limits it to a set of known values.
     */
    private int payType;

    private String code;

    //订单号
    private String orderCode;

    //交易类型描述
    private String paymentTypeName;

    private String payBusinessType;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPayBusinessType(String payBusinessType) {
        this.payBusinessType = payBusinessType;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayBusinessType() {
        return payBusinessType;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public int getPayType() {
        return payType;
    }

    public String getCode() {
        return code;
    }
}
