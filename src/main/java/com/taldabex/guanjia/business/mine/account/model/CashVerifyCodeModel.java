package com.taldabex.guanjia.business.mine.account.model;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Checks the SMS verification code of a withdrawal (action 6) or of adding an account (action 7).
 */
public class CashVerifyCodeModel extends GJBaseDataModel<BaseBean> {

    private String checkCode;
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
        return "entity";
    }
}
