package com.taldabex.share.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for QDShareBean (fields as the screens read them).
 */
public class QDShareBean extends BaseBean {
}
