/*
 * Holds a single image address for sharing, read and written through one plain getter and setter.
 * It is null until set.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for RewardTaskSharePictureBean (fields as the screens read them).
 */
public class RewardTaskSharePictureBean extends BaseBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
