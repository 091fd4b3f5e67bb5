/*
 * Collects the result of a filter selection: chosen regions, chosen routes and selected times,
 * each region and route list paired with a list of their ids. The AndIds setters fill both sides
 * of a pair together; the plain setters change only one side and leave the other as it was.
 */
package com.calsalia.sc.bean;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.bean.ScRegionBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的结果类
 */

public class ScFilterResultBean extends BaseBean {
    private List<String> regionIds;
    private List<ScRegionBean> regions;

    private List<String> routeIds;
    private List<ScRouteBean> routes;

    private List<ScTimeBean> selectedTimes;

    public List<String> getRegionIds() {
        return regionIds;
    }

    public void setRegionIds(List<String> regionIds) {
        this.regionIds = regionIds;
    }

    public List<ScRegionBean> getRegions() {
        return regions;
    }

    public void setRegions(List<ScRegionBean> regions) {
        this.regions = regions;
    }

    /**
     * Replaces regionIds with a new list every time, even when regions is null or empty. Null
     * entries and empty ids are skipped, so for [A with id "1", null, B with id ""] regionIds
     * becomes ["1"] and can be shorter than regions.
     */
    public void setRegionsAndIds(List<ScRegionBean> regions){
        this.regions = regions;
        this.regionIds = new ArrayList<>();

        if (!CollectionUtils.isEmpty(regions)){
            for (int i = 0; i < regions.size(); i++){
                ScRegionBean regionBean = regions.get(i);
                if (regionBean != null && !TextUtils.isEmpty(regionBean.getRegionId()))
                regionIds.add(regionBean.getRegionId());
            }
        }
    }

    public List<String> getRouteIds() {
        return routeIds;
    }

    public void setRouteIds(List<String> routeIds) {
        this.routeIds = routeIds;
    }

    public List<ScRouteBean> getRoutes() {
        return routes;
    }

    public void setRoutes(List<ScRouteBean> routes) {
        this.routes = routes;
    }

    /**
     * Works like setRegionsAndIds: routeIds is replaced with a new list, and null routes or routes
     * with empty ids add nothing to it.
     */
    public void setRoutesAndIds(List<ScRouteBean> routes){
        this.routes = routes;
        this.routeIds = new ArrayList<>();

        if (!CollectionUtils.isEmpty(routes)){
            for (int i = 0; i < routes.size(); i++){
                ScRouteBean routeBean = routes.get(i);
                if (routeBean != null && !TextUtils.isEmpty(routeBean.getRouteId()))
                    routeIds.add(routeBean.getRouteId());
            }
        }
    }

    /**
     * Stores the list as given; null is kept as null.
     */
    public void setSelectedTimes(List<ScTimeBean> selectedTimes) {
        this.selectedTimes = selectedTimes;

    }

    public List<ScTimeBean> getSelectedTimes() {
        return selectedTimes;
    }
}
