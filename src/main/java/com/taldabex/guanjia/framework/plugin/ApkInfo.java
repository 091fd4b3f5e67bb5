package com.taldabex.guanjia.framework.plugin;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ApkInfo (fields as the screens read them).
 */
public class ApkInfo extends BaseBean {
}
