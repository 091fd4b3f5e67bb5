/*
 * A BaseBean pairing a groupCode with a groupName, both plain strings; the class never checks that
 * they match or that either is set.
 */
package com.taldabex.guanjia.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BrickGroupsBean (fields as the screens read them).
 */
public class BrickGroupsBean extends BaseBean {

    private String groupCode;
    private String groupName;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
