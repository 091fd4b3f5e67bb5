/*
 * Holds a group's id, image, name, type string and member list, each read and written through
 * plain accessors.
 */
package com.taldabex.guanjia.message.bean;

import java.util.ArrayList;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class GroupInfoWithMembersBean extends BaseBean {
    private String groupId;
    private String groupImg;
    private String groupName;
    private String groupType;
    /**
     * Declared as ArrayList, so setGroupUserList accepts only an ArrayList and not any List. The
     * getter returns the stored list itself, so edits made through it change this bean, and the
     * list is null until set.
     */
    private ArrayList<GroupMemberBean> groupUserList;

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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public ArrayList<GroupMemberBean> getGroupUserList() {
        return groupUserList;
    }

    public void setGroupUserList(ArrayList<GroupMemberBean> groupUserList) {
        this.groupUserList = groupUserList;
    }
}
