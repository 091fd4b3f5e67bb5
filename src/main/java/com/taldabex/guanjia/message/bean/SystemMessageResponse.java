package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SystemMessageResponse (fields as the screens read them).
 */
public class SystemMessageResponse extends BaseBean {
}
