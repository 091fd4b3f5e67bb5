/*
 * Header data with four display strings (date description, description, payment rate and title)
 * and a buildingList flag; no value is formatted or checked here.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PropertyFeesHeaderBean extends BaseBean {
    private String dateDesc;
    private String description;
    /**
     * A string, so the rate is shown as given and no arithmetic is done on it here.
     */
    private String paymentRate;
    private String title;
    /**
     * A primitive boolean, false until set, read through isBuildingList.
     */
    private boolean buildingList;

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBuildingList() {
        return buildingList;
    }

    public void setBuildingList(boolean buildingList) {
        this.buildingList = buildingList;
    }
}
