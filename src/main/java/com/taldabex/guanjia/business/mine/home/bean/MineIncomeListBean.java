/*
 * Holds one income entry from the server: amount and time as strings, its audit state as two flags
 * with a reason, a description, a service type and the SKU orders behind it.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for MineIncomeListBean (fields as the screens read them).
 */
public class MineIncomeListBean extends BaseBean {

    /**
     * audited and reject are separate flags with no link between them here; until they are set
     * both are false.
     */
    private boolean audited;
    private String desc;
    /**
     * Kept as a string, so any sum or comparison on it must parse it first.
     */
    private String incomeAmount;
    private String incomeTime;
    /**
     * A plain string beside reject; nothing in the bean requires it to be set when reject is true.
     */
    private String reason;
    private boolean reject;
    private String serviceType;
    /**
     * Null until setSkuOrderDtoList is called, so read it with a null check.
     */
    private List<MineIncomeSkuOrderBean> skuOrderDtoList;

    public boolean isAudited() {
        return audited;
    }

    public void setAudited(boolean audited) {
        this.audited = audited;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<MineIncomeSkuOrderBean> getSkuOrderDtoList() {
        return skuOrderDtoList;
    }

    public void setSkuOrderDtoList(List<MineIncomeSkuOrderBean> skuOrderDtoList) {
        this.skuOrderDtoList = skuOrderDtoList;
    }
}
