/*
 * Models the job-count query's reply: an int code and a nested DataBean with one int counter per
 * job grouping, a message and toast string, and a list of integer counts. Every member is a getter
 * or setter. Nothing sums the counters, so allCount is only what was stored and need not equal the
 * sum of the others.
 */
package com.calsalia.property.business.joblist.bean;

import java.util.List;

/**
 * 查询任务数量接口返回数据
 */

public class GetJobCountResponse {

    private int code;
    /**
     * Null until setData runs, so callers must check it before reading any count.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be created without an enclosing GetJobCountResponse.
     */
    public static class DataBean {

        /**
         * Each int counter reads 0 until set, so a count absent from the stored data looks the
         * same as a real zero.
         */
        private int acceptedCount;
        private int allCount;
        private int assignCount;
        private int finishedCount;
        private int handingCount;
        private String message;
        private int notEvaluateCount;
        private int overTimeCount;
        private String toast;
        /**
         * The only list field, null until set; this class fixes neither its length nor what each
         * position counts.
         */
        private List<Integer> selectorsCounts;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getAssignCount() {
            return assignCount;
        }

        public void setAssignCount(int assignCount) {
            this.assignCount = assignCount;
        }

        public int getAcceptedCount() {
            return acceptedCount;
        }

        public void setAcceptedCount(int acceptedCount) {
            this.acceptedCount = acceptedCount;
        }

        public int getHandingCount() {
            return handingCount;
        }

        public void setHandingCount(int handingCount) {
            this.handingCount = handingCount;
        }

        public int getFinishedCount() {
            return finishedCount;
        }

        public void setFinishedCount(int finishedCount) {
            this.finishedCount = finishedCount;
        }

        public int getNotEvaluateCount() {
            return notEvaluateCount;
        }

        public void setNotEvaluateCount(int notEvaluateCount) {
            this.notEvaluateCount = notEvaluateCount;
        }

        public int getOverTimeCount() {
            return overTimeCount;
        }

        public void setOverTimeCount(int overTimeCount) {
            this.overTimeCount = overTimeCount;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<Integer> getSelectorsCounts() {
            return selectorsCounts;
        }

        public void setSelectorsCounts(List<Integer> selectorsCounts) {
            this.selectorsCounts = selectorsCounts;
        }
    }
}
