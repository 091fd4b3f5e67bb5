/*
 * Wraps the task point answer: data holds totalCount and a reportList of QualityStandardBean
 * entries.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the task point query.
 */
public class QualityTaskPointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * totalCount is stored apart from the list. It need not equal reportList.size(), so use it
         * for the overall count and the list for the entries present.
         */
        private int totalCount;
        private List<QualityStandardBean> reportList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<QualityStandardBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QualityStandardBean> reportList) {
            this.reportList = reportList;
        }
    }
}
