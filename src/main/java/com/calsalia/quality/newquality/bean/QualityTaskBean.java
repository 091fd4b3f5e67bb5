/*
 * Holds one quality task as plain fields: identity and text, plan times, scores, counts of
 * standards and rooms, photo flags, and nested lists of attachments, buildings, standards,
 * vacant-room inspection data and review scores. Apart from getters and setters, only
 * canNotShowCacheTag and getTaskStatusName compute anything, and both read taskStatus alone. The
 * same class is the data of QualityTaskDetailBean and the element type of several lists in
 * QualityTaskListBean, so renaming or retyping a field here changes each of those shapes. Because
 * it is Serializable, Java serialization also writes the nested lists, and their element types
 * must be serializable for that to succeed.
 */
package com.calsalia.quality.newquality.bean;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.io.Serializable;
import java.util.List;

public class QualityTaskBean implements Serializable {

    private String taskId;
    private String taskMemo;
    /**
     * Status code read by getTaskStatusName and canNotShowCacheTag. Values 1 to 5 have labels; the
     * default 0 or any other value gets none.
     */
    private int taskStatus;
    private String taskTitle;
    private String rouTemplateId;
    private String taskTypeCode;
    /**
     * Urgency is kept as an int rather than a boolean, and this class gives its values no meaning.
     */
    private int isUrgent;
    private String organId;
    private String regionId;
    /**
     * The plan start and end times, like currentTime and leadTime, are kept as strings and never
     * parsed here. The group type in QualityTaskListBean holds its plan times as long values
     * instead, so moving a time between the two needs a conversion.
     */
    private String planStartTime;
    private String planEndTime;
    private String leadTime;
    /**
     * score and actualScore are separate values; nothing in this class computes one from the other
     * or from the standards.
     */
    private double score;
    private double actualScore;
    private String exeUserId;
    private String createUserId;
    private String regionName;
    private String position;
    private String resultMemo;
    /**
     * toast and message are stored as received, and no method here shows or checks them.
     */
    private String toast;
    private String message;
    /**
     * Each standard count below is set on its own and no method keeps them in step, so finished
     * plus unfinished is not forced to equal standardNumber.
     */
    private int standardNumber;
    private int unFinishedStandardNumber;
    private int finishedStandardNumber;
    private int closedStanderNumber;
    private int notUsedStandardNumber;
    private String taskCode;
    /**
     * photograph, problemPhotograph and pointPhotograph are three independent flags; setting one
     * leaves the others unchanged.
     */
    private boolean photograph;
    private int problemNum;
    private int configFlag;
    /**
     * Written by both setHasCache and setCached, and read through isHasCache.
     */
    private boolean hasCache;
    private String currentTime;
    /**
     * Like the standard counts, the room counts are stored as given, with no check that they add
     * up to roomCount.
     */
    private int unFinishedRoomCount;
    private int finishedRoomCount;
    private int roomCount;
    private int notEmptyRoomCount;
    private String createUserName;
    private String exeUserName;//执行人姓名
    private boolean problemPhotograph;//问题照片
    private boolean pointPhotograph;//检查要点照片
    /**
     * The list fields stay null until set. Their getters hand back the stored list itself, so a
     * caller who edits a returned list edits this bean.
     */
    private List<AttachBean> attachDtos;
    private List<BuildListEntity> buildings;
    /**
     * Raw int with no mapping in this class; the group type in QualityTaskListBean carries its own
     * taskModel.
     */
    private int taskModel;
    private List<QualityStandardBean> qualityRespDtoList;
    /**
     * 空户检查数据
     */
    private List<TaskVacantInspectionBean> taskInspectionData;
    /**
     * 评分列表(评审专用)
     */
    private List<TaskReviewDto> reviewDtoList;

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getFinishedRoomCount() {
        return finishedRoomCount;
    }

    public void setFinishedRoomCount(int finishedRoomCount) {
        this.finishedRoomCount = finishedRoomCount;
    }

    public int getUnFinishedRoomCount() {
        return unFinishedRoomCount;
    }

    public void setUnFinishedRoomCount(int unFinishedRoomCount) {
        this.unFinishedRoomCount = unFinishedRoomCount;
    }

    public int getNotEmptyRoomCount() {
        return notEmptyRoomCount;
    }

