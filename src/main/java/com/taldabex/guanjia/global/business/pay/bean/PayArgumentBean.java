package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for PayArgumentBean (fields as the screens read them).
 */
public class PayArgumentBean extends BaseBean {

    private String alipayArgument;
    private posPayArgumentBean posPayArgument;
    private String weixinPayArgument;

    public String getAlipayArgument() {
        return alipayArgument;
    }

    public void setAlipayArgument(String alipayArgument) {
        this.alipayArgument = alipayArgument;
    }

    public posPayArgumentBean getPosPayArgument() {
        return posPayArgument;
    }

    public void setPosPayArgument(posPayArgumentBean posPayArgument) {
        this.posPayArgument = posPayArgument;
    }

    public String getWeixinPayArgument() {
        return weixinPayArgument;
    }

    public void setWeixinPayArgument(String weixinPayArgument) {
        this.weixinPayArgument = weixinPayArgument;
    }
}
