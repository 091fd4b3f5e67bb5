/*
 * Paged income request whose two filters, status and taskType, are set after construction; Url()
 * names the income-list endpoint and Key() gives "list".
 */
package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Paged income list of the user, by audit status and task type.
 */
public class MineIncomeListModel extends GJBasePageModel<MineIncomeListBean> {
    public static final int STATUS_UNAUDITED = 0;
    public static final int STATUS_AUDITED = 1;
    public static final int STATUS_REJECT = 2;

    /**
     * Holds one of the STATUS_ constants; an int defaults to 0, so without setStatus the model
     * holds STATUS_UNAUDITED.
     */
    private int status;
    /**
     * Null until setTaskType is called.
     */
    private String taskType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_GET_INCOME_LIST;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
