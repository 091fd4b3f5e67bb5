package com.taldabex.guanjia.home.bean;

import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of /user/info: the member's current record (without token or session id).
 */
public class UpdateUserInfo extends BaseBean {

    private UserInfoBean member;

    public UserInfoBean getMember() {
        return member;
    }

    public void setMember(UserInfoBean member) {
        this.member = member;
    }
}
