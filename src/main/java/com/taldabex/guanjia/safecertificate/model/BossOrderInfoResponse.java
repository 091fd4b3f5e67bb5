/*
 * Holds the entry-order check result sent back by the server for a scanned code. The screen reads
 * message when no order object came back. Otherwise it reads the nested order object's flag to
 * choose the success or failure display, and fills the success display from the other fields.
 */
package com.taldabex.guanjia.safecertificate.model;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 入户单信息返回模型
 */
public class BossOrderInfoResponse extends BaseBean{
    /**
     * Not read by the code shown; the screen shows message instead.
     */
    private String toast;
    private String message;
    /**
     * When this is null, the screen shows message as a toast instead of the success or failure
     * view.
     */
    private BossOrderInfoVO bossOrderInfoVO;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BossOrderInfoVO getBossOrderInfoVO() {
        return bossOrderInfoVO;
    }

    public void setBossOrderInfoVO(BossOrderInfoVO bossOrderInfoVO) {
        this.bossOrderInfoVO = bossOrderInfoVO;
    }

    public static class BossOrderInfoVO extends BaseBean {
        /**
         * Read as a status: 1 shows the success view, 2 shows the expired message, and any other
         * value (0, for example) shows the generic retry message.
         */
        private int flag;
        private String servicerImg;
        private String servicerName;
        private String contactAddress;
        /**
         * Shown as-is after the "服务时间：" prefix, so any formatting comes from the server.
         */
        private String serviceTime;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getServicerImg() {
            return servicerImg;
        }

        public void setServicerImg(String servicerImg) {
            this.servicerImg = servicerImg;
        }

        public String getServicerName() {
            return servicerName;
        }

        public void setServicerName(String servicerName) {
            this.servicerName = servicerName;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }
    }
}
