/*
 * Holds one boxed Boolean flag, so it can be null as well as true or false.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebScanEntity extends BaseBean {

    private Boolean isGetReturnData;

    public Boolean getIsGetReturnData() {
        return isGetReturnData;
    }

    public void setIsGetReturnData(Boolean isGetReturnData) {
        this.isGetReturnData = isGetReturnData;
    }
}
