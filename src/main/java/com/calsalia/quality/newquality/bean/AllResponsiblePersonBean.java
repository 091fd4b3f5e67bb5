/*
 * Mirrors the all-users answer in three levels: data, then a list of region entries, then each
 * region's list of PersonBean. Every field is null until it is set, so readers must check each
 * level before going deeper.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the all-users query: per region, its people.
 */
public class AllResponsiblePersonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * Holds one entry per region. The list is null when it is never set, and empty when the
         * answer has no regions.
         */
        private List<CompassUserListDatasBean> compassUserListDatas;

        public List<CompassUserListDatasBean> getCompassUserListDatas() {
            return compassUserListDatas;
        }

        public void setCompassUserListDatas(List<CompassUserListDatasBean> compassUserListDatas) {
            this.compassUserListDatas = compassUserListDatas;
        }

                public static class CompassUserListDatasBean {
            /**
             * The region id is a plain string. Nothing in this class checks it against the
             * regionId of the people listed under it.
             */
            private String regionId;
            private List<PersonBean> reportList;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public List<PersonBean> getReportList() {
                return reportList;
            }

            public void setReportList(List<PersonBean> reportList) {
                this.reportList = reportList;
            }
        }
    }
}
