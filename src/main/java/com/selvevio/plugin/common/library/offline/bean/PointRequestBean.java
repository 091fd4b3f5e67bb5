/*
 * Holds a task-point sign record for offline requests and passes it through an Android Parcel:
 * task and point ids, sign type, image and location lists, arrival and finish times, updater,
 * description and helper user ids. Unlike the other beans in this package, writeToParcel here does
 * not call the base class's writeToParcel, and the Parcel constructor does not call super(in).
 * Only these ten fields are flattened and restored, and the two methods agree on that. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class PointRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String taskId;//任务ID
    private int signType;     //签到类型：1-签到，2-签退
    private List<String> imgList; //附件
    /**
     * This is a typed list of AccessBean, parcelled through AccessBean.CREATOR; a null list is
     * restored as null.
     */
    private List<AccessBean> mLocImgList;  //地址列表
    private String taskPointId;
    private long arrivalTime; //到达时间  type=1 时 有效
    private String updateUserId;//更新用户ID
    private String description;//任务描述
    private long finishTime;    //完成时间  type=2 时 有效
    private List<String> auxiliaryUserList;//协助任务人id列表

    public PointRequestBean() {
        super();
    }

    /**
     * The base class's no-argument constructor runs implicitly, so no base-class data is read.
     * Values are read in the same order writeToParcel writes them: taskId, signType, imgList,
     * mLocImgList, taskPointId, arrivalTime, updateUserId, description, finishTime,
     * auxiliaryUserList.
     */
    protected PointRequestBean(Parcel in) {
        this.taskId = in.readString();
        this.signType = in.readInt();
        this.imgList = in.createStringArrayList();
        this.mLocImgList = in.createTypedArrayList(AccessBean.CREATOR);
        this.taskPointId = in.readString();
        this.arrivalTime = in.readLong();
        this.updateUserId = in.readString();
        this.description = in.readString();
        this.finishTime = in.readLong();
        this.auxiliaryUserList = in.createStringArrayList();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<AccessBean> getmLocImgList() {
        return mLocImgList;
    }

    public void setmLocImgList(List<AccessBean> mLocImgList) {
        this.mLocImgList = mLocImgList;
    }

    /**
     * Overrides the base class accessor and keeps the value in this class's own taskPointId field,
     * which is the one parcelled here.
     */
    @Override
    public String getTaskPointId() {
        return taskPointId;
    }

    @Override
    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public List<String> getAuxiliaryUserList() {
        return auxiliaryUserList;
    }

    public void setAuxiliaryUserList(List<String> auxiliaryUserList) {
        this.auxiliaryUserList = auxiliaryUserList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing starts directly with taskId, with no base-class data before it, matching the
        // Parcel constructor.
        dest.writeString(this.taskId);
        dest.writeInt(this.signType);
        // String lists are written with a length prefix, so a null imgList or auxiliaryUserList
        // comes back as null and an empty one comes back empty.
        dest.writeStringList(this.imgList);
        dest.writeTypedList(this.mLocImgList);
        dest.writeString(this.taskPointId);
        dest.writeLong(this.arrivalTime);
        dest.writeString(this.updateUserId);
        dest.writeString(this.description);
        dest.writeLong(this.finishTime);
        dest.writeStringList(this.auxiliaryUserList);
    }

    public static final Creator<PointRequestBean> CREATOR = new Creator<PointRequestBean>() {
        @Override
        public PointRequestBean createFromParcel(Parcel source) {
            return new PointRequestBean(source);
        }

        @Override
        public PointRequestBean[] newArray(int size) {
            return new PointRequestBean[size];
        }
    };
}
