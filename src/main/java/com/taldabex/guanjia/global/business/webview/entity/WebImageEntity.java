/*
 * Holds one image string in a single field; nothing here says whether it is data or an address,
 * and it is null until set.
 */
package com.taldabex.guanjia.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WebImageEntity (fields as the screens read them).
 */
public class WebImageEntity extends BaseBean {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
