package com.taldabex.guanjia.global.business.opendoor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户有权限开的门：门禁设备（房屋）id列表与门禁用户id（/user/doors/list 的data）
 */
public class BindBrickListBean implements Serializable {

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
