/*
 * Wraps the vacant-room detail answer: data holds the roomStatusBtn flag and a reportList of
 * QualityStandardBean entries.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the vacant-room detail query.
 */
public class QualityVacantRoomDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The flag is a primitive boolean, so it is false until set. A missing value reads the
         * same as false.
         */
        private boolean roomStatusBtn;
        private List<QualityStandardBean> reportList;

        public boolean isRoomStatusBtn() {
            return roomStatusBtn;
        }

        public void setRoomStatusBtn(boolean roomStatusBtn) {
            this.roomStatusBtn = roomStatusBtn;
        }

        public List<QualityStandardBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QualityStandardBean> reportList) {
            this.reportList = reportList;
        }
    }
}
