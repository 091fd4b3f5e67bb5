/*
 * Holds a single start image URL and is the type HomePosterUrlModel is declared to produce.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomePosterUrlBean extends BaseBean {

    /**
     * 广告图片
     */
    private String startImgUrl;

    public String getStartImgUrl() {
        return startImgUrl;
    }

    public void setStartImgUrl(String startImgUrl) {
        this.startImgUrl = startImgUrl;
    }

}
