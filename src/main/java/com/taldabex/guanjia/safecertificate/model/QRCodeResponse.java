package com.taldabex.guanjia.safecertificate.model;

import com.selvevio.sdk.framework.bean.BaseBean;

public class QRCodeResponse extends BaseBean {
    private String message;
    private String qrCodeVO;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getQrCodeVO() {
        return qrCodeVO;
    }

    public void setQrCodeVO(String qrCodeVO) {
        this.qrCodeVO = qrCodeVO;
    }
}
