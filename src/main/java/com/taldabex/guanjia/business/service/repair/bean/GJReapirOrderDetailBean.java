/*
 * Bundles four parts of one detail response: the report entity, the dispatch entity, payment info
 * as a GJReapirPayBean, and a list of GJReapirProgressBean steps, each set and read on its own.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class GJReapirOrderDetailBean extends BaseBean {

    private GJReapirEntityBean reportEntity;
    private GJReapirOrderEntityBean dispatchEntity;
    private GJReapirPayBean payInfo;
    /**
     * processList is stored and returned by reference with no copy, so edits made through either
     * side show in both; it is null until set.
     */
    private List<GJReapirProgressBean> processList;

    public GJReapirEntityBean getReportEntity() {
        return reportEntity;
    }

    public void setReportEntity(GJReapirEntityBean reportEntity) {
        this.reportEntity = reportEntity;
    }

    public GJReapirOrderEntityBean getDispatchEntity() {
        return dispatchEntity;
    }

    public void setDispatchEntity(GJReapirOrderEntityBean dispatchEntity) {
        this.dispatchEntity = dispatchEntity;
    }

    public GJReapirPayBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(GJReapirPayBean payInfo) {
        this.payInfo = payInfo;
    }

    public List<GJReapirProgressBean> getProcessList() {
        return processList;
    }

    public void setProcessList(List<GJReapirProgressBean> processList) {
        this.processList = processList;
    }
}
