/*
 * Carries the withdrawal amount and check code on a GJBaseDataModel bound to the withdrawal URL.
 * Url and Key tell the base class where to send the request and that the reply's "entity" field
 * maps to a CashDrawnSuccessBean.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnSuccessBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class CashDrawModel extends GJBaseDataModel<CashDrawnSuccessBean> {
    /**
     * Amount and code are kept as Strings, just as the view's commit callback passes them.
     */
    private String applyCash;
    private String checkCode;

    public String getApplyCash() {
        return applyCash;
    }

    public void setApplyCash(String applyCash) {
        this.applyCash = applyCash;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Account.URL_GET_CASH_DRAW;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
