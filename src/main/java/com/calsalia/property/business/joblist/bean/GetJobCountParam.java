/*
 * Holds the request parameters of the job-count query as string fields, each with a getter and
 * setter and no checks. Only pluginVersion and orderByRule start with values, an empty string and
 * "1"; every other field stays null until its setter runs.
 */
package com.calsalia.property.business.joblist.bean;

/**
 * 请求任务数量接口的参数
 */

public class GetJobCountParam {
    /**
     * Starts as an empty string, so getPluginVersion returns non-null unless setPluginVersion is
     * handed null.
     */
    private String pluginVersion = "";
    private String typeIndex;
    private String searchBox;
    private String myJobState;
    /**
     * Defaults to "1", so a parameter object built without setOrderByRule still carries that
     * ordering value.
     */
    private String orderByRule = "1";
    private String communityId;
    private String buildId;
    private String roomId;
    /**
     * Same name as the reason1Id field on each job entity in JobList, and likewise a String.
     */
    private String reason1Id;


    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(String typeIndex) {
        this.typeIndex = typeIndex;
    }

    public String getSearchBox() {
        return searchBox;
    }

    public void setSearchBox(String searchBox) {
        this.searchBox = searchBox;
    }

    public String getMyJobState() {
        return myJobState;
    }

    public void setMyJobState(String myJobState) {
        this.myJobState = myJobState;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getReason1Id() {
        return reason1Id;
    }

    public void setReason1Id(String reason1Id) {
        this.reason1Id = reason1Id;
    }
}
