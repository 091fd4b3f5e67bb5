/*
 * Holds a message string and a verifyKey string; both stay null until their setters run, and the
 * getters return them as stored.
 */
package com.taldabex.guanjia.login.bean.oldbean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class VerifyKeyBean extends BaseBean {

    private String message;
    private String verifyKey;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public String getMessage() {
        return message;
    }

    public String getVerifyKey() {
        return verifyKey;
    }
}
