/*
 * Carries two string settings, cssSkipMode and agreementSkipMode.
 * LoginPresenterImpl.fetchAgreementUrl casts its reply to this type and passes it to the login
 * view.
 */
package com.taldabex.guanjia.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SkipModelBean extends BaseBean {

    /**
     * Both fields stay null until their setters run.
     */
    private String cssSkipMode;
    private String agreementSkipMode;

    public String getCssSkipMode() {
        return cssSkipMode;
    }

    public void setCssSkipMode(String cssSkipMode) {
        this.cssSkipMode = cssSkipMode;
    }

    public String getAgreementSkipMode() {
        return agreementSkipMode;
    }

    public void setAgreementSkipMode(String agreementSkipMode) {
        this.agreementSkipMode = agreementSkipMode;
    }
}
