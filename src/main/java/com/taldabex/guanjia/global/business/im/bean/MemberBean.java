package com.taldabex.guanjia.global.business.im.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MemberBean (fields as the screens read them).
 */
public class MemberBean extends BaseBean {
}
