package com.taldabex.guanjia.message.response;

import com.taldabex.guanjia.message.bean.GroupInfoBean;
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
}
