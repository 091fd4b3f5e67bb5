/*
 * Holds three counts in a nested data object, one per tab: unhandled, handled and finished tasks.
 * The counts are longs, so a count that was never set reads 0 rather than null. The data object
 * itself can still be null.
 */
package com.calsalia.sc.bean;

/**
 * Answer of getTaskCountPolymerize: task counts per list tab.
 */
public class ScTaskCountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long unHandleCount;
        private long handleCount;
        private long finishCount;

        public long getUnHandleCount() {
            return unHandleCount;
        }

        public void setUnHandleCount(long unHandleCount) {
            this.unHandleCount = unHandleCount;
        }

        public long getHandleCount() {
            return handleCount;
        }

        public void setHandleCount(long handleCount) {
            this.handleCount = handleCount;
        }

        public long getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(long finishCount) {
            this.finishCount = finishCount;
        }
    }
}
