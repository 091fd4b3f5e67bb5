/*
 * Holds a server message and a verification key as plain fields; LoginPresenter reads the key from
 * this bean after parsing the verify-key response.
 */
package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class VerifyKeyBean extends BaseBean {
    private String message;
    private String verifyKey;

    public void setMessage(String message) {
        this.message=message;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey=verifyKey;
    }

    public String getMessage() {
        return message;
    }

    public String getVerifyKey() {
        return verifyKey;
    }
}
