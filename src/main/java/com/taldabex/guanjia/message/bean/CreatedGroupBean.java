package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for CreatedGroupBean (fields as the screens read them).
 */
public class CreatedGroupBean extends BaseBean {

    private String userHeadUrl;
    private TextUtils.[...]serId userId;
    private String userMobile;
    private TextUtils.[...]rName userName;
    private int userType;

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public TextUtils.[...]serId getUserId() {
        return userId;
    }

    public void setUserId(TextUtils.[...]serId userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public TextUtils.[...]rName getUserName() {
        return userName;
    }

    public void setUserName(TextUtils.[...]rName userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public static class rName extends BaseBean {
    }

    public static class serId extends BaseBean {
    }
}
