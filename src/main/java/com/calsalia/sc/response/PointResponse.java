/*
 * Holds the answer's list of regions, each of which carries its own points; data stays null when
 * nothing was set.
 */
package com.calsalia.sc.response;

import com.calsalia.sc.bean.RegionBean;

import java.util.List;

/**
 * Answer of getPointList: the user's regions with their points.
 */
public class PointResponse {
    private List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public void setData(List<RegionBean> data) {
        this.data = data;
    }
}
