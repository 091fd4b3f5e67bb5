/*
 * Result of reading a QR code: a message string and a nested QrCodeVO with the code's type and
 * data, both kept as strings.
 */
package com.taldabex.guanjia.safecertificate.model;

import com.selvevio.sdk.framework.bean.BaseBean;

public class QRCodeResponse extends BaseBean {
    private String message;
    /**
     * Null until set, so check it before reading type or data.
     */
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

    /**
     * What the scanned code stands for: its type ("10001" a boss order) and its data.
     */
    public static class QrCodeVO extends BaseBean {
        /**
         * Compare type with equals rather than ==, since == compares String references, not their
         * text.
         */
        private String type;
        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
