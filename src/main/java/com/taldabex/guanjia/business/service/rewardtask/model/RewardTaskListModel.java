/*
 * Paged request model for the reward-task list. It holds the member id, a puser id, and int status
 * and category filters, which together with the base class page state describe each list request.
 * Url and Key give the list endpoint constant and the key string the paging base class uses.
 */
package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class RewardTaskListModel extends GJBasePageModel<RewardTaskBean> {
    private String mid;
    private String puserId;
    private int taskStatus;
    private int taskCategory;

    public RewardTaskListModel(String mid, String puserId, int taskStatus, int taskCategory) {
        this.mid = mid;
        this.puserId = puserId;
        this.taskStatus = taskStatus;
        this.taskCategory = taskCategory;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskCategory() {
        return taskCategory;
    }

    /**
     * The setters let the same model be pointed at another filter or user without building a new
     * one.
     */
    public void setTaskCategory(int taskCategory) {
        this.taskCategory = taskCategory;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_LIST;
    }

    @Override
    protected String Key() {
        return "list";
    }


}
