/*
 * Alipay slot of PayArgumentBean, carrying a single sign string exactly as the server sends it.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for AlipayArgument (fields as the screens read them).
 */
public class AlipayArgument extends BaseBean {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
