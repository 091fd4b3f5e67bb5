/*
 * A BaseBean holding only a name string, null until set; no other fields are kept.
 */
package com.taldabex.guanjia.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BrickCityBean (fields as the screens read them).
 */
public class BrickCityBean extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
