/*
 * Wraps the logged-in member as a UserInfoBean behind one getter and setter; member stays null
 * until it is set.
 */
package com.taldabex.guanjia.login.response;

import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of the login answer (/login_hk_app): the logged-in member, with its token and session id.
 */
public class LoginResponse extends BaseBean {

    private UserInfoBean member;

    public UserInfoBean getMember() {
        return member;
    }

    public void setMember(UserInfoBean member) {
        this.member = member;
    }
}
