/*
 * Wraps the server's building list, where each entry is a nested Building with an id and a name.
 * The list stays null when none is sent, so callers must check it before iterating.
 */
package com.taldabex.paylevyfee.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for LevyFessBuildingListBean (fields as the screens read them).
 */
public class LevyFessBuildingListBean extends BaseBean {

    private List<Building> buildingList;

    public List<Building> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<Building> buildingList) {
        this.buildingList = buildingList;
    }

    /**
     * Static, so it can be created without an outer instance, which reflective bean parsing needs.
     */
    public static class Building extends BaseBean {

        private String id;
        private String name;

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
}
