/*
 * Wraps a single income value as a string; the no-argument constructor leaves it null, and the
 * other constructor stores the given value as is.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class IncomeBean extends BaseBean {
    /**
     * MoneyFragment's income listener shows this text directly, with no formatting.
     */
    private String incomeValue;

    public IncomeBean() {

    }

    public IncomeBean(String incomeValue) {
        this.incomeValue = incomeValue;
    }

    public String getIncomeValue() {
        return incomeValue;
    }

    public void setIncomeValue(String incomeValue) {
        this.incomeValue = incomeValue;
    }
}
