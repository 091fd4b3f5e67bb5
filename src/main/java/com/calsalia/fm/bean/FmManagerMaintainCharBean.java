/*
 * Holds a region name, an update time, a list of date strings and a list of DataBean entries. No
 * code here keeps dateList and data the same length or in matching order.
 */
package com.calsalia.fm.bean;

import java.util.ArrayList;
import java.util.List;

public class FmManagerMaintainCharBean {
    private String regionName;
    private String updateTime;
    /**
     * Declared as ArrayList, so only ArrayList instances can be set.
     */
    private ArrayList<String> dateList;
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
     * Both values are kept as strings, so any numeric use needs parsing by the caller, which fails
     * on null or non-numeric text.
     */
    public static class DataBean {
        private String maintainCount;
        private String egoodRate;

        public String getMaintainCount() {
            return maintainCount;
        }

        public void setMaintainCount(String maintainCount) {
            this.maintainCount = maintainCount;
        }

        public String getEgoodRate() {
            return egoodRate;
        }

        public void setEgoodRate(String egoodRate) {
            this.egoodRate = egoodRate;
        }
    }
}
