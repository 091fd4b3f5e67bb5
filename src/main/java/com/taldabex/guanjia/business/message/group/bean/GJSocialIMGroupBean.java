/*
 * Holds the user's groups in two lists, one of groups already joined and one general group list,
 * along with a count of applications. Both lists share the same element type.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialIMGroupBean (fields as the screens read them).
 */
public class GJSocialIMGroupBean extends BaseBean {

    private List<GJSocialIMGroupListBean> alreadyJoinGroupList;
    /**
     * This is a boxed Integer, so it is null when absent, and callers must check it before doing
     * arithmetic or unboxing.
     */
    private Integer applyCount;
    /**
     * Either list may be null when the server sends no value, so callers iterating over it must
     * guard against that.
     */
    private List<GJSocialIMGroupListBean> groupList;

    public List<GJSocialIMGroupListBean> getAlreadyJoinGroupList() {
        return alreadyJoinGroupList;
    }

    public void setAlreadyJoinGroupList(List<GJSocialIMGroupListBean> alreadyJoinGroupList) {
        this.alreadyJoinGroupList = alreadyJoinGroupList;
    }

    public Integer getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(Integer applyCount) {
        this.applyCount = applyCount;
    }

    public List<GJSocialIMGroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GJSocialIMGroupListBean> groupList) {
        this.groupList = groupList;
    }
}
