/*
 * Configures the load of a user's main task summary. Url supplies the summary address from
 * GlobalConstant, Key supplies entity, and the result is typed as one RewardTaskMineMainBean. mid
 * is fixed at construction.
 */
package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineMainBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class RewardTaskMineMainModel extends GJBaseDataModel<RewardTaskMineMainBean> {
    private String mid;

    public RewardTaskMineMainModel(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_MINE_MAIN;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
