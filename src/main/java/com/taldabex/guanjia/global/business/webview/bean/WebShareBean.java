/*
 * Share data as six strings: image, image type, skip URL, text, title and type. Nothing here
 * checks or combines them, and each getter returns the stored value, which is null until its
 * setter runs.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WebShareBean (fields as the screens read them).
 */
public class WebShareBean extends BaseBean {

    private String image;
    private String imageType;
    private String skipUrl;
    private String text;
    private String title;
    /**
     * Stored exactly as given; this class defines no allowed values and checks none.
     */
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
