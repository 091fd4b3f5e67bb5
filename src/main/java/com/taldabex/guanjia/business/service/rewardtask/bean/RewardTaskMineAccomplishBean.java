/*
 * Holds one task entry for a user: title, description, a money amount, an order status and a
 * finished flag, each with a plain getter and setter.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for RewardTaskMineAccomplishBean (fields as the screens read them).
 */
public class RewardTaskMineAccomplishBean extends BaseBean {

    private String desc;
    /**
     * A primitive boolean, so an absent flag reads as false. Its getter is isFinished, not
     * getFinished.
     */
    private boolean finished;
    /**
     * Money is kept as a String, so any sum or comparison needs a parse first.
     */
    private String money;
    /**
     * A String here, unlike the numeric order status used in the repair beans.
     */
    private String orderStatus;
    private String taskTitle;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
