/*
 * Pairs the member's UserInfoBean with their list of RoleAuthorBean entries; both are stored and
 * returned as given and may be null until set.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.bean.guanjia.RoleAuthorBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data of /user/info: the member's current record (without token or session id).
 */
public class UpdateUserInfo extends BaseBean {

    private UserInfoBean member;
    /**
     * The list is returned by reference, so changes made through the getter affect this object.
     */
    private List<RoleAuthorBean> roleAuthorityList;

    public UserInfoBean getMember() {
        return member;
    }

    public void setMember(UserInfoBean member) {
        this.member = member;
    }

    public List<RoleAuthorBean> getRoleAuthorityList() {
        return roleAuthorityList;
    }

    public void setRoleAuthorityList(List<RoleAuthorBean> roleAuthorityList) {
        this.roleAuthorityList = roleAuthorityList;
    }
}
