package com.taldabex.guanjia.message.response;

import com.taldabex.guanjia.message.bean.GroupInfoBean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GroupMemberResponse extends BaseBean {
    private GroupInfoBean groupInfo;
    private List list;

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
