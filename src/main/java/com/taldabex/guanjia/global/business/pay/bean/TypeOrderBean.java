/*
 * One pay channel offered for an order. The type is a numeric code kept as text, which the
 * checkout parses and names with getPayMentName.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for TypeOrderBean (fields as the screens read them).
 */
public class TypeOrderBean extends BaseBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
