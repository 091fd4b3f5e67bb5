/*
 * Wraps a list of MemberInfoBean objects; the setter stores the given list as it is, and the
 * getter returns that same list, which is null until set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MemberInfoListResponse extends BaseBean {
    private List<MemberInfoBean> memberInfoList;

    public List<MemberInfoBean> getMemberInfoList() {
        return memberInfoList;
    }

    public void setMemberInfoList(List<MemberInfoBean> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }
}
