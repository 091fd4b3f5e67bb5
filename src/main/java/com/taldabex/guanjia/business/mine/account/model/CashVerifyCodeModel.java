/*
 * Carries an entered SMS code and its action to the verify-code endpoint, with "data" as the name
 * from Key(); both values are set through setters after construction.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Checks an SMS code before a withdrawal or an account binding; action is the same value the code
 * was sent with (see MineSendVerificationCodeModel).
 */
public class CashVerifyCodeModel extends GJBaseDataModel<BaseBean> {
    private String checkCode;
    /**
     * This is 0 until setAction is called, so it must be set to the action the code was sent with
     * before the request goes out.
     */
    private int action;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Account.URL_GET_VERIFY_CODE;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
