/*
 * Plain holder of an image count and an image type string, used only through its getters and
 * setters; the count is a primitive int, so it is 0 until set.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WebImageTypeEntity (fields as the screens read them).
 */
public class WebImageTypeEntity extends BaseBean {

    private int imageNum;
    private String imageType;

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
