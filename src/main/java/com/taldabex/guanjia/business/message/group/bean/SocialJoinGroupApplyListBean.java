/*
 * Describes one user applying to join a group, with the avatar URL, user id and name as plain
 * strings.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SocialJoinGroupApplyListBean (fields as the screens read them).
 */
public class SocialJoinGroupApplyListBean extends BaseBean {

    /**
     * The same three fields as GJSocialGroupManagerApplyListBean, but the two types are separate
     * and cannot be used in place of each other.
     */
    private String userHeadImageUrl;
    private String userId;
    private String userName;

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
