/*
 * Holds a message, a toast text and one task record, and lets that task record be passed through
 * an Android Parcel. The outer class is a plain holder with no parcel support of its own. Its
 * nested DataBean carries the task's scalar fields and three lists. DataBean implements
 * Parcelable: writeToParcel writes twenty-nine scalar fields, and the Parcel constructor, which
 * CREATOR calls, reads them back in the same order. The lists are never written, so a DataBean
 * rebuilt from a Parcel has all three lists set to null, and the two list element classes have
 * getters and setters only.
 */
package com.calsalia.sc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the data field can cross a Parcel, through DataBean; message and toast stay with this
 * object and are lost if just the DataBean is parceled.
 */
public class TaskDetailBean {

    /**
     * Stored and returned as given; nothing here checks or trims it, so it may be null or empty.
     */
    private String message;
    private String toast;
    /**
     * Null until setData is called, so callers chaining getData().getX() must check for null
     * first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The only declared constructor is the protected Parcel one, so code outside this package and
     * its subclasses gets instances from CREATOR; any field not read there keeps its Java default.
     */
    public static class DataBean implements Parcelable {

        private String createUserId;
        private String regionName;
        private String createUserName;
        private String routeName;
        /**
         * These int fields are kept as raw values with no range check, so any int passes unchanged
         * through writeInt and readInt.
         */
        private int ifSequence;
        private int deleteFlag;
        private int taskType;
        private String routeId;
        private String taskCode;
        private String auxiliaryUserId;
        private String templateTaskId;
        private int id;
        private int taskStatus;
        private String handlerUserName;
        /**
         * The long fields here (finishTime, handleTime, planStartTime, updateTime, createTime,
         * planEndTime) are copied as raw longs; nothing in this class converts units or checks
         * that a start comes before an end.
         */
        private long finishTime;
        private long handleTime;
        private long planStartTime;
        private String assignUserId;
        private String updateUserId;
        private long updateTime;
        private String taskPlanId;
        private int isOverdue;
        private String regionId;
        private long createTime;
        private String organId;
        private String taskName;
        private long planEndTime;
        private String handlerUserId;
        private String taskId;
        /**
         * Not written by writeToParcel and not read by the Parcel constructor, so a parceled copy
         * holds null here even when the source had points.
         */
        private List<TaskPointListBean> taskPointList;
        /**
         * The element type is a wildcard, so callers receive elements as Object and must cast
         * them; this list is not parceled either.
         */
        private List<?> auxiliaryUserList;
        /**
         * Skipped by both the Parcel write and the Parcel read, like the other two lists, so it is
         * null after unparceling.
         */
        private List<TaskReviewListBean> taskReviewList;

        /**
         * Reads must follow the exact order of writeToParcel, because a Parcel stores values
         * without names. If only one side changes, every later read shifts; for example, swapping
         * the routeId and taskCode writes would load the task code into routeId. A null String
         * written by writeString comes back as null, and the list fields are left null.
         */
        protected DataBean(Parcel in) {
            createUserId = in.readString();
            regionName = in.readString();
            createUserName = in.readString();
            routeName = in.readString();
            ifSequence = in.readInt();
            deleteFlag = in.readInt();
            taskType = in.readInt();
            routeId = in.readString();
            taskCode = in.readString();
            auxiliaryUserId = in.readString();
            templateTaskId = in.readString();
            id = in.readInt();
            taskStatus = in.readInt();
            handlerUserName = in.readString();
            finishTime = in.readLong();
            handleTime = in.readLong();
            planStartTime = in.readLong();
            assignUserId = in.readString();
            updateUserId = in.readString();
            updateTime = in.readLong();
            taskPlanId = in.readString();
            isOverdue = in.readInt();
            regionId = in.readString();
            createTime = in.readLong();
            organId = in.readString();
            taskName = in.readString();
            planEndTime = in.readLong();
            handlerUserId = in.readString();
            taskId = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a DataBean, for
         * example from an Intent extra; if it is missing, unparceling fails at run time.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, so the read order is kept in one place
                // only.
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested length filled with nulls; the caller fills the
                // slots.
                return new DataBean[size];
            }
        };

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        /**
         * Returns the raw stored int; no meaning is attached to any value here.
         */
        public int getIfSequence() {
            return ifSequence;
        }

