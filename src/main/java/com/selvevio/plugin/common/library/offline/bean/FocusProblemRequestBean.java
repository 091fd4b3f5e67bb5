/*
 * Carries one focus-problem record for offline requests and moves it across an Android Parcel.
 * Setters fill the fields, writeToParcel flattens them after the base class's own data, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which must read the same
 * values in the same order. Two beans of this type count as equal when their focusFinishTime
 * values match.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FocusProblemRequestBean extends BaseOfflineRequestBean implements Parcelable {
    //公共数据
    private String organId;
    private String regionId;

    //批量数据
    private String id;
    private double deductionScore;
    private int status;
    /**
     * Attachments may be null. A null list survives a Parcel round trip as null, because
     * writeTypedList and createTypedArrayList encode it as an absent list.
     */
    private ArrayList<AttachBean> attachDtos;
    /**
     * This is the only field that equals compares, so two beans with the same value here are equal
     * even if every other field differs.
     */
    private long focusFinishTime;
    private String memo;
    private String problemLabelId;
    private String location;
    private String exeUserId;
    private String exeUserName;
    private String buildingId;
    private String roomId;

    //质检
    private String qualityItemId;


    public FocusProblemRequestBean(){
        super();
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(ArrayList<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public long getFocusFinishTime() {
        return focusFinishTime;
    }

    public void setFocusFinishTime(long focusFinishTime) {
        this.focusFinishTime = focusFinishTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data goes first, and the Parcel constructor reads it first through super(in),
        // so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.organId);
        // The write order is not the field declaration order: qualityItemId is written second and
        // regionId after memo. The Parcel constructor mirrors this exact order, so any field added
        // or moved must change both methods the same way, or every later value is read into the
        // wrong field.
        dest.writeString(this.qualityItemId);
        dest.writeString(this.id);
        dest.writeDouble(this.deductionScore);
        dest.writeInt(this.status);
        dest.writeTypedList(this.attachDtos);
        dest.writeLong(this.focusFinishTime);
        dest.writeString(this.memo);
        dest.writeString(this.regionId);
        dest.writeString(this.problemLabelId);
        dest.writeString(this.location);
        dest.writeString(this.exeUserId);
        dest.writeString(this.exeUserName);
        dest.writeString(this.buildingId);
        dest.writeString(this.roomId);
    }

    /**
     * Values are read by position in the order writeToParcel wrote them; for example, reading
     * regionId before memo would swap those two strings without any error.
     */
    protected FocusProblemRequestBean(Parcel in) {
        super(in);
        this.organId = in.readString();
        this.qualityItemId = in.readString();
        this.id = in.readString();
        this.deductionScore = in.readDouble();
        this.status = in.readInt();
        this.attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
        this.focusFinishTime = in.readLong();
        this.memo = in.readString();
        this.regionId = in.readString();
        this.problemLabelId = in.readString();
        this.location = in.readString();
        this.exeUserId = in.readString();
        this.exeUserName = in.readString();
        this.buildingId = in.readString();
        this.roomId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<FocusProblemRequestBean> CREATOR = new Creator<FocusProblemRequestBean>() {
        @Override
        public FocusProblemRequestBean createFromParcel(Parcel source) {
            return new FocusProblemRequestBean(source);
        }

        @Override
        public FocusProblemRequestBean[] newArray(int size) {
            return new FocusProblemRequestBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // With focusFinishTime 1000 on both beans the result is true; 1000 against 1001 gives
        // false. An argument of another type, or null, goes to the superclass equals.
        if(obj instanceof FocusProblemRequestBean){
            FocusProblemRequestBean item = (FocusProblemRequestBean) obj;
            return this.focusFinishTime == item.getFocusFinishTime();
        }
        return super.equals(obj);
    }
}
