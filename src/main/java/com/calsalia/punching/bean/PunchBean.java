/*
 * Maps the punch-in response: a code, a message and a DataBean with the recorded time and location
 * name. Values are kept as received, with no parsing.
 */
package com.calsalia.punching.bean;

/**
 * Answer of check/checkInV2: the punch the server recorded.
 */
public class PunchBean {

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
     * Neither Parcelable nor Serializable, unlike CheckInfoBean.DataBean, so it cannot go into an
     * Intent as it is.
     */
    public static class DataBean {
        private String time;
        private String loName;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLoName() {
            return loName;
        }

        public void setLoName(String loName) {
            this.loName = loName;
        }
    }
}
