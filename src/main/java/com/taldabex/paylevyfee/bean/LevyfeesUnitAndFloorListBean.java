/*
 * Carries two string lists from the server, one of floors and one of units, which callers read and
 * replace through plain getters and setters.
 */
package com.taldabex.paylevyfee.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for LevyfeesUnitAndFloorListBean (fields as the screens read them).
 */
public class LevyfeesUnitAndFloorListBean extends BaseBean {

    /**
     * Both lists are kept by reference: a setter stores the caller's list and the getter returns
     * that same object, so a change made through either side is seen by both.
     */
    private List<String> floorList;
    private List<String> unitList;

    public List<String> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<String> floorList) {
        this.floorList = floorList;
    }

    public List<String> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }
}
