/*
 * WeChat slot of PayArgumentBean: nonce, partner id, prepay id, sign, package value and timestamp.
 * All are kept as strings exactly as received, and this bean does no checking or conversion.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WeixinPayArgument (fields as the screens read them).
 */
public class WeixinPayArgument extends BaseBean {

    private String nonceString;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String signPackage;
    /**
     * Kept as text rather than a number, so its value is never parsed here.
     */
    private String timestamp;

    public String getNonceString() {
        return nonceString;
    }

    public void setNonceString(String nonceString) {
        this.nonceString = nonceString;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignPackage() {
        return signPackage;
    }

    public void setSignPackage(String signPackage) {
        this.signPackage = signPackage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
