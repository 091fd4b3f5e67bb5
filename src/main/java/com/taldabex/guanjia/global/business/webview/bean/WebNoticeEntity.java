/*
 * Holds one billboardId string, set and read through a plain getter and setter pair.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebNoticeEntity extends BaseBean {

    private   String billboardId;


    public String getBillboardId() {
        return billboardId;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }
}
