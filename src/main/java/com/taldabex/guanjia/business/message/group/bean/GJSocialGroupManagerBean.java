/*
 * Holds a parsed group-management response as two nested beans, one for the member list and one
 * for the apply list. It adds only these fields, with getters and setters, on top of the SDK
 * BaseBean.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 管理员的tag解析bean
 * 
 */

public class GJSocialGroupManagerBean extends BaseBean {

	private GJSocialGroupManagerMemberBean memberList;
	private GJSocialGroupManagerApplyBean applyList;

	public GJSocialGroupManagerMemberBean getMemberList() {
		return memberList;
	}

	public void setMemberList(GJSocialGroupManagerMemberBean memberList) {
		this.memberList = memberList;
	}

	public GJSocialGroupManagerApplyBean getApplyList() {
		return applyList;
	}

	public void setApplyList(GJSocialGroupManagerApplyBean applyList) {
		this.applyList = applyList;
	}

}
