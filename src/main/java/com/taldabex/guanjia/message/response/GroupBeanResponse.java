package com.taldabex.guanjia.message.response;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GroupBeanResponse (fields as the screens read them).
 */
public class GroupBeanResponse extends BaseBean {

    private GroupInfoBean groupInfo;

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public static class GroupInfoBean extends BaseBean {
    }
}
