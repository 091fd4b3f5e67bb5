package com.taldabex.guanjia.message.response;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GroupMemberResponse (fields as the screens read them).
 */
public class GroupMemberResponse extends BaseBean {

    private GroupInfoBean groupInfo;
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

    public static class GroupInfoBean extends BaseBean {

        private int groupType;

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    public static class GroupMemberBean extends BaseBean {
    }
}
