package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SelectUnitListResp (fields as the screens read them).
 */
public class SelectUnitListResp extends BaseBean {

    private List<Object> unitInfoList;

    public List<Object> getUnitInfoList() {
        return unitInfoList;
    }

    public void setUnitInfoList(List<Object> unitInfoList) {
        this.unitInfoList = unitInfoList;
    }
}
