/*
 * Pay arguments the server returns for one order, with one slot per channel: Alipay, POS and
 * WeChat. Readers take the slot that matches the chosen pay type, and a slot that was never set
 * stays null.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for PayArgumentBean (fields as the screens read them).
 */
public class PayArgumentBean extends BaseBean {

    private AlipayArgument alipayArgument;
    /**
     * POS slot; its bean holds the QR code address for the POS payment.
     */
    private posPayArgumentBean posPayArgument;
    private WeixinPayArgument weixinPayArgument;

    public AlipayArgument getAlipayArgument() {
        return alipayArgument;
    }

    public void setAlipayArgument(AlipayArgument alipayArgument) {
        this.alipayArgument = alipayArgument;
    }

    public posPayArgumentBean getPosPayArgument() {
        return posPayArgument;
    }

    public void setPosPayArgument(posPayArgumentBean posPayArgument) {
        this.posPayArgument = posPayArgument;
    }

    public WeixinPayArgument getWeixinPayArgument() {
        return weixinPayArgument;
    }

    public void setWeixinPayArgument(WeixinPayArgument weixinPayArgument) {
        this.weixinPayArgument = weixinPayArgument;
    }
}
