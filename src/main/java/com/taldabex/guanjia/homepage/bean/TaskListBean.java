/*
 * Holds one page of task results: the page number, the task items and a count of new tasks. Each
 * ItemsBean carries a task's times, room, region, description, image, skip model and int codes for
 * status, type and isCuiBan. Every value is a plain field behind a getter and setter, with no
 * checks or conversions.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class TaskListBean extends BaseBean {
    /**
     * currentPage is an int, so a page number missing from the data reads as 0.
     */
    private int currentPage;
    /**
     * Null until set; an empty page and an absent list are different states, and callers have to
     * handle them separately.
     */
    private List<ItemsBean> items;
    /**
     * newTaskInfoCount is stored as given; nothing here ties it to the size of items.
     */
    private int newTaskInfoCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getNewTaskInfoCount() {
        return newTaskInfoCount;
    }

    public void setNewTaskInfoCount(int newTaskInfoCount) {
        this.newTaskInfoCount = newTaskInfoCount;
    }

    public static class ItemsBean extends BaseBean {
        /**
         * The four time values are longs kept exactly as received. This class applies no unit or
         * time zone to them, and any that were never set read as 0.
         */
        private long currentTime;
        private long endTime;
        private String informRoom;
        /**
         * isCuiBan is an int, not a boolean, so every value received is kept, not only 0 and 1.
         */
        private int isCuiBan;
        /**
         * orderType and orderTypeDetail are free strings and stay null when absent.
         */
        private String orderType;
        private String orderTypeDetail;
        private long planEndTime;
        private long planStartTime;
        private String regionName;
        /**
         * skipModel is an opaque string; nothing here parses it.
         */
        private String skipModel;
        private String taskDesc;
        private String taskImage;
        /**
         * taskStatus and taskType are int codes with 0 as the unset value; this class does not
         * define what their values mean.
         */
        private int taskStatus;
        private int taskType;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getInformRoom() {
            return informRoom;
        }

        public void setInformRoom(String informRoom) {
            this.informRoom = informRoom;
        }

        public int getIsCuiBan() {
            return isCuiBan;
        }

        public void setIsCuiBan(int isCuiBan) {
            this.isCuiBan = isCuiBan;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderTypeDetail() {
            return orderTypeDetail;
        }

        public void setOrderTypeDetail(String orderTypeDetail) {
            this.orderTypeDetail = orderTypeDetail;
        }

        public long getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(long planEndTime) {
            this.planEndTime = planEndTime;
        }

        public long getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
            this.planStartTime = planStartTime;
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

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }
    }
}
