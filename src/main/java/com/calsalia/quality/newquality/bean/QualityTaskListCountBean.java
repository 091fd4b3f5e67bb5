/*
 * Wraps the task count answer: data holds totalCount, unHandleCount and finishCount as ints.
 */
package com.calsalia.quality.newquality.bean;

/**
 * Answer of the task count query.
 */
public class QualityTaskListCountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The three counts are stored independently, starting at 0. Nothing here checks that
         * totalCount equals unHandleCount plus finishCount.
         */
        private int totalCount;
        private int unHandleCount;
        private int finishCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnHandleCount() {
            return unHandleCount;
        }

        public void setUnHandleCount(int unHandleCount) {
            this.unHandleCount = unHandleCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }
    }
}
