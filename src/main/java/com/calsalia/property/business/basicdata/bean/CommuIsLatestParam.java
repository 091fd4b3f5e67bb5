/*
 * Holds a project id, a community id and two separate time strings, updatatime and updatetime.
 * Each time string has its own getter and setter, so setting one leaves the other unchanged and
 * null until set. No field is validated or defaulted.
 */
package com.calsalia.property.business.basicdata.bean;

public class CommuIsLatestParam {
    private String projectid;
    private String communityid;
    private String updatatime;
    private String updatetime;

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getUpdatatime() {
        return updatatime;
    }

    public void setUpdatatime(String updatatime) {
        this.updatatime = updatatime;
    }
}
