/*
 * Fetches the detail of one withdrawal as a CashDrawnBean through GJBaseDataModel. The two
 * overrides give the request URL and the response key, and the id passed to the constructor is
 * kept for getId.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Detail of one withdrawal, by its id.
 */
public class CashDrawnDetailModel extends GJBaseDataModel<CashDrawnBean> {
    /**
     * The id is fixed at construction, and no setter exists, so a different withdrawal needs a new
     * model.
     */
    private String id;

    public CashDrawnDetailModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Account.URL_GET_CASH_DETAIL;
    }

    @Override
    protected String Key() {
        // The base class uses this key to pick the part of the response to read, so it must match
        // the field name in the server's reply.
        return "entity";
    }
}
