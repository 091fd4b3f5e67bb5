/*
 * Holds a role as an id and a display name with plain getters and setters. Both getters return
 * null until their setter is called.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJMatterRoleBean (fields as the screens read them).
 */
public class GJMatterRoleBean extends BaseBean {

    /**
     * Kept as a String, so any code matching roles compares text rather than numbers.
     */
    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
