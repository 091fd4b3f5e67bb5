/*
 * Requests an SMS code for a mobile number. The action is fixed by the constructor and the number
 * is set afterwards; the endpoint constant is taken from GlobalConstant.Forget.
 */
package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Sends an SMS code to the user's mobile; action tells the server what the code is for
 * (6 = withdrawal, 7 = binding an account).
 */
public class MineSendVerificationCodeModel extends GJBaseDataModel<BaseBean> {
    private String mobile;
    /**
     * Has no setter, so a code for another action needs a new model; CashVerifyCodeModel must
     * later be given the same value.
     */
    private int action;

    public MineSendVerificationCodeModel(int action) {
        this.action = action;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAction() {
        return action;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Forget.URL_VERIFYCODE;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
