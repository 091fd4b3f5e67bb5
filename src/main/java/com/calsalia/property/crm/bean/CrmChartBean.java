/*
 * A Serializable response envelope for chart data, with code, message and a data section. The data
 * section holds a region name, an update time, a list of date labels and a list of per-point
 * values. Each ChartBean holds three counts as floats and two ratios as strings; nothing here
 * computes the ratios. Every nested class is Serializable, because Java serialization needs that
 * of each object reached through a field.
 */
package com.calsalia.property.crm.bean;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

public class CrmChartBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both are stored as given; updateTime is text, not a parsed time.
         */
        private String regionName;
        private String updateTime;
        /**
         * Typed as ArrayList rather than List, so callers must pass an ArrayList, which is itself
         * Serializable.
         */
        private ArrayList<String> dateList;
        /**
         * Nothing ties the length of dateList to the length of data, so a caller pairing them by
         * index must check both sizes.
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

        /**
         * Values for one chart point. The counts are floats, so a count of 3 reads back as 3.0,
         * and the two string ratios need parsing before any arithmetic.
         */
        public static class ChartBean implements Serializable {
            /**
             * Unset values keep Java defaults: 0.0 for the floats and null for the strings.
             */
            private float stdReportOrderNum;
            private float ownerStdReportOrderNum;
            private float selfInspectionStdReportOrderNum;
            private String stdReportOrderResponseRatio;
            private String craeteTimeStdReportOrderInTimeCompletedRadio;

            public float getStdReportOrderNum() {
                return stdReportOrderNum;
            }

            public void setStdReportOrderNum(float stdReportOrderNum) {
                this.stdReportOrderNum = stdReportOrderNum;
            }

            public float getOwnerStdReportOrderNum() {
                return ownerStdReportOrderNum;
            }

            public void setOwnerStdReportOrderNum(float ownerStdReportOrderNum) {
                this.ownerStdReportOrderNum = ownerStdReportOrderNum;
            }

            public float getSelfInspectionStdReportOrderNum() {
                return selfInspectionStdReportOrderNum;
            }

            public void setSelfInspectionStdReportOrderNum(float selfInspectionStdReportOrderNum) {
                this.selfInspectionStdReportOrderNum = selfInspectionStdReportOrderNum;
            }

            public String getStdReportOrderResponseRatio() {
                return stdReportOrderResponseRatio;
            }

            public void setStdReportOrderResponseRatio(String stdReportOrderResponseRatio) {
                this.stdReportOrderResponseRatio = stdReportOrderResponseRatio;
            }

            public String getCraeteTimeStdReportOrderInTimeCompletedRadio() {
                return craeteTimeStdReportOrderInTimeCompletedRadio;
            }

            public void setCraeteTimeStdReportOrderInTimeCompletedRadio(String craeteTimeStdReportOrderInTimeCompletedRadio) {
                this.craeteTimeStdReportOrderInTimeCompletedRadio = craeteTimeStdReportOrderInTimeCompletedRadio;
            }
        }
    }
}
