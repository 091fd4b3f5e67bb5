/*
 * Holds one skip string, set and read through a plain getter and setter.
 */
package com.taldabex.guanjia.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebSkipModelEntity extends BaseBean {

    private String skip;

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
