/*
 * Holds one page of property bills: the total row count, the amount still to settle as a string,
 * and the list of MoneyPropertyBillBean rows, each reached through plain accessors.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MoneyPropertyClearBillBean extends BaseBean{
    private int totalCount;

    private String needClearAmount;

    /**
     * Null until setList is called; getList hands back the same list object that was stored.
     */
    private List<MoneyPropertyBillBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getNeedClearAmount() {
        return needClearAmount;
    }

    public void setNeedClearAmount(String needClearAmount) {
        this.needClearAmount = needClearAmount;
    }

    public List<MoneyPropertyBillBean> getList() {
        return list;
    }

    public void setList(List<MoneyPropertyBillBean> list) {
        this.list = list;
    }
}
