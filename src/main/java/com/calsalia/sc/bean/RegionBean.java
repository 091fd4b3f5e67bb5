/*
 * Keeps a region's id, name and list of points as given, with no checks. The class is Serializable
 * so it can be passed whole, for example in a Bundle; this only works if PointBean is serializable
 * too, because the list is a field.
 */
package com.calsalia.sc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A patrol region with its points (getPointList answer).
 */
public class RegionBean implements Serializable {
    private String regionId;
    private String regionName;
    private List<PointBean> pointList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<PointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointBean> pointList) {
        this.pointList = pointList;
    }
}
