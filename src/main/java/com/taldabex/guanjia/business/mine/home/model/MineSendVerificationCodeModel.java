package com.taldabex.guanjia.business.mine.home.model;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Sends an SMS verification code to the user's mobile for an action (6: withdraw, 7: add an account).
 */
public class MineSendVerificationCodeModel extends GJBaseDataModel<BaseBean> {

    private int action;
    private String mobile;

    public MineSendVerificationCodeModel(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Forget.URL_VERIFYCODE;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