        public void setIfSequence(int ifSequence) {
            this.ifSequence = ifSequence;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getAuxiliaryUserId() {
            return auxiliaryUserId;
        }

        public void setAuxiliaryUserId(String auxiliaryUserId) {
            this.auxiliaryUserId = auxiliaryUserId;
        }

        public String getTemplateTaskId() {
            return templateTaskId;
        }

        public void setTemplateTaskId(String templateTaskId) {
            this.templateTaskId = templateTaskId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The raw status code is passed through as is; this class neither maps nor checks status
         * values.
         */
        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getHandlerUserName() {
            return handlerUserName;
        }

        public void setHandlerUserName(String handlerUserName) {
            this.handlerUserName = handlerUserName;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public long getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(long handleTime) {
            this.handleTime = handleTime;
        }

        public long getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getAssignUserId() {
            return assignUserId;
        }

        public void setAssignUserId(String assignUserId) {
            this.assignUserId = assignUserId;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getTaskPlanId() {
            return taskPlanId;
        }

        public void setTaskPlanId(String taskPlanId) {
            this.taskPlanId = taskPlanId;
        }

        /**
         * Returns an int, not a boolean; which values count as overdue is decided by the caller,
         * because nothing here interprets them.
         */
        public int getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(int isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public long getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(long planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getHandlerUserId() {
            return handlerUserId;
        }

        public void setHandlerUserId(String handlerUserId) {
            this.handlerUserId = handlerUserId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * bean; the result is null if the list was never set or the bean came from a Parcel.
         */
        public List<TaskPointListBean> getTaskPointList() {
            return taskPointList;
        }

        /**
         * Keeps the caller's reference, so later changes to that list are visible through
         * getTaskPointList.
         */
        public void setTaskPointList(List<TaskPointListBean> taskPointList) {
            this.taskPointList = taskPointList;
        }

        public List<?> getAuxiliaryUserList() {
            return auxiliaryUserList;
        }

        /**
         * Accepts a list of any element type; there is no check on what the elements are.
         */
        public void setAuxiliaryUserList(List<?> auxiliaryUserList) {
            this.auxiliaryUserList = auxiliaryUserList;
        }

        public List<TaskReviewListBean> getTaskReviewList() {
            return taskReviewList;
        }

        /**
         * Stores the reference as given; a bean passed through a Parcel loses this list, so set it
         * again on the receiving side if it is needed there.
         */
        public void setTaskReviewList(List<TaskReviewListBean> taskReviewList) {
            this.taskReviewList = taskReviewList;
        }


        /**
         * Element type of taskPointList. It does not implement Parcelable, which matches
         * writeToParcel skipping the list that holds it.
         */
        public static class TaskPointListBean {

            private String qualityFocus;
            private String qualityItemCode;
            private String pointName;
            /**
             * Stored only; nothing in this class sorts taskPointList by this value, so list order
             * is whatever order the list was set in.
             */
            private int sortCode;
            private String taskPointId;
            private int pointId;
            private String signTypeName;
            private String qualityItemId;
            private String pointQrCode;
            private int signType;
            private int pointStatus;
            private String taskId;
            private String qualityItemName;
            /**
             * Wildcard element type, so items come back as Object and need a cast at the call
             * site.
             */
            private List<?> imgList;

            public String getQualityFocus() {
                return qualityFocus;
            }

            public void setQualityFocus(String qualityFocus) {
                this.qualityFocus = qualityFocus;
            }

            public String getQualityItemCode() {
                return qualityItemCode;
            }

            public void setQualityItemCode(String qualityItemCode) {
                this.qualityItemCode = qualityItemCode;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public int getSortCode() {
                return sortCode;
            }

            public void setSortCode(int sortCode) {
                this.sortCode = sortCode;
            }

            public String getTaskPointId() {
                return taskPointId;
            }

            public void setTaskPointId(String taskPointId) {
                this.taskPointId = taskPointId;
            }

            public int getPointId() {
                return pointId;
            }

            public void setPointId(int pointId) {
                this.pointId = pointId;
            }

            public String getSignTypeName() {
                return signTypeName;
            }

            public void setSignTypeName(String signTypeName) {
                this.signTypeName = signTypeName;
            }

            public String getQualityItemId() {
                return qualityItemId;
            }

            public void setQualityItemId(String qualityItemId) {
                this.qualityItemId = qualityItemId;
            }

            public String getPointQrCode() {
                return pointQrCode;
            }

            public void setPointQrCode(String pointQrCode) {
                this.pointQrCode = pointQrCode;
            }

            public int getSignType() {
                return signType;
            }

            public void setSignType(int signType) {
                this.signType = signType;
            }

            public int getPointStatus() {
                return pointStatus;
            }

            public void setPointStatus(int pointStatus) {
                this.pointStatus = pointStatus;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getQualityItemName() {
                return qualityItemName;
            }

            public void setQualityItemName(String qualityItemName) {
                this.qualityItemName = qualityItemName;
            }

            public List<?> getImgList() {
                return imgList;
            }

            public void setImgList(List<?> imgList) {
                this.imgList = imgList;
            }
        }

        /**
         * Element type of taskReviewList, a plain holder with no parcel support. Its getters and
         * setters come in a different order from the field declarations, which has no effect on
         * behavior.
         */
        public static class TaskReviewListBean {

            private String createUserId;
            private String recipientId;
            private String createUserName;
            /**
             * Raw long copied through the setter and getter with no unit conversion.
             */
            private long createTime;
            private String taskId;
            private String createUserQdIm;
            private String taskReviewContent;
            private String createUserPhone;
            private String recipientName;
            private String recipientQdIm;
            private String recipientPhone;


            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getRecipientPhone() {
                return recipientPhone;
            }

            public void setRecipientPhone(String recipientPhone) {
                this.recipientPhone = recipientPhone;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getCreateUserQdIm() {
                return createUserQdIm;
            }

            public void setCreateUserQdIm(String createUserQdIm) {
                this.createUserQdIm = createUserQdIm;
            }

            public String getCreateUserPhone() {
                return createUserPhone;
            }

            public void setCreateUserPhone(String createUserPhone) {
                this.createUserPhone = createUserPhone;
            }

            public String getTaskReviewContent() {
                return taskReviewContent;
            }

            public void setTaskReviewContent(String taskReviewContent) {
                this.taskReviewContent = taskReviewContent;
            }

            public String getRecipientId() {
                return recipientId;
            }

            public void setRecipientId(String recipientId) {
                this.recipientId = recipientId;
            }

            public String getRecipientName() {
                return recipientName;
            }

            public void setRecipientName(String recipientName) {
                this.recipientName = recipientName;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getRecipientQdIm() {
                return recipientQdIm;
            }

            public void setRecipientQdIm(String recipientQdIm) {
                this.recipientQdIm = recipientQdIm;
            }

        }


        /**
         * Returns 0 because none of the values written below is a file descriptor; the Parcelable
         * contract uses this bit mask only to flag such content.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first value written must be the first value read in DataBean(Parcel);
            // createUserId fills that slot on both sides.
            dest.writeString(createUserId);
            dest.writeString(regionName);
            dest.writeString(createUserName);
            dest.writeString(routeName);
            dest.writeInt(ifSequence);
            dest.writeInt(deleteFlag);
            dest.writeInt(taskType);
            dest.writeString(routeId);
            dest.writeString(taskCode);
            dest.writeString(auxiliaryUserId);
            dest.writeString(templateTaskId);
            dest.writeInt(id);
            dest.writeInt(taskStatus);
            dest.writeString(handlerUserName);
            // Here the order switches from ints to longs. Writing a long where the reader expects
            // an int, or the reverse, misreads this value and every value after it.
            dest.writeLong(finishTime);
            dest.writeLong(handleTime);
            dest.writeLong(planStartTime);
            dest.writeString(assignUserId);
            dest.writeString(updateUserId);
            dest.writeLong(updateTime);
            dest.writeString(taskPlanId);
            dest.writeInt(isOverdue);
            dest.writeString(regionId);
            dest.writeLong(createTime);
            dest.writeString(organId);
            dest.writeString(taskName);
            dest.writeLong(planEndTime);
            dest.writeString(handlerUserId);
            // This is the last write, and taskId is also the last read. No list data follows it,
            // so the Parcel ends here for this object.
            dest.writeString(taskId);
        }
    }
}
