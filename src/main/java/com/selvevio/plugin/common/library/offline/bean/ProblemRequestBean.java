/*
 * Carries one problem report for offline requests and passes it through an Android Parcel. The
 * report covers task, inspection and point ids, problem type, description, position, handling
 * method, assignee, region, labels, attachments, scan flag, location time, building and room.
 * writeToParcel appends the 22 fields after the base class's data, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Two beans of this type are equal
 * when their locationTime values match.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProblemRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String organId;             // 组织ID
    private String taskName;            // 任务名称
    private String taskId;              // 任务ID
    private String taskItemId;          // 任务项ID
    private String qualityItemId;       // 质检项ID或问题点ID
    private String taskInspectionId;    // 任务巡检Id
    private String taskPointId;         // 任务巡点Id

    private String problemTypeId;       // 问题类型ID
    private String memo;                // 描述
    private String positionDesc;        // 定位点位置

    /**
     * Stored as text, so the handling codes travel as strings such as "1" rather than as numbers.
     */
    private String treatType;           // 任务处理方式   1、 自己处理   2、 让别人处理   3、 联系客户
    private String planEndTime;         // 计划完成时间 treatType=2 必填
    private String exeUserId;           // 任务负责人 treatType=2 必填
    private String exeUserName;           //任务处理负责人名字
    private String regionId;            // 问题区域ID treatType=2 必填
    /**
     * A null list is written as absent and read back as null; an empty list is read back empty.
     */
    private List<String> problemLabelIds; // 问题标签ID treatType=2 必填

    private List<AttachBean> attachDtos; // 附件
    private String recordId;          // 新建问题ID    选填  如果是编辑，则需要此问题id
    private int scanCode;               // 是否有二维码扫描任务
    /**
     * This is the only field equals looks at, so two reports with the same location time compare
     * equal whatever their other fields hold.
     */
    private long locationTime;           // 定位时间

    private String buildingId; //楼栋id
    private String roomId; //房间id

    /**
     * Every field keeps its default: strings and lists are null, and scanCode and locationTime are
     * 0.
     */
    public ProblemRequestBean() {
        super();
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

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getTreatType() {
        return treatType;
    }

    public void setTreatType(String treatType) {
        this.treatType = treatType;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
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

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public List<String> getProblemLabelIds() {
        return problemLabelIds;
    }

    public void setProblemLabelIds(List<String> problemLabelIds) {
        this.problemLabelIds = problemLabelIds;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getScanCode() {
        return scanCode;
    }

    public void setScanCode(int scanCode) {
        this.scanCode = scanCode;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTaskInspectionId() {
        return taskInspectionId;
    }

    public void setTaskInspectionId(String taskInspectionId) {
        this.taskInspectionId = taskInspectionId;
    }

    @Override
    public boolean equals(Object obj) {
        // With locationTime 500 on both sides the result is true even if memo differs; 500 against
        // 501 gives false. Any other type, or null, is passed to the superclass equals.
        if (obj instanceof ProblemRequestBean) {
            ProblemRequestBean item = (ProblemRequestBean) obj;
            return this.locationTime == item.getLocationTime();
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data is written first and read first by super(in). The two must stay paired,
        // or every following field shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.organId);
        dest.writeString(this.taskName);
        dest.writeString(this.taskId);
        dest.writeString(this.taskItemId);
        dest.writeString(this.qualityItemId);
        dest.writeString(this.taskInspectionId);
        // taskPointId is written between taskInspectionId and problemTypeId, matching its
        // declaration, and is read at the same position.
        dest.writeString(this.taskPointId);
        dest.writeString(this.problemTypeId);
        dest.writeString(this.memo);
        dest.writeString(this.positionDesc);
        dest.writeString(this.treatType);
        dest.writeString(this.planEndTime);
        dest.writeString(this.exeUserId);
        dest.writeString(this.exeUserName);
        dest.writeString(this.regionId);
        // Lists use length-prefixed writes: problemLabelIds as strings, and attachDtos through
        // AttachBean's Parcelable form.
        dest.writeStringList(this.problemLabelIds);
        dest.writeTypedList(this.attachDtos);
        dest.writeString(this.recordId);
        dest.writeInt(this.scanCode);
        // locationTime is written as a primitive long, so an unset value round-trips as 0.
        dest.writeLong(this.locationTime);
        dest.writeString(this.buildingId);
        dest.writeString(this.roomId);
    }

    /**
     * Reading is positional with no field tags, so the order must match writeToParcel exactly. For
     * example, if exeUserName were read before exeUserId, the assignee's id and name would swap
     * without any error.
     */
    protected ProblemRequestBean(Parcel in) {
        super(in);
        this.organId = in.readString();
        this.taskName = in.readString();
        this.taskId = in.readString();
        this.taskItemId = in.readString();
        this.qualityItemId = in.readString();
        this.taskInspectionId = in.readString();
        this.taskPointId = in.readString();
        this.problemTypeId = in.readString();
        this.memo = in.readString();
        this.positionDesc = in.readString();
        this.treatType = in.readString();
        this.planEndTime = in.readString();
        this.exeUserId = in.readString();
        this.exeUserName = in.readString();
        this.regionId = in.readString();
        this.problemLabelIds = in.createStringArrayList();
        // createTypedArrayList uses AttachBean.CREATOR to rebuild each attachment and returns null
        // for a list written as null.
        this.attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
        this.recordId = in.readString();
        this.scanCode = in.readInt();
        this.locationTime = in.readLong();
        this.buildingId = in.readString();
        this.roomId = in.readString();
    }

    /**
     * Android uses this to rebuild a ProblemRequestBean from a Parcel and to allocate arrays of
     * them.
     */
    public static final Creator<ProblemRequestBean> CREATOR = new Creator<ProblemRequestBean>() {
        @Override
        public ProblemRequestBean createFromParcel(Parcel source) {
            return new ProblemRequestBean(source);
        }

        @Override
        public ProblemRequestBean[] newArray(int size) {
            return new ProblemRequestBean[size];
        }
    };
}
