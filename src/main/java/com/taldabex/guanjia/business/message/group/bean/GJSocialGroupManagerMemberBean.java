/*
 * Holds one page of a group's managed members, plus the server's total count across all pages.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialGroupManagerMemberBean (fields as the screens read them).
 */
public class GJSocialGroupManagerMemberBean extends BaseBean {

    private List<GJSocialGroupManagerMemberBeanList> list;
    /**
     * A total that is larger than list.size() means more pages exist, while an empty list with a
     * total of 0 means the group has no members.
     */
    private int totalCount;

    public List<GJSocialGroupManagerMemberBeanList> getList() {
        return list;
    }

    public void setList(List<GJSocialGroupManagerMemberBeanList> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
