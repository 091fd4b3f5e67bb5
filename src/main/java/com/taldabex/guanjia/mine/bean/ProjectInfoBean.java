/*
 * Describes one project by id and name plus two int counters; RegionListResponse holds two lists
 * of these objects.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ProjectInfoBean extends BaseBean {
    /**
     * buildingCount and dispatchCount are stored rather than computed, so nothing ties them to any
     * list; unset, they read as 0.
     */
    private int buildingCount;
    private int dispatchCount;
    private String projectId;
    private String projectName;

    public int getBuildingCount() {
        return buildingCount;
    }

    public void setBuildingCount(int buildingCount) {
        this.buildingCount = buildingCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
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
