/*
 * Holds a staff maintenance summary for one region and period, with an update time and a DataBean
 * of counts. All values, including the counts, are kept as Strings, so nothing here adds them up
 * or checks that they agree; a caller doing arithmetic must parse them and handle null or
 * non-numeric text.
 */
package com.calsalia.fm.bean;

public class FmStaffMaintainCharBean {
    private String regionName;
    private String periodTime;
    private String updateTime;
    private DataBean data;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * onTimeCount, overTimeCount and notFinishCount sit beside totalCount, but totalCount is
     * stored separately rather than summed from the other three, so any relation between them
     * holds only if the supplier keeps it.
     */
    public static class DataBean {
        private String onTimeCount;
        private String overTimeCount;
        private String notFinishCount;
        private String totalCount;

        public String getOnTimeCount() {
            return onTimeCount;
        }

        public void setOnTimeCount(String onTimeCount) {
            this.onTimeCount = onTimeCount;
        }

        public String getOverTimeCount() {
            return overTimeCount;
        }

        public void setOverTimeCount(String overTimeCount) {
            this.overTimeCount = overTimeCount;
        }

        public String getNotFinishCount() {
            return notFinishCount;
        }

        public void setNotFinishCount(String notFinishCount) {
            this.notFinishCount = notFinishCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
