/*
 * Holds a region name, an update time, a list of date strings and a list of DataBean entries with
 * four float counts each; nothing here pairs dateList with data.
 */
package com.calsalia.fm.bean;

import java.util.ArrayList;
import java.util.List;

public class FmManagerPlanCharBean {
    private String regionName;
    private String updateTime;
    /**
     * Declared as ArrayList, so a plain List cannot be passed to setDateList.
     */
    private ArrayList<String> dateList;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<DataBean> data;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The counts are primitive floats. An entry whose counts were never set reads 0 for each,
     * which cannot be told from a real zero, and a float holds whole numbers exactly only up to
     * 16777216.
     */
    public static class DataBean {
        private float onTimeCount;
        private float overTimeCount;
        private float notFinishCount;
        private float inTodayCount;

        public float getOnTimeCount() {
            return onTimeCount;
        }

        public void setOnTimeCount(float onTimeCount) {
            this.onTimeCount = onTimeCount;
        }

        public float getOverTimeCount() {
            return overTimeCount;
        }

        public void setOverTimeCount(float overTimeCount) {
            this.overTimeCount = overTimeCount;
        }

        public float getNotFinishCount() {
            return notFinishCount;
        }

        public void setNotFinishCount(float notFinishCount) {
            this.notFinishCount = notFinishCount;
        }

        public float getInTodayCount() {
            return inTodayCount;
        }

        public void setInTodayCount(float inTodayCount) {
            this.inTodayCount = inTodayCount;
        }
    }
}
