/*
 * Holds one person entry as plain fields with one getter and setter each. Nothing is checked or
 * derived, so a getter returns exactly what the last setter or the parser stored.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJMatterPersonBean (fields as the screens read them).
 */
public class GJMatterPersonBean extends BaseBean {

    /**
     * A primitive int, so an entry that never sets it reads as 0 rather than null.
     */
    private int count;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isOnline;
    private String mobile;
    private String name;
    private String puserId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }
}
