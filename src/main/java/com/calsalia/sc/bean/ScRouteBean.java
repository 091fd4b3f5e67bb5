/*
 * Holds a route's id and name exactly as set, with no checks or defaults; both are null until
 * assigned.
 */
package com.calsalia.sc.bean;

/**
 * A patrol route offered by the task-list filter.
 */
public class ScRouteBean {
    private String routeId;
    private String name;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
