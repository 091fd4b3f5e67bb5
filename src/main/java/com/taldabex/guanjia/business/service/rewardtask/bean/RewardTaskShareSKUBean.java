/*
 * Describes the product card inside a reward task's share data: image URL, title, description, two
 * prices and a separate QR code string. The prices are primitive doubles, so an unset price reads
 * as 0.0 rather than null, while the string fields stay null until they are set.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class RewardTaskShareSKUBean extends BaseBean {

    private String imgUrlSKU;
    private String titleSKU;
    private String descSKU;
    /**
     * Reads 0.0 when unset. Nothing in this class relates it to currentPrice.
     */
    private double marketPrice;
    private double currentPrice;
    /**
     * Separate from RewardTaskBean.qrcodeStr. This class has no method that encodes it.
     */
    private String qrcodeStr;

    public String getImgUrlSKU() {
        return imgUrlSKU;
    }

    public void setImgUrlSKU(String imgUrlSKU) {
        this.imgUrlSKU = imgUrlSKU;
    }

    public String getTitleSKU() {
        return titleSKU;
    }

    public void setTitleSKU(String titleSKU) {
        this.titleSKU = titleSKU;
    }

    public String getDescSKU() {
        return descSKU;
    }

    public void setDescSKU(String descSKU) {
        this.descSKU = descSKU;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getQrcodeStr() {
        return qrcodeStr;
    }

    public void setQrcodeStr(String qrcodeStr) {
        this.qrcodeStr = qrcodeStr;
    }
}
