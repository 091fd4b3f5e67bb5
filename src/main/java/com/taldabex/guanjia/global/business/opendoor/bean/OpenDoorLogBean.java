/*
 * One door-opening log entry: result code and message, the door device MAC, an open flag and two
 * long timestamps. Fields only, with plain getters and setters and no defaults beyond Java's zero
 * and null.
 */
package com.taldabex.guanjia.global.business.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for OpenDoorLogBean (fields as the screens read them).
 */
public class OpenDoorLogBean extends BaseBean {

    private String code;
    private long createTime;
    private String doorDeviceMac;
    private String message;
    /**
     * open is stored as an int, so whatever number arrives is kept as is rather than mapped to
     * true or false.
     */
    private int open;
    private long openDate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDoorDeviceMac() {
        return doorDeviceMac;
    }

    public void setDoorDeviceMac(String doorDeviceMac) {
        this.doorDeviceMac = doorDeviceMac;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }
}
