/*
 * Holds the summary of one order for a list row, with plain getters and setters. It links back to
 * its request through applyId and to its project through projectId and projectName.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJReapirOrderListBean (fields as the screens read them).
 */
public class GJReapirOrderListBean extends BaseBean {

    /**
     * Ties this order row to the request record with the same applyId. Nothing here checks that
     * such a record exists.
     */
    private String applyId;
    private String applyText;
    private String building;
    /**
     * A primitive long, so it reads 0 when the field is absent.
     */
    private long createTime;
    private String orderId;
    /**
     * A primitive int, so an absent status reads as 0 and looks like a real status code 0.
     * GJReapirOrderEntityBean keeps the same kind of value as a nullable Integer.
     */
    private int orderStatus;
    private String projectId;
    private String projectName;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyText() {
        return applyText;
    }

    public void setApplyText(String applyText) {
        this.applyText = applyText;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
