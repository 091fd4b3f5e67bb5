/*
 * Holds one menu item's name; MenuClickAction sends the whole object to the web page under
 * "entity" when that item is clicked.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WebMenuBean (fields as the screens read them).
 */
public class WebMenuBean extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
