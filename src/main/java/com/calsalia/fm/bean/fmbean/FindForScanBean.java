/*
 * Holds a scan lookup result: a total count and a list of order items reusing FmJobDetailBean's
 * nested item type.
 */
package com.calsalia.fm.bean.fmbean;

import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import java.util.ArrayList;
import java.util.List;

public class FindForScanBean {
    private int totalCount;
    /**
     * Stored apart from totalCount, so that count need not equal this list's size.
     */
    private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> orderItemDtoList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> getOrderItemDtoList() {
        return orderItemDtoList;
    }

    public void setOrderItemDtoList(ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> orderItemDtoList) {
        this.orderItemDtoList = orderItemDtoList;
    }
}
