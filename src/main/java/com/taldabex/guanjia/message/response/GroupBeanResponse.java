/*
 * Wraps one GroupInfoBean behind a getter and setter; groupInfo stays null until it is set.
 */
package com.taldabex.guanjia.message.response;

import com.taldabex.guanjia.message.bean.GroupInfoBean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GroupBeanResponse extends BaseBean {
    private GroupInfoBean groupInfo;

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }
}
