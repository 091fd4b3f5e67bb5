/*
 * Models the checkout payment-method response: a wallet (balance) status plus three separately
 * delivered lists of payment method items for online, virtual and offline payment. getonLineList
 * flattens the three lists into one list that a caller can index into directly, while the
 * per-category getters and setters expose each list as stored.
 */
package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CheckStandListBean extends BaseBean {
    private WalletStatus walletStatus;//余额支付
    /**
     * 支付相关
     */
    private List<TypeOrderBean> onlinePayMethods;
    private List<TypeOrderBean> virtualPayMethods;
    private List<TypeOrderBean> offlinePayMethods;

    public WalletStatus getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(WalletStatus walletStatus) {
        this.walletStatus = walletStatus;
    }

    public List<TypeOrderBean> getOnlinePayMethods() {
        return onlinePayMethods;
    }

    public void setOnlinePayMethods(List<TypeOrderBean> onlinePayMethods) {
        this.onlinePayMethods = onlinePayMethods;
    }

    public List<TypeOrderBean> getVirtualPayMethods() {
        return virtualPayMethods;
    }

    public void setVirtualPayMethods(List<TypeOrderBean> virtualPayMethods) {
        this.virtualPayMethods = virtualPayMethods;
    }

    public List<TypeOrderBean> getOfflinePayMethods() {
        return offlinePayMethods;
    }

    public void setOfflinePayMethods(List<TypeOrderBean> offlinePayMethods) {
        this.offlinePayMethods = offlinePayMethods;
    }
    /**
     * Builds a new list on every call in the fixed order online, virtual, offline, skipping null
     * or empty lists; with online [a,b], virtual null and offline [c] the result is [a,b,c], and
     * with all three absent it is an empty list, never null.
     */
    public List<TypeOrderBean> getonLineList() {
        List<TypeOrderBean> onLineList = new ArrayList<>();
        if(getOnlinePayMethods() != null && !getOnlinePayMethods().isEmpty()) {
            onLineList.addAll(getOnlinePayMethods());
        }
        if(getVirtualPayMethods() != null && !getVirtualPayMethods().isEmpty()) {
            onLineList.addAll(getVirtualPayMethods());
        }
        if(getOfflinePayMethods() != null && !getOfflinePayMethods().isEmpty()) {
            onLineList.addAll(getOfflinePayMethods());
        }
        return onLineList;
    }


}
