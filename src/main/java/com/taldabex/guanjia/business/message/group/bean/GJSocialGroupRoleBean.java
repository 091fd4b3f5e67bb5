/*
 * Holds a single integer role type for the current user in a group, which defaults to 0 when
 * unset.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialGroupRoleBean (fields as the screens read them).
 */
public class GJSocialGroupRoleBean extends BaseBean {

    private int roleType;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
