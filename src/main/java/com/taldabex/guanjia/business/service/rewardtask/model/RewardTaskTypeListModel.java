package com.taldabex.guanjia.business.service.rewardtask.model;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * The reward-task types of a member.
 */
public class RewardTaskTypeListModel extends GJBasePageModel<RewardTaskTypeBean> {

    private String mid;

    public RewardTaskTypeListModel(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    protected String Url() {
        return GlobalConstant.RewardTask.URL_GET_TASK_TYPE_LIST;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
