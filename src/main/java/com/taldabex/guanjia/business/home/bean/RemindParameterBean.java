/*
 * Carries a product number and a last time, with plain accessors and no validation.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for RemindParameterBean (fields as the screens read them).
 */
public class RemindParameterBean extends BaseBean {

    /**
     * This is a boxed Long, so it is null until set, and unboxing it into a long while null throws
     * NullPointerException.
     */
    private Long lastTime;
    private String productNo;

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
