/*
 * Carries one quality task's details (times, task and point ids, region, responsible person,
 * standard and qualification state, build list and room data) between Android components as a
 * Parcelable. Callers fill an instance through the no-argument constructor and the setters.
 * writeToParcel flattens all 25 fields into a Parcel, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads the same values back in the same order. The two
 * sequences form one positional format and must always be changed together.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntentDetailBean implements Parcelable {

    private String currentTime;
    private String planEndTime;
    private String taskName;
    private String exeUserId;
    private String rouTemplateId;
    private String taskTypeCode;
    private String taskPointId;
    private String taskPointName;
    private String regionId;
    private String taskResponsiblePerson;
    /**
     * Kept as a boolean and parcelled as one byte, 1 for true and 0 for false. Its accessors are
     * isStandard and setStandard rather than get/set forms.
     */
    private boolean isStandard;
    /**
     * Any int value passes through the Parcel unchanged via writeInt and readInt; nothing here
     * limits its range.
     */
    private int isQualified;
    /**
     * Parcelled with writeParcelable, so it may be null. QualityStandardBean must itself implement
     * Parcelable for that call to compile.
     */
    private QualityStandardBean standardBean;
    private int scanCode;
    private String taskCode;
    private String taskId;
    private String taskMemo;
    private int configFlag;
    /**
     * May be null or a list. writeTypedList records a null list as length -1 and
     * createTypedArrayList turns that back into null, so null survives a round trip instead of
     * becoming an empty list.
     */
    private List<BuildListEntity> mBuildListEntity;
    /**
     * Starts true for instances made with the no-argument constructor. The Parcel constructor
     * replaces it with the byte that was written, so a false value survives parcelling.
     */
    private boolean canChangePoint = true;
    private int roomStatus;
    private String roomSign;
    private String inspectionId;
    private int standardStates;
    private String planStartTime;


    /**
     * Leaves every field at its Java default except canChangePoint, which its initializer sets to
     * true.
     */
    public IntentDetailBean(){

    }

    public int getStandardStates() {
        return standardStates;
    }

    public void setStandardStates(int standardStates) {
        this.standardStates = standardStates;
    }

    public boolean isCanChangePoint() {
        return canChangePoint;
    }

    public void setCanChangePoint(boolean canChangePoint) {
        this.canChangePoint = canChangePoint;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getRouTemplateId() {
        return rouTemplateId;
    }

    public void setRouTemplateId(String rouTemplateId) {
        this.rouTemplateId = rouTemplateId;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    public String getTaskPointName() {
        return taskPointName;
    }

    public void setTaskPointName(String taskPointName) {
        this.taskPointName = taskPointName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTaskResponsiblePerson() {
        return taskResponsiblePerson;
    }

    public void setTaskResponsiblePerson(String taskResponsiblePerson) {
        this.taskResponsiblePerson = taskResponsiblePerson;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setStandard(boolean standard) {
        isStandard = standard;
    }

    public int getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(int isQualified) {
        this.isQualified = isQualified;
    }

    public QualityStandardBean getStandardBean() {
        return standardBean;
    }

    public void setStandardBean(QualityStandardBean standardBean) {
        this.standardBean = standardBean;
    }

    public int getScanCode() {
        return scanCode;
    }

    public void setScanCode(int scanCode) {
        this.scanCode = scanCode;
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

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this bean and in anything parcelled from it later.
     */
    public List<BuildListEntity> getmBuildListEntity() {
        return mBuildListEntity;
    }

    public void setmBuildListEntity(List<BuildListEntity> mBuildListEntity) {
        this.mBuildListEntity = mBuildListEntity;
    }

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from declaration order (planStartTime goes second, roomStatus and
        // standardStates go last), and the Parcel constructor reads against this exact order.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value onto the wrong field.
        dest.writeString(this.currentTime);
        dest.writeString(this.planStartTime);
        dest.writeString(this.planEndTime);
        dest.writeString(this.taskName);
        dest.writeString(this.exeUserId);
        dest.writeString(this.rouTemplateId);
        dest.writeString(this.taskTypeCode);
        dest.writeString(this.taskPointId);
        dest.writeString(this.taskPointName);
        dest.writeString(this.regionId);
        dest.writeString(this.taskResponsiblePerson);
        // Each boolean goes out as one byte, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isStandard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canChangePoint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isQualified);
        dest.writeInt(this.scanCode);
        dest.writeString(this.taskCode);
        dest.writeString(this.taskId);
        dest.writeString(this.taskMemo);
        dest.writeString(this.roomSign);
        dest.writeString(this.inspectionId);
        dest.writeInt(this.configFlag);
        // Writes the bean's class name along with its contents so the reader can find its CREATOR;
        // a null standardBean is recorded as null.
        dest.writeParcelable(this.standardBean, flags);
        dest.writeTypedList(this.mBuildListEntity);
        // These int fields follow the typed list. A new field must be added at the same position
        // here and in the constructor.
        dest.writeInt(this.roomStatus);
        dest.writeInt(this.standardStates);
    }

    /**
     * Called from CREATOR; reads values in exactly the order writeToParcel wrote them. For
     * example, the second readString lands in planStartTime because planStartTime was the second
     * writeString.
     */
    protected IntentDetailBean(Parcel in) {
        this.currentTime = in.readString();
        this.planStartTime = in.readString();
        this.planEndTime = in.readString();
        this.taskName = in.readString();
        this.exeUserId = in.readString();
        this.rouTemplateId = in.readString();
        this.taskTypeCode = in.readString();
        this.taskPointId = in.readString();
        this.taskPointName = in.readString();
        this.regionId = in.readString();
        this.taskResponsiblePerson = in.readString();
        this.isStandard = in.readByte() != 0;
        this.canChangePoint = in.readByte() != 0;
        this.isQualified = in.readInt();
        this.scanCode = in.readInt();
        this.taskCode = in.readString();
        this.taskId = in.readString();
        this.taskMemo = in.readString();
        this.roomSign = in.readString();
        this.inspectionId = in.readString();
        this.configFlag = in.readInt();
        // The class loader of QualityStandardBean is passed so the nested bean class named in the
        // Parcel can be resolved.
        this.standardBean = in.readParcelable(QualityStandardBean.class.getClassLoader());
        // Each element is rebuilt through BuildListEntity.CREATOR, so that class must expose a
        // static Creator.
        this.mBuildListEntity = in.createTypedArrayList(BuildListEntity.CREATOR);
        this.roomStatus = in.readInt();
        this.standardStates = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, for
     * example when the bean travels in an Intent extra or inside a typed list.
     */
    public static final Creator<IntentDetailBean> CREATOR = new Creator<IntentDetailBean>() {
        @Override
        public IntentDetailBean createFromParcel(Parcel source) {
            return new IntentDetailBean(source);
        }

        @Override
        public IntentDetailBean[] newArray(int size) {
            // Allocates an empty array of the requested size for Android to fill when unparcelling
            // arrays of this type.
            return new IntentDetailBean[size];
        }
    };
}
