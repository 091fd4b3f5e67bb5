/*
 * Carries one page of a paged task list: the page number and size, the tasks on that page, and a
 * separate count field. The nested TaskListBean holds one task's texts and two int codes.
 * Accessors only read and write fields, so the count and the list length are never checked against
 * each other.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HouseArchivesReportedBean extends BaseBean {
    /**
     * pageNo, pageSize and taskListCount default to 0 when not set, and the class never derives
     * one from another.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Null when not set, which is not the same as an empty page, so readers should test for both.
     */
    private List<TaskListBean> taskList;
    private int taskListCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public int getTaskListCount() {
        return taskListCount;
    }

    public void setTaskListCount(int taskListCount) {
        this.taskListCount = taskListCount;
    }

    /**
     * One task row; every text field may be null, and the two ints default to 0.
     */
    public static class TaskListBean extends BaseBean {
        private String informRoom;
        private String orderType;
        private String regionName;
        private String skipModel;
        private String taskDesc;
        /**
         * taskIconStatus and taskType are plain ints, and this class maps them to nothing.
         */
        private int taskIconStatus;
        private int taskType;

        public String getInformRoom() {
            return informRoom;
        }

        public void setInformRoom(String informRoom) {
            this.informRoom = informRoom;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getSkipModel() {
            return skipModel;
        }

        public void setSkipModel(String skipModel) {
            this.skipModel = skipModel;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getTaskIconStatus() {
            return taskIconStatus;
        }

        public void setTaskIconStatus(int taskIconStatus) {
            this.taskIconStatus = taskIconStatus;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }
    }
}
