/*
 * Describes one paged request for a member's withdrawals. The endpoint comes from Url() and the
 * name "list" from Key(), and the member id and status are fixed when the model is built.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Paged withdrawals of a member, filtered by cashStatus.
 */
public class CashDrawnListModel extends GJBasePageModel<CashDrawnBean> {
    private String mid;
    /**
     * Integer rather than int, so the constructor can also take a null status.
     */
    private Integer cashStatus;

    public CashDrawnListModel(String mid, Integer cashStatus) {
        this.mid = mid;
        this.cashStatus = cashStatus;
    }

    public String getMid() {
        return mid;
    }

    public Integer getCashStatus() {
        return cashStatus;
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
