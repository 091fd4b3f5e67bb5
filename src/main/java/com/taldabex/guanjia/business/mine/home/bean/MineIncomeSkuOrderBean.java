/*
 * Describes one rewarded product order as plain String fields: order code, hkMid, product id and
 * name, total amount and reward amount. Amounts stay as text, so any sum or comparison needs the
 * caller to parse them; the class itself does no checking or conversion.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 奖励商品列表
 */

public class MineIncomeSkuOrderBean extends BaseBean {

    private String skuOrderCode;
    /**
     * Kept and returned unchanged; nothing in this class reads or derives it.
     */
    private String hkMid;
    private String skuId;
    private String skuName;
    private String totalPrice; //商品总额
    private String rewardPrice; //奖励金额

    public String getSkuOrderCode() {
        return skuOrderCode;
    }

    public void setSkuOrderCode(String skuOrderCode) {
        this.skuOrderCode = skuOrderCode;
    }

    public String getHkMid() {
        return hkMid;
    }

    public void setHkMid(String hkMid) {
        this.hkMid = hkMid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Reward amount as text, kept apart from totalPrice; the bean holds no link or ratio between
     * the two.
     */
    public String getRewardPrice() {
        return rewardPrice;
    }

    public void setRewardPrice(String rewardPrice) {
        this.rewardPrice = rewardPrice;
    }
}
