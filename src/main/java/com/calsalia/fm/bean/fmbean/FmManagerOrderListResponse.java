/*
 * Pairs a page of order entries with a total count.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmManagerOrderListResponse {
    private List<FmManagerOrderListBean> orderVoList;
    /**
     * Stored separately from orderVoList; nothing here keeps it equal to the list's size, and the
     * list stays null if never set.
     */
    private int totalCount;

    public List<FmManagerOrderListBean> getOrderVoList() {
        return orderVoList;
    }

    public void setOrderVoList(List<FmManagerOrderListBean> orderVoList) {
        this.orderVoList = orderVoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
