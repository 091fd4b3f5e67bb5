/*
 * Mirrors the sub-task list answer: data.reportList holds ReportListBean entries. Each entry has a
 * task id, a memo, an int status and a select flag. Every object field is null until set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the sub-task list query.
 */
public class QualitySubTaskListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        private List<ReportListBean> reportList;

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

                public static class ReportListBean {
            private String taskId;
            private String taskMemo;
            /**
             * taskStatus is a bare int that starts at 0. Its values are not named in this class,
             * so an unset status reads as 0.
             */
            private int taskStatus;
            /**
             * select is an independent flag with its own setter. It does not follow taskStatus,
             * and nothing here keeps other entries unselected.
             */
            private boolean select;

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskMemo() {
                return taskMemo;
            }

            public void setTaskMemo(String taskMemo) {
                this.taskMemo = taskMemo;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
