package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * A page of a member's withdrawals in one state.
 */
public class CashDrawnListModel extends GJBasePageModel<CashDrawnBean> {

    private String mid;
    private int cashStatus;

    public CashDrawnListModel(String mid, int cashStatus) {
        this.mid = mid;
        this.cashStatus = cashStatus;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Account.URL_GET_CASH_LIST;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
