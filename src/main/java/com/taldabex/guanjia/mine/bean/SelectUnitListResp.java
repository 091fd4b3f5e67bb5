package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SelectUnitListResp extends BaseBean {
    private List unitInfoList;

    public List getUnitInfoList() {
        return unitInfoList;
    }

    public void setUnitInfoList(List unitInfoList) {
        this.unitInfoList = unitInfoList;
    }
}
