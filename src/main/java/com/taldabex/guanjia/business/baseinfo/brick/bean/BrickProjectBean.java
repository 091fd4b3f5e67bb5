/*
 * A BaseBean with a name and a list of BrickGroupsBean; the list is kept as the same object passed
 * in and is null until set, so readers must check it.
 */
package com.taldabex.guanjia.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BrickProjectBean (fields as the screens read them).
 */
public class BrickProjectBean extends BaseBean {

    private List<BrickGroupsBean> groups;
    private String name;

    public List<BrickGroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<BrickGroupsBean> groups) {
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
