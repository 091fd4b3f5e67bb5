/*
 * Mirrors the task chart answer: data holds regionName, updateTime, a list of date strings and a
 * list of ChartBean counts. Nothing in this class ties dateList to the chart list by index or
 * checks that the two have equal lengths. Callers that pair them must check the sizes themselves.
 * All object fields are null until set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the task chart query.
 */
public class QmChartBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        private String regionName;
        private String updateTime;
        /**
         * Declared as ArrayList rather than List, so callers can pass it to methods that need an
         * ArrayList without copying it.
         */
        private ArrayList<String> dateList;
        /**
         * This inner field is also named data, so the counts sit at data.data in the answer.
         */
        private List<ChartBean> data;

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

        public List<ChartBean> getData() {
            return data;
        }

        public void setData(List<ChartBean> data) {
            this.data = data;
        }

                public static class ChartBean {
            /**
             * The three counts are ints that start at 0. A count that never gets set cannot be
             * told apart from a real zero.
             */
            private int onTimeCount;
            private int notFinishCount;
            /**
             * onOndDayFinishCount is a separate count. Nothing here adds it to or checks it
             * against the other two.
             */
            private int onOndDayFinishCount;

            public int getOnTimeCount() {
                return onTimeCount;
            }

            public void setOnTimeCount(int onTimeCount) {
                this.onTimeCount = onTimeCount;
            }

            public int getNotFinishCount() {
                return notFinishCount;
            }

            public void setNotFinishCount(int notFinishCount) {
                this.notFinishCount = notFinishCount;
            }

            public int getOnOndDayFinishCount() {
                return onOndDayFinishCount;
            }

            public void setOnOndDayFinishCount(int onOndDayFinishCount) {
                this.onOndDayFinishCount = onOndDayFinishCount;
            }
        }
    }
}
