/*
 * Describes one group member: the member type, the avatar URL, the user id and the name, with
 * plain accessors.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialGroupManagerMemberBeanList (fields as the screens read them).
 */
public class GJSocialGroupManagerMemberBeanList extends BaseBean {

    /**
     * This is a boxed Integer, so it is null when the server omits it, and comparing it with ==
     * against an int unboxes it and throws NullPointerException if it is null.
     */
    private Integer gcMemberType;
    private String userHeadImageUrl;
    private String userId;
    private String userName;

    public Integer getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(Integer gcMemberType) {
        this.gcMemberType = gcMemberType;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.userHeadImageUrl = userHeadImageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
