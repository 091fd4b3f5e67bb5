/*
 * Records one point visit for offline submission: task and point ids, a sign type, remote and
 * locally saved photo lists, arrival and finish times, the updating user, a remark and helper user
 * ids. It follows the base class's Parcel pattern but writes only its own ten fields, so after a
 * parcel round trip the inherited task code and description are left at their defaults. Reads in
 * the Parcel constructor must follow writeToParcel's order.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class PointRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String taskId;
    private int signType;

    private List<String> imgList; //照片列表
    private List<AccessBean> mLocImgList; //本地保存的照片列表
    /**
     * This field, not the base class's private one of the same name, backs the overridden
     * accessors below and is the one that gets parcelled.
     */
    private String taskPointId;
    private long arrivalTime;//	到场时间
    private String updateUserId; //当前用户ID
    private String description; //位置备注
    private long finishTime;//	巡场完毕时间
    private List<String> auxiliaryUserList;//协办人ID列表

    public PointRequestBean() {
    }


    /**
     * There is no super(in) call, so the base fields stay at their defaults. Each read mirrors
     * writeToParcel, so the int signType is read right after the taskId string.
     */
    protected PointRequestBean(Parcel in) {
        taskId = in.readString();
        signType = in.readInt();
        // createStringArrayList returns null when a null list was written, so imgList and
        // auxiliaryUserList can come back null rather than empty.
        imgList = in.createStringArrayList();
        // Needs AccessBean's CREATOR to rebuild each element that writeTypedList wrote.
        mLocImgList = in.createTypedArrayList(AccessBean.CREATOR);
        taskPointId = in.readString();
        arrivalTime = in.readLong();
        updateUserId = in.readString();
        description = in.readString();
        finishTime = in.readLong();
        auxiliaryUserList = in.createStringArrayList();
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
        dest.writeString(taskId);
        dest.writeInt(signType);
        dest.writeStringList(imgList);
        dest.writeTypedList(mLocImgList);
        dest.writeString(taskPointId);
        dest.writeLong(arrivalTime);
        dest.writeString(updateUserId);
        dest.writeString(description);
        dest.writeLong(finishTime);
        dest.writeStringList(auxiliaryUserList);
    }

    public static final Parcelable.Creator<PointRequestBean> CREATOR = new Parcelable.Creator<PointRequestBean>() {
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
