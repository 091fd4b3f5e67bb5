/*
 * Groups the material for sharing a reward task: a share URL, a SKU product card, a list of
 * pictures and an H5 link bean. It is reached through RewardTaskBean.getShareData. Its fields are
 * plain, so any of them is null until it is set.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class RewardTaskShareDataBean extends BaseBean {

    private String shareUrl;
    private RewardTaskShareSKUBean shareSKU;
    /**
     * Same element type that RewardTaskShareImageAdapter displays, one image per entry.
     */
    private List<RewardTaskSharePictureBean> sharePictureList;
    /**
     * Link data kept as its own bean, separate from the plain shareUrl string above.
     */
    private RewardTaskShareH5Bean shareH5Link;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public RewardTaskShareSKUBean getShareSKU() {
        return shareSKU;
    }

    public void setShareSKU(RewardTaskShareSKUBean shareSKU) {
        this.shareSKU = shareSKU;
    }

    public List<RewardTaskSharePictureBean> getSharePictureList() {
        return sharePictureList;
    }

    public void setSharePictureList(List<RewardTaskSharePictureBean> sharePictureList) {
        this.sharePictureList = sharePictureList;
    }

    public RewardTaskShareH5Bean getShareH5Link() {
        return shareH5Link;
    }

    public void setShareH5Link(RewardTaskShareH5Bean shareH5Link) {
        this.shareH5Link = shareH5Link;
    }
}
