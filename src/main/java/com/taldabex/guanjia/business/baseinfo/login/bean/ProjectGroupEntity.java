package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ProjectGroupEntity (fields as the screens read them).
 */
public class ProjectGroupEntity extends BaseBean {
}
