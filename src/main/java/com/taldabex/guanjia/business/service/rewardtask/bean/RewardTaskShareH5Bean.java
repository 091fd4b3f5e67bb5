/*
 * Holds the four values a share action uses, namely title, description, image address and page
 * address, with plain getters and setters. All four start as null and nothing here fills in
 * defaults, so callers must check each one before using it.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for RewardTaskShareH5Bean (fields as the screens read them).
 */
public class RewardTaskShareH5Bean extends BaseBean {

    private String shareDesc;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
