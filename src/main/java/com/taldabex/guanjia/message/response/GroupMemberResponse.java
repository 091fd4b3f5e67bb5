/*
 * Pairs a group's GroupInfoBean with its list of GroupMemberBean members, both behind plain
 * accessors.
 */
package com.taldabex.guanjia.message.response;

import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.taldabex.guanjia.message.bean.GroupMemberBean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class GroupMemberResponse extends BaseBean {
    private GroupInfoBean groupInfo;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this bean.
     */
    private List<GroupMemberBean> list;

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public List<GroupMemberBean> getList() {
        return list;
    }

    public void setList(List<GroupMemberBean> list) {
        this.list = list;
    }
}
