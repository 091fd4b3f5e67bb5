/*
 * A BaseBean of six plain strings: its own id, a projectId with a projectName, and buildingName,
 * groupName and desc. Each setter stores the value as given, so any field may be null, and nothing
 * ties projectName to projectId.
 */
package com.taldabex.guanjia.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BrickRoomBean (fields as the screens read them).
 */
public class BrickRoomBean extends BaseBean {

    private String buildingName;
    private String desc;
    private String groupName;
    private String id;
    /**
     * Held as a string, like id, not as a number.
     */
    private String projectId;
    private String projectName;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
