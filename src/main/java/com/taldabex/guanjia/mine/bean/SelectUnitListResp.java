/*
 * Wraps a list of SelectUnitListInfo entries under unitInfoList, stored and returned as the same
 * list object and null until set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class SelectUnitListResp extends BaseBean {
    private List<SelectUnitListInfo> unitInfoList;

    public List<SelectUnitListInfo> getUnitInfoList() {
        return unitInfoList;
    }

    public void setUnitInfoList(List<SelectUnitListInfo> unitInfoList) {
        this.unitInfoList = unitInfoList;
    }
}
