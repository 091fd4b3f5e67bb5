/*
 * Pairs an account record (AccountBean) with a MemberBean under one BaseBean, so both travel as a
 * single object.
 */
package com.taldabex.guanjia.global.business.im.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class AppUserInfo extends BaseBean {
    private AccountBean user;
    private MemberBean member;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public AccountBean getUser() {
        return user;
    }

    public void setUser(AccountBean user) {
        this.user = user;
    }
}
