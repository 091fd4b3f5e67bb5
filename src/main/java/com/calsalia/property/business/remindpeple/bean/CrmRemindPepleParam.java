package com.calsalia.property.business.remindpeple.bean;

import java.util.List;
import java.io.Serializable;

public class CrmRemindPepleParam implements Serializable {
    private List<String> userIds;
    private List<String> roleIds;

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }
}
