/*
 * Pairs one join application with the room it targets, repeating the room's id, header image, name
 * and remark next to that single applicant. This gives a flat form of one row of
 * SocialJoinGroupApplyAllListBean.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SocialJoinGroupApplyCacheItemBean (fields as the screens read them).
 */
public class SocialJoinGroupApplyCacheItemBean extends BaseBean {

    private String gcRoomId;
    private String headUrl;
    /**
     * A single applicant, unlike the userList of SocialJoinGroupApplyAllListBean, so one instance
     * stands for exactly one application.
     */
    private SocialJoinGroupApplyListBean item;
    private String name;
    private String remark;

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

    public SocialJoinGroupApplyListBean getItem() {
        return item;
    }

    public void setItem(SocialJoinGroupApplyListBean item) {
        this.item = item;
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
}
