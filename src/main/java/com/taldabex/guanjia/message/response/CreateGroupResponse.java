/*
 * Holds the id, image and name of a newly created group as plain strings. Each stays null until
 * set and is reached through a getter and setter with no checks.
 */
package com.taldabex.guanjia.message.response;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CreateGroupResponse extends BaseBean {
    private String groupId;
    private String groupImg;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
