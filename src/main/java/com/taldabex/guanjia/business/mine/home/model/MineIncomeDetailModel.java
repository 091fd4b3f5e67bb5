/*
 * Asks for the income figures of one member, with an optional task id set afterwards; Url() names
 * the income-count endpoint and Key() gives "entity".
 */
package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeDetailBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * The member's income figures (MineIncomeDetailBean: total, month, day, withdrawn, not withdrawn).
 */
public class MineIncomeDetailModel extends GJBaseDataModel<MineIncomeDetailBean> {
    /**
     * Has no setter, so a different member needs a new model.
     */
    private String mid;
    /**
     * Null unless setTaskId is called.
     */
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
        return GlobalConstant.Mine.URL_GET_INCOME_COUNT;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
