/*
 * Holds a list of RoleAuthority entries, each of which carries only a role name string.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class RoleAuthorityBean extends BaseBean {
    /**
     * A null list and an empty list both mean there are no entries, but only a null list makes
     * iteration throw NullPointerException.
     */
    private List<RoleAuthority> roleAuthorities;

    public List<RoleAuthority> getRoleAuthorities() {
        return roleAuthorities;
    }

    public void setRoleAuthorities(List<RoleAuthority> roleAuthorities) {
        this.roleAuthorities = roleAuthorities;
    }

    public static class RoleAuthority extends BaseBean {
        private String roleName;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
