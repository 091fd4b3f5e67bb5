/*
 * A BaseBean for one entry of the partner list: a partnerId and a partnerType, both strings, so
 * the type is free text rather than a fixed set of values.
 */
package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for PartnerUserInfoListEntity (fields as the screens read them).
 */
public class PartnerUserInfoListEntity extends BaseBean {

    private String partnerId;
    private String partnerType;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }
}
