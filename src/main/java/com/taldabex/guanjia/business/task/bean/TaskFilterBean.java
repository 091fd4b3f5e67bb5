/*
 * Holds one filter choice as a display name and an Integer filter type. The two-argument
 * constructor builds a choice in code, while the empty constructor leaves both fields null for the
 * setters to fill.
 */
package com.taldabex.guanjia.business.task.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for TaskFilterBean (fields as the screens read them).
 */
public class TaskFilterBean extends BaseBean {

    /**
     * An Integer, so a choice built with the empty constructor has a null type.
     */
    private Integer filterType;
    private String name;

    public TaskFilterBean() {
    }

    public TaskFilterBean(String name, Integer filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
