/*
 * Records one operation entry: a remark, the operator's optPuserId, optPuserName and
 * optPuserMobile, and the operation time, all held in plain fields with getters and setters.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GJReapirJuckBean extends BaseBean {

    private String remark;
    /**
     * A nullable Long: it is null until setOptTime runs, and unboxing it into a long before then
     * throws NullPointerException.
     */
    private Long optTime;
    private String optPuserId;
    private String optPuserName;
    private String optPuserMobile;
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    public String getOptPuserId() {
        return optPuserId;
    }

    public void setOptPuserId(String optPuserId) {
        this.optPuserId = optPuserId;
    }

    public String getOptPuserName() {
        return optPuserName;
    }

    public void setOptPuserName(String optPuserName) {
        this.optPuserName = optPuserName;
    }

    public String getOptPuserMobile() {
        return optPuserMobile;
    }

    public void setOptPuserMobile(String optPuserMobile) {
        this.optPuserMobile = optPuserMobile;
    }
}
