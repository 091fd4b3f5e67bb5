/*
 * Holds one string, kQDDialNum, set and read through accessors whose names keep the lower-case k.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebCallEntity extends BaseBean {

    private String kQDDialNum;

    public String getkQDDialNum() {
        return kQDDialNum;
    }

    public void setkQDDialNum(String kQDDialNum) {
        this.kQDDialNum = kQDDialNum;
    }

}