    public void setNotEmptyRoomCount(int notEmptyRoomCount) {
        this.notEmptyRoomCount = notEmptyRoomCount;
    }

    /**
     * Has the same effect as setCached, since both assign hasCache, so either can be called.
     */
    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public int getStandardNumber() {
        return standardNumber;
    }

    public void setStandardNumber(int standardNumber) {
        this.standardNumber = standardNumber;
    }

    public int getUnFinishedStandardNumber() {
        return unFinishedStandardNumber;
    }

    public void setUnFinishedStandardNumber(int unFinishedStandardNumber) {
        this.unFinishedStandardNumber = unFinishedStandardNumber;
    }

    public int getFinishedStandardNumber() {
        return finishedStandardNumber;
    }

    public void setFinishedStandardNumber(int finishedStandardNumber) {
        this.finishedStandardNumber = finishedStandardNumber;
    }

    public int getNotUsedStandardNumber() {
        return notUsedStandardNumber;
    }

    public void setNotUsedStandardNumber(int notUsedStandardNumber) {
        this.notUsedStandardNumber = notUsedStandardNumber;
    }

    public int getClosedStanderNumber() {
        return closedStanderNumber;
    }

    public void setClosedStanderNumber(int closedStanderNumber) {
        this.closedStanderNumber = closedStanderNumber;
    }

    /**
     * Second setter for hasCache, identical to setHasCache. A change to how hasCache is stored
     * must be made in both.
     */
    public void setCached(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public boolean isPhotograph() {
        return photograph;
    }

    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getRouTemplateId() {
        return rouTemplateId;
    }

    public void setRouTemplateId(String rouTemplateId) {
        this.rouTemplateId = rouTemplateId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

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

    /**
     * Returns true only for statuses 3, 4 and 5, which getTaskStatusName labels overdue, completed
     * and closed. For example, status 2 (started) gives false, and an unset status of 0 also gives
     * false.
     */
    public boolean canNotShowCacheTag() {

        return taskStatus == 3 || taskStatus == 4 || taskStatus == 5;
    }

    /**
     * Maps taskStatus to its Chinese label with a switch: 1 not started, 2 started, 3 overdue, 4
     * completed, 5 closed. For example, taskStatus 4 returns 已完成.
     */
    public String getTaskStatusName() {

        // Starts empty so that a status outside 1 to 5, such as the default 0, returns an empty
        // string rather than null.
        String taskStatusName = "";
        switch (taskStatus) {
            case 1:
                taskStatusName = "未开始";
                break;
            case 2:
                taskStatusName = "已开始";
                break;
            case 3:
                taskStatusName = "已逾期";
                break;
            case 4:
                taskStatusName = "已完成";
                break;
            case 5:
                taskStatusName = "已关闭";
                break;
        }
        return taskStatusName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public List<QualityStandardBean> getQualityRespDtoList() {
        return qualityRespDtoList;
    }

    public void setQualityRespDtoList(List<QualityStandardBean> qualityRespDtoList) {
        this.qualityRespDtoList = qualityRespDtoList;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    public List<BuildListEntity> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<BuildListEntity> buildings) {
        this.buildings = buildings;
    }

    public boolean isProblemPhotograph() {
        return problemPhotograph;
    }

    public void setProblemPhotograph(boolean problemPhotograph) {
        this.problemPhotograph = problemPhotograph;
    }

    public boolean isPointPhotograph() {
        return pointPhotograph;
    }

    public void setPointPhotograph(boolean pointPhotograph) {
        this.pointPhotograph = pointPhotograph;
    }

    public List<TaskVacantInspectionBean> getTaskInspectionData() {
        return taskInspectionData;
    }

    public void setTaskInspectionData(List<TaskVacantInspectionBean> taskInspectionData) {
        this.taskInspectionData = taskInspectionData;
    }

    public int getTaskModel() {
        return taskModel;
    }

    public void setTaskModel(int taskModel) {
        this.taskModel = taskModel;
    }

    public List<TaskReviewDto> getReviewDtoList() {
        return reviewDtoList;
    }

    public void setReviewDtoList(List<TaskReviewDto> reviewDtoList) {
        this.reviewDtoList = reviewDtoList;
    }
}
