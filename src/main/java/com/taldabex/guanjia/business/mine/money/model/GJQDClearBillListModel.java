/*
 * Has the same paging as GJPropertyClearBillListModel, but reads into MoneyAPPClearBillBean and
 * uses URL_CLEAR_BILL, the endpoint that MoneyService.getClearBillList also posts to.
 */
package com.taldabex.guanjia.business.mine.money.model;

import com.taldabex.guanjia.business.mine.money.bean.MoneyAPPClearBillBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Page of the in-app collections still to be cleared, by day, for a property user.
 */
public class GJQDClearBillListModel extends GJBaseDataModel<MoneyAPPClearBillBean> {
    private String puserId;
    /**
     * Pages count from 1, so after page 1 a call to setPageNo(2) asks for the next page; puserId
     * and pageSize stay as they were constructed.
     */
    private int pageNo = 1;
    private int pageSize;

    public GJQDClearBillListModel(String puserId, int pageSize) {
        this.puserId = puserId;
        this.pageSize = pageSize;
    }

    public String getPuserId() {
        return puserId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Money.URL_CLEAR_BILL;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
