/*
 * Mirrors the region list answer: data.lists holds entries of regionId and regionName. Every field
 * is null until set, including the list itself.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the region list query.
 */
public class QualityCommunityBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The list is null when the answer never sets it, so check it before iterating.
         */
        private List<ListBean> lists;

        public List<ListBean> getLists() {
            return lists;
        }

        public void setLists(List<ListBean> lists) {
            this.lists = lists;
        }

                public static class ListBean {
            /**
             * The id and the display name are both kept as strings. Nothing here checks that
             * either is non-null or unique.
             */
            private String regionId;
            private String regionName;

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
        }
    }
}
