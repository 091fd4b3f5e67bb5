/*
 * Holds one option in a filter list: UI state flags, an integer data type and up to three payloads
 * (a region, a route or a list of time entries). The four type constants give the values dataType
 * is meant to hold, but nothing in this class ties the type to which payload is filled.
 */
package com.calsalia.sc.bean;

import com.selvevio.plugin.common.library.bean.ScRegionBean;

import java.util.ArrayList;

/**
 * 筛选的选项bean
 */

public class ScFilterBean {
    /**
     * Type values 1 to 4 for dataType; TYPE_SPACE has no matching payload field in this class.
     */
    public static final int TYPE_REGION = 1;
    public static final int TYPE_ROUTE = 2;
    public static final int TYPE_SPACE = 3;
    public static final int TYPE_TIME_RANGE = 4;

    private boolean spread;
    private boolean checked;
    private boolean showLeftTitle;
    /**
     * Plain int with no check against the constants above; any value is accepted.
     */
    private int dataType;

    /**
     * The three payloads are set on their own and may all be null; none clears the others.
     */
    private ScRegionBean regionBean;
    private ScRouteBean routeBean;
    private ArrayList<ScTimeBean> timeBeans;


    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowLeftTitle() {
        return showLeftTitle;
    }

    public void setShowLeftTitle(boolean showLeftTitle) {
        this.showLeftTitle = showLeftTitle;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ScRegionBean getRegionBean() {
        return regionBean;
    }

    public void setRegionBean(ScRegionBean regionBean) {
        this.regionBean = regionBean;
    }

    public ScRouteBean getRouteBean() {
        return routeBean;
    }

    public void setRouteBean(ScRouteBean routeBean) {
        this.routeBean = routeBean;
    }

    public ArrayList<ScTimeBean> getTimeBeans() {
        return timeBeans;
    }

    public void setTimeBeans(ArrayList<ScTimeBean> timeBeans) {
        this.timeBeans = timeBeans;
    }
}
