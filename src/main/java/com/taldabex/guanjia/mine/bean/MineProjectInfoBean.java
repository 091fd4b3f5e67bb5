/*
 * Describes one project by id and name, together with the list of its BuildingInfoBean entries;
 * the accessors are plain field reads and writes.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineProjectInfoBean extends BaseBean {
    /**
     * Null when not set; an empty list and a missing list are not the same, and callers must
     * handle both.
     */
    private List<BuildingInfoBean> buildingInfoList;
    private String projectId;
    private String projectName;

    public List<BuildingInfoBean> getBuildingInfoList() {
        return buildingInfoList;
    }

    public void setBuildingInfoList(List<BuildingInfoBean> buildingInfoList) {
        this.buildingInfoList = buildingInfoList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
