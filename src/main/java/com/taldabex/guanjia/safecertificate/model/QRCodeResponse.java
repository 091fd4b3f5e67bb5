package com.taldabex.guanjia.safecertificate.model;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for QRCodeResponse (fields as the screens read them).
 */
public class QRCodeResponse extends BaseBean {

    private String message;
    private QrCodeVO qrCodeVO;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public QrCodeVO getQrCodeVO() {
        return qrCodeVO;
    }

    public void setQrCodeVO(QrCodeVO qrCodeVO) {
        this.qrCodeVO = qrCodeVO;
    }

    public static class QrCodeVO extends BaseBean {

        private String data;
        private String type;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
