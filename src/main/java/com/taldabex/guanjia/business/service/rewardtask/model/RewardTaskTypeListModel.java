/*
 * Configures the load of the task type list. Url supplies the list address from GlobalConstant,
 * and the result is typed as a list of RewardTaskTypeBean. mid is fixed at construction.
 */
package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

import java.util.List;

public class RewardTaskTypeListModel extends GJBaseDataModel<List<RewardTaskTypeBean>> {
    private String mid;

    public RewardTaskTypeListModel(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_TYPE_LIST;
    }

    @Override
    protected String Key() {
        // Uses the key list to match the List result type, where the single-bean models use
        // entity.
        return "list";
    }
}
