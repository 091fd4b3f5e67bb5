/*
 * Wraps the task label answer: data.dateList holds strings. Both levels are null until set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the task label query.
 */
public class QualityTaskLabelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The dates are kept as the strings received and are not parsed or sorted here.
         */
        private List<String> dateList;

        public List<String> getDateList() {
            return dateList;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }
    }
}
