/*
 * A Serializable response envelope with code, message and a data section of seven int order
 * counts. Created, normally finished and overtime-finished orders are each counted for today and
 * for the month, plus one not-finished count. Values are stored as received, and no field is
 * derived from another.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmEmployeeOrderCountBean implements Serializable {
    private int code;
    private String message;
    /**
     * data is null until set, so read it only after checking.
     */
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

    /**
     * Nothing enforces a relation between the counts, such as today not exceeding the month. A
     * display that subtracts or divides them must handle any combination, including zero totals.
     */
    public static class DataBean implements Serializable {
        /**
         * Each int is 0 until set, so a count that was never set and a real zero look the same.
         */
        private int todayCreateOrderCount;
        private int monthCreateOrderCount;
        private int todayNormalFinishCount;
        private int monthNormalFinishCount;
        private int todayOverTimeFinishCount;
        private int monthOverTimeFinishCount;
        /**
         * Unlike the six counts above, notFinishCount has no today or month split.
         */
        private int notFinishCount;

        public int getTodayCreateOrderCount() {
            return todayCreateOrderCount;
        }

        public void setTodayCreateOrderCount(int todayCreateOrderCount) {
            this.todayCreateOrderCount = todayCreateOrderCount;
        }

        public int getMonthCreateOrderCount() {
            return monthCreateOrderCount;
        }

        public void setMonthCreateOrderCount(int monthCreateOrderCount) {
            this.monthCreateOrderCount = monthCreateOrderCount;
        }

        public int getTodayNormalFinishCount() {
            return todayNormalFinishCount;
        }

        public void setTodayNormalFinishCount(int todayNormalFinishCount) {
            this.todayNormalFinishCount = todayNormalFinishCount;
        }

        public int getMonthNormalFinishCount() {
            return monthNormalFinishCount;
        }

        public void setMonthNormalFinishCount(int monthNormalFinishCount) {
            this.monthNormalFinishCount = monthNormalFinishCount;
        }

        public int getTodayOverTimeFinishCount() {
            return todayOverTimeFinishCount;
        }

        public void setTodayOverTimeFinishCount(int todayOverTimeFinishCount) {
            this.todayOverTimeFinishCount = todayOverTimeFinishCount;
        }

        public int getMonthOverTimeFinishCount() {
            return monthOverTimeFinishCount;
        }

        public void setMonthOverTimeFinishCount(int monthOverTimeFinishCount) {
            this.monthOverTimeFinishCount = monthOverTimeFinishCount;
        }

        public int getNotFinishCount() {
            return notFinishCount;
        }

        public void setNotFinishCount(int notFinishCount) {
            this.notFinishCount = notFinishCount;
        }
    }
}
