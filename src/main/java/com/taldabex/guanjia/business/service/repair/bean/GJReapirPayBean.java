/*
 * Two-field payment holder with plain accessors.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * desc   :微信支付信息
 */
public class GJReapirPayBean extends BaseBean {

    /**NeedPay int	//0，不需要支付。1，需要支付。
         PayUrl string	微信支付链接*/
    private Integer needPay;
    /**
     * needPay and payUrl are set independently; nothing here checks that a URL is present when
     * needPay is 1, and needPay stays null until set.
     */
    private String payUrl;

    public Integer getNeedPay() {
        return needPay;
    }

    public void setNeedPay(Integer needPay) {
        this.needPay = needPay;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
