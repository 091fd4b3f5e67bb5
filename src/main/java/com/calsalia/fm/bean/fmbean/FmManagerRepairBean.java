/*
 * Describes one repair order as a flat set of values plus a nested button-permission object of
 * type FmJobDetailBean.FmButtonPowerVoBean. All accessors store and return fields unchanged, so
 * there is no validation, copying or derived state. A field that was never set reads as 0 for ints
 * and null for objects.
 */
package com.calsalia.fm.bean.fmbean;

import com.calsalia.fm.bean.fmbean.FmJobDetailBean;

public class FmManagerRepairBean {
    /**
     * orderId, orderTypeDetailId and orderTypeId are ints, so an absent value cannot be told apart
     * from an explicit 0 when read back.
     */
    private int orderId;
    private int orderTypeDetailId;
    private int orderTypeId;
    /**
     * Unlike the other ids, regionId is a String, so compare it with equals rather than ==.
     */
    private String regionId;
    /**
     * Held by reference: the getter returns the same object the setter received, so changes made
     * through it are seen by every holder of this bean.
     */
    private FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerDto;
    /**
     * orderStatus and orderSource are plain int codes, and no allowed set is checked here.
     */
    private int orderStatus;
    private int orderSource;
    /**
     * Time values stay as Strings with no parsing, so finishTime and createTime compare only as
     * text.
     */
    private String finishTime;
    private String orderCode;
    private String regionName;
    private String location;
    private String orderTypeDetailName;
    private String orderContent;
    private String createTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderTypeDetailId() {
        return orderTypeDetailId;
    }

    public void setOrderTypeDetailId(int orderTypeDetailId) {
        this.orderTypeDetailId = orderTypeDetailId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public FmJobDetailBean.FmButtonPowerVoBean getFmButtonPowerDto() {
        return fmButtonPowerDto;
    }

    public void setFmButtonPowerDto(FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerDto) {
        this.fmButtonPowerDto = fmButtonPowerDto;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrderTypeDetailName() {
        return orderTypeDetailName;
    }

    public void setOrderTypeDetailName(String orderTypeDetailName) {
        this.orderTypeDetailName = orderTypeDetailName;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
