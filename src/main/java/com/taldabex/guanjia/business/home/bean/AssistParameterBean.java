/*
 * Carries a product number and a last time, with a plain getter and setter for each and no
 * validation.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for AssistParameterBean (fields as the screens read them).
 */
public class AssistParameterBean extends BaseBean {

    /**
     * This is a primitive long, so an unset value reads as 0, while RemindParameterBean keeps the
     * same field as a nullable Long.
     */
    private long lastTime;
    private String productNo;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
