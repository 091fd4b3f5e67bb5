/*
 * Holds a product number and a reminder count as a plain data bean with getters and setters.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 待续费信息
 */

public class RemindInfoBean extends BaseBean {

    private String productNo;
    /**
     * Boxed, so it stays null rather than 0 when never set.
     */
    private Integer remindCount;

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public Integer getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(Integer remindCount) {
        this.remindCount = remindCount;
    }
}
