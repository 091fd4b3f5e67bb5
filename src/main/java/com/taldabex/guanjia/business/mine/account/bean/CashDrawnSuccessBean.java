/*
 * Holds only the apply time that comes back after a successful withdrawal request, as a string.
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for CashDrawnSuccessBean (fields as the screens read them).
 */
public class CashDrawnSuccessBean extends BaseBean {

    private String applyTime;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
