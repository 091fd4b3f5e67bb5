package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeDetailBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Detail of one income entry: the income comes from a task, so it is read by the task's id.
 */
public class MineIncomeDetailModel extends GJBaseDataModel<MineIncomeDetailBean> {
    private String mid;
    private String taskId;

    public MineIncomeDetailModel(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Task.URL_GET_TASK_DETAIL;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
