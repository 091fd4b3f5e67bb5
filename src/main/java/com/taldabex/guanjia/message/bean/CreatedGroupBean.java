/*
 * Plain holder for one user of a created group: name, avatar URL, id, mobile number and an int
 * user type. Each value sits behind a getter and setter with no checks.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CreatedGroupBean extends BaseBean {
    private String userName;
    private String userHeadUrl;
    private String userId;
    private String userMobile;
    /**
     * userType is an int code that reads 0 when unset; this class does not define what its values
     * mean.
     */
    private int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
