/*
 * Configures the load of one task's detail. Url supplies the detail address from GlobalConstant,
 * Key supplies the response key, and the result is typed as one RewardTaskBean. mid and taskId are
 * fixed at construction and exposed through their getters.
 */
package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class RewardTaskDetailModel extends GJBaseDataModel<RewardTaskBean> {
    private String mid;
    private String taskId;

    public RewardTaskDetailModel(String mid, String taskId) {
        this.mid = mid;
        this.taskId = taskId;
    }

    public String getMid() {
        return mid;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_DETAIL;
    }

    @Override
    protected String Key() {
        // Uses the key entity, unlike the list key in RewardTaskTypeListModel, because one bean is
        // expected here rather than a list.
        return "entity";
    }
}
