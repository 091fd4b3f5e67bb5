package com.taldabex.guanjia.business.mine.money.model;

import com.taldabex.guanjia.business.mine.money.bean.MoneyAPPClearBillBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * A page of the app's settled collections by day.
 */
public class GJQDClearBillListModel extends GJBaseDataModel<MoneyAPPClearBillBean> {

    private String puserId;
    private int pageSize;
    private int pageNo;

    public GJQDClearBillListModel(String puserId, int pageSize) {
        this.puserId = puserId;
        this.pageSize = pageSize;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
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
