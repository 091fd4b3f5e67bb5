/*
 * Wraps the paged user answer: data.reportList holds PersonBean entries. Both levels are null
 * until set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the paged user query.
 */
public class QualityResponsiblePersonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * Uses the same PersonBean element type as the all-users answer, so both answers can feed
         * the same list code.
         */
        private List<PersonBean> reportList;

        public List<PersonBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<PersonBean> reportList) {
            this.reportList = reportList;
        }
    }
}
