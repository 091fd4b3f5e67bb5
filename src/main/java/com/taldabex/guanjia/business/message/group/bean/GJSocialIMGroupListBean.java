/*
 * Describes one chat group for display: its room id, header image URL, name, project name, remark,
 * online flag and member status. All fields are plain values with getters and setters and no
 * validation.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialIMGroupListBean (fields as the screens read them).
 */
public class GJSocialIMGroupListBean extends BaseBean {

    /**
     * The member status is kept as a free string, not as a number or enum, so comparisons must use
     * equals, not ==.
     */
    private String gcMemberStatus;
    /**
     * The room id is the key that SocialJoinGroupApplyAllListBean and
     * SocialJoinGroupApplyCacheItemBean also carry, so a screen can match applications to a group
     * through it.
     */
    private String gcRoomId;
    private String headUrl;
    private String name;
    /**
     * This is a primitive boolean, so a group whose online value was never set reads as false.
     */
    private boolean online;
    private String projectName;
    private String remark;

    public String getGcMemberStatus() {
        return gcMemberStatus;
    }

    public void setGcMemberStatus(String gcMemberStatus) {
        this.gcMemberStatus = gcMemberStatus;
    }

    public String getGcRoomId() {
        return gcRoomId;
    }

    public void setGcRoomId(String gcRoomId) {
        this.gcRoomId = gcRoomId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
