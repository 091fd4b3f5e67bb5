/*
 * Holds doorUserId and the doorLimits string list as deserialized. The list may be null and is
 * returned without copying.
 */
package com.taldabex.guanjia.global.business.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BindBrickListBean (fields as the screens read them).
 */
public class BindBrickListBean extends BaseBean {

    private List<String> doorLimits;
    private int doorUserId;

    public List<String> getDoorLimits() {
        return doorLimits;
    }

    public void setDoorLimits(List<String> doorLimits) {
        this.doorLimits = doorLimits;
    }

    public int getDoorUserId() {
        return doorUserId;
    }

    public void setDoorUserId(int doorUserId) {
        this.doorUserId = doorUserId;
    }
}
