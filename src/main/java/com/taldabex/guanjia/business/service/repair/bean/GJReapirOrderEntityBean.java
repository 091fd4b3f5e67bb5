/*
 * Holds the full record of one order: the request text, matter type, cost data, the processor and
 * the roles involved, plus a nested list of GJReapirJuckBean entries. Every member is a plain
 * getter and setter, and nothing is derived or checked. Both lists are kept by reference, so
 * whoever sets a list shares it with the bean.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJReapirOrderEntityBean (fields as the screens read them).
 */
public class GJReapirOrderEntityBean extends BaseBean {

    private String applyText;
    /**
     * An Integer, so it is null when absent. createTime, by contrast, is a primitive long that
     * reads 0 when absent.
     */
    private Integer beginTime;
    private String costOutReason;
    /**
     * An Integer code held as given. It is null when absent, so unboxing it without a check throws
     * a NullPointerException.
     */
    private Integer costPayer;
    /**
     * A primitive int, so a missing total reads as 0 and cannot be told apart from a real total of
     * zero.
     */
    private int costTotal;
    private long createTime;
    /**
     * Held as a String rather than a number, so combining it with costTotal needs an explicit
     * parse first.
     */
    private String guidePrice;
    /**
     * Holds GJReapirJuckBean items. The list may be null or empty and is not copied by the setter.
     */
    private List<GJReapirJuckBean> list;
    private String matterType;
    private String matterTypeId;
    private String orderCode;
    private String orderId;
    /**
     * An Integer here, so it can be null. GJReapirOrderListBean stores the same kind of status as
     * an int that defaults to 0.
     */
    private Integer orderStatus;
    private String processorId;
    private String processorName;
    private String processorPhone;
    /**
     * Each entry is a GJMatterRoleBean with an id and a name. The list is null when the field is
     * absent.
     */
    private List<GJMatterRoleBean> roles;

    public String getApplyText() {
        return applyText;
    }

    public void setApplyText(String applyText) {
        this.applyText = applyText;
    }

    public Integer getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Integer beginTime) {
        this.beginTime = beginTime;
    }

    public String getCostOutReason() {
        return costOutReason;
    }

    public void setCostOutReason(String costOutReason) {
        this.costOutReason = costOutReason;
    }

    public Integer getCostPayer() {
        return costPayer;
    }

    public void setCostPayer(Integer costPayer) {
        this.costPayer = costPayer;
    }

    public int getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(int costTotal) {
        this.costTotal = costTotal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public List<GJReapirJuckBean> getList() {
        return list;
    }

    public void setList(List<GJReapirJuckBean> list) {
        this.list = list;
    }

    public String getMatterType() {
        return matterType;
    }

    public void setMatterType(String matterType) {
        this.matterType = matterType;
    }

    public String getMatterTypeId() {
        return matterTypeId;
    }

    public void setMatterTypeId(String matterTypeId) {
        this.matterTypeId = matterTypeId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProcessorId() {
        return processorId;
    }

    public void setProcessorId(String processorId) {
        this.processorId = processorId;
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }

    public String getProcessorPhone() {
        return processorPhone;
    }

    public void setProcessorPhone(String processorPhone) {
        this.processorPhone = processorPhone;
    }

    public List<GJMatterRoleBean> getRoles() {
        return roles;
    }

    public void setRoles(List<GJMatterRoleBean> roles) {
        this.roles = roles;
    }
}
