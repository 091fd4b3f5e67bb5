/*
 * Data holder for one button entry in a reward task's skip list. It carries the button's label and
 * a skip model string through plain getters and setters.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BtnBean extends BaseBean{
    private String btnName;
    private String skipModel;

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
