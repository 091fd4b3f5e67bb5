/*
 * Pairs a role id with its name in a plain data holder extending BaseBean, with no logic of its
 * own.
 */
package com.selvevio.bean.guanjia;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 用户的角色
 */
public class RoleAuthorBean extends BaseBean {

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
