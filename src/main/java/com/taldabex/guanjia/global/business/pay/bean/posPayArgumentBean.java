/*
 * POS slot of PayArgumentBean, holding only the QR code address the server supplies for the POS
 * payment.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for posPayArgumentBean (fields as the screens read them).
 */
public class posPayArgumentBean extends BaseBean {

    private String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
