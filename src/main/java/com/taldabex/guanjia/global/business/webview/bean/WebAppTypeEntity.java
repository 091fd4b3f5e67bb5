/*
 * Carries the appNameType code that the jsIsIntallApp module reads from the page's request; the
 * three constants list the codes, and the boxed Integer can stay null.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebAppTypeEntity extends BaseBean {

    public static final int TypeAlipay = 0; //支付宝

    public static final int TypeWeixin = 1; //微信

    public static final int TypeQQ = 3; //QQ

    private Integer appNameType;

    public Integer getAppNameType() {
        return appNameType;
    }

    public void setAppNameType(Integer appNameType) {
        this.appNameType = appNameType;
    }
}
