/*
 * One sub-department in an organisation listing, with its id, name and allPersonCount and no
 * nested lists of its own.
 */
package com.taldabex.guanjia.business.service.orgcontacts.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ChildDepartmentBean (fields as the screens read them).
 */
public class ChildDepartmentBean extends BaseBean {

    /**
     * An int, so it reads 0 until set.
     */
    private int allPersonCount;
    /**
     * A string; nothing here checks its form.
     */
    private String id;
    private String name;

    public int getAllPersonCount() {
        return allPersonCount;
    }

    public void setAllPersonCount(int allPersonCount) {
        this.allPersonCount = allPersonCount;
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
