package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MemberInfoListResponse (fields as the screens read them).
 */
public class MemberInfoListResponse extends BaseBean {

    private List<MemberInfoBean> memberInfoList;

    public List<MemberInfoBean> getMemberInfoList() {
        return memberInfoList;
    }

    public void setMemberInfoList(List<MemberInfoBean> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }
}
