/*
 * A BaseBean for one project: id, name and cityName strings plus a list of groups.
 */
package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ProjectListEntity (fields as the screens read them).
 */
public class ProjectListEntity extends BaseBean {

    private String cityName;
    /**
     * ProjectGroupEntity declares no fields of its own, so each group entry carries only what
     * BaseBean holds; the list is null until set.
     */
    private List<ProjectGroupEntity> groups;
    private String id;
    private String name;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<ProjectGroupEntity> getGroups() {
        return groups;
    }

    public void setGroups(List<ProjectGroupEntity> groups) {
        this.groups = groups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
