package com.taldabex.guanjia.global.business.opendoor.bean;

import java.io.Serializable;

/**
 * 一条开门记录，缓存在 TaskCache 里，随 openDoorinfoList 上报
 */
public class OpenDoorLogBean implements Serializable {

    private String doorDeviceMac;
    /** 开门结果：1 成功，0 失败 */
    private int open;
    private long openDate;
    private long createTime;
    private String code;
    private String message;

    public String getDoorDeviceMac() {
        return doorDeviceMac;
    }

    public void setDoorDeviceMac(String doorDeviceMac) {
        this.doorDeviceMac = doorDeviceMac;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
