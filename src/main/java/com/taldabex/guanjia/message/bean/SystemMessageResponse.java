package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SystemMessageResponse extends BaseBean {
}
