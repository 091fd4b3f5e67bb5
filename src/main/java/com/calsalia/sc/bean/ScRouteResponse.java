/*
 * Holds the list of routes from the answer; data is null when nothing was set.
 */
package com.calsalia.sc.bean;

import java.util.List;

/**
 * Answer of getTaskRouteList.
 */
public class ScRouteResponse {
    private List<ScRouteBean> data;

    public List<ScRouteBean> getData() {
        return data;
    }

    public void setData(List<ScRouteBean> data) {
        this.data = data;
    }
}
