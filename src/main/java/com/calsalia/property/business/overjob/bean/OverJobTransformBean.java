/*
 * Shapes a response of an integer code, a message and a data payload holding two strings,
 * forwardIs and forwardCode. Every class is Serializable, with only fields and accessors.
 */
package com.calsalia.property.business.overjob.bean;

import java.io.Serializable;

public class OverJobTransformBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are Strings, so any check on forwardIs compares text rather than a boolean.
     */
    public static class DataBean implements Serializable {
        private String forwardIs;
        /**
         * Null when not present; nothing here links its value to forwardIs.
         */
        private String forwardCode;

        public String getForwardIs() {
            return forwardIs;
        }

        public void setForwardIs(String forwardIs) {
            this.forwardIs = forwardIs;
        }

        public String getForwardCode() {
            return forwardCode;
        }

        public void setForwardCode(String forwardCode) {
            this.forwardCode = forwardCode;
        }
    }
}
