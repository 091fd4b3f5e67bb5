package com.taldabex.guanjia.business.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJUserInfoBeanV23 (fields as the screens read them).
 */
public class GJUserInfoBeanV23 extends BaseBean {
}
