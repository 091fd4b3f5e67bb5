/*
 * Holds one set of employee job data, filled through setters and read through getters: counts per
 * job status, a total count, message and toast strings, and the list of jobs. No field is derived
 * from another, so allCount is stored as given and is never summed from the per-status counts.
 */
package com.calsalia.fm.bean.fmbean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 员工工单  共用同一个实体
 */
public class FmEmployeeOrderListBean extends BaseBean {

    private long evaluateCount;//评价数量
    private long waitAssignCount;//待分配数量
    private long receivedCount;//待接单
    private long processingCount;//待完成
    private long finishedCount;//已完成
    private long allCount;//总数量
    private String message;
    private String toast;
    /**
     * totalCount is an int while the per-status counts are long, and any number never set stays 0.
     */
    private int totalCount;
    /**
     * orderList stays null until setOrderList is called, and the getter hands back that same list,
     * not a copy.
     */
    private List<FmEmployeeOrderBean> orderList;

    public long getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(long evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public long getWaitAssignCount() {
        return waitAssignCount;
    }

    public void setWaitAssignCount(long waitAssignCount) {
        this.waitAssignCount = waitAssignCount;
    }

    public long getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(long receivedCount) {
        this.receivedCount = receivedCount;
    }

    public long getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(long processingCount) {
        this.processingCount = processingCount;
    }

    public long getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(long finishedCount) {
        this.finishedCount = finishedCount;
    }

    public long getAllCount() {
        return allCount;
    }

    public void setAllCount(long allCount) {
        this.allCount = allCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FmEmployeeOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<FmEmployeeOrderBean> orderList) {
        this.orderList = orderList;
    }
}
