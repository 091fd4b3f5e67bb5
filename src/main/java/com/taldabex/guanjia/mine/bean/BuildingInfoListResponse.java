/*
 * Wraps a list of BuildingInfoBean entries behind one getter and setter; the list stays null until
 * it is set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BuildingInfoListResponse extends BaseBean {
    private List<BuildingInfoBean> buildingInfoList;

    public List<BuildingInfoBean> getBuildingInfoList() {
        return buildingInfoList;
    }

    public void setBuildingInfoList(List<BuildingInfoBean> buildingInfoList) {
        this.buildingInfoList = buildingInfoList;
    }
}
