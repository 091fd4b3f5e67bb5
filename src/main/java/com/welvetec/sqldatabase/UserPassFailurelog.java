/*
 * Holds one failed-open row with text fields that are public and also readable through getters.
 */
package com.welvetec.sqldatabase;

/**
 * A failed opening kept in the userpassfailurelog table (columns: UserPassFailurelogColumns).
 */
public class UserPassFailurelog {
    /**
     * id has no getter and is reached only as a field.
     */
    public String id;
    public String status;
    public String appuserid;
    public String phone_info;
    public String device_mac;
    public String type;
    public String timestamp;
    public String reason;

    public String getStatus() {
        return status;
    }

    public String getAppUserID() {
        return appuserid;
    }

    public String getPhoneInfo() {
        return phone_info;
    }

    public String getDeviceMac() {
        return device_mac;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReason() {
        return reason;
    }
}
