/*
 * Groups join applications by chat room: one room's id, header image, name and remark, plus every
 * applicant in that room. Each applicant entry is a SocialJoinGroupApplyListBean.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SocialJoinGroupApplyAllListBean (fields as the screens read them).
 */
public class SocialJoinGroupApplyAllListBean extends BaseBean {

    private String gcRoomId;
    private String headUrl;
    private String name;
    private String remark;
    /**
     * One entry per applicant to this room, and an empty list means that no one has applied.
     */
    private List<SocialJoinGroupApplyListBean> userList;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SocialJoinGroupApplyListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<SocialJoinGroupApplyListBean> userList) {
        this.userList = userList;
    }
}
