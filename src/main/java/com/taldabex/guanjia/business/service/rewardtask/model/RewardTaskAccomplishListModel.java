/*
 * Paged request model for the member's accomplished reward tasks. It carries the member id and the
 * selected task-type code alongside the page state of its paging base class. Url and Key supply
 * the endpoint constant and the key string that base class uses.
 */
package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineAccomplishBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class RewardTaskAccomplishListModel extends GJBasePageModel<RewardTaskMineAccomplishBean> {

    private String mid;
    private String taskType;

    public RewardTaskAccomplishListModel(String mid, String taskType) {
        this.mid = mid;
        this.taskType = taskType;
    }

    /**
     * The presenter changes this to switch the filter before it reloads the first page.
     */
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTaskType() {
        return taskType;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_ACCOMPLISH;
    }

    @Override
    protected String Key() {
        return "list";
    }

}
