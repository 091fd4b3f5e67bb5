/*
 * Wraps a fee-statistics response: a title, a payment rate, a description, a date description and
 * the per-building rows defined by PropertyManagerFeesBean. Values are stored and returned as
 * given.
 */
package com.taldabex.guanjia.home.bean;

import java.util.List;

public class PropertyManagerFeesResponse {

    private String title;

    /**
     * "1%"
     */
    private String paymentRate;

    /**
     * 楼栋缴费统计列表
     */
    private List<PropertyManagerFeesBean> paymentStatisticsVoList;
    private String description;
    private String dateDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The rate is kept as preformatted text like the sample in the field comment; nothing here
     * parses it into a number.
     */
    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    public List<PropertyManagerFeesBean> getPaymentStatisticsVoList() {
        return paymentStatisticsVoList;
    }

    public void setPaymentStatisticsVoList(List<PropertyManagerFeesBean> paymentStatisticsVoList) {
        this.paymentStatisticsVoList = paymentStatisticsVoList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }
}
