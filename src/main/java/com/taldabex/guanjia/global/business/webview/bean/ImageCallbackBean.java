/*
 * Holds two lists of image strings, one for base64 data and one for addresses. ImageResultAction
 * puts the whole object under "entity" when it reports a picked or taken image back to the web
 * page. Either list is null until its setter runs.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ImageCallbackBean (fields as the screens read them).
 */
public class ImageCallbackBean extends BaseBean {

    private List<String> base64ImageList;
    private List<String> urlImageList;

    public List<String> getBase64ImageList() {
        return base64ImageList;
    }

    public void setBase64ImageList(List<String> base64ImageList) {
        this.base64ImageList = base64ImageList;
    }

    public List<String> getUrlImageList() {
        return urlImageList;
    }

    public void setUrlImageList(List<String> urlImageList) {
        this.urlImageList = urlImageList;
    }
}
