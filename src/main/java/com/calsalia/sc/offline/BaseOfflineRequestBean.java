/*
 * Holds three task strings (task code, entry remark and point id) and moves them through an
 * Android Parcel. writeToParcel writes them in the order code, remark, point id. The Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor to rebuild an
 * instance.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOfflineRequestBean implements Parcelable {
    private String taskCode;// 任务ID
    private String taskDesc;// 进场备注
    private String taskPointId;


    public BaseOfflineRequestBean() {

    }



    /**
     * Reads must mirror writeToParcel's order exactly, because swapping two reads would silently
     * put one string into the other's field.
     */
    protected BaseOfflineRequestBean(Parcel in) {
        taskCode = in.readString();
        taskDesc = in.readString();
        taskPointId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(taskDesc);
        dest.writeString(taskPointId);
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Parcelable.Creator<BaseOfflineRequestBean> getCREATOR() {
        return CREATOR;
    }

    public static final Parcelable.Creator<BaseOfflineRequestBean> CREATOR = new Parcelable.Creator<BaseOfflineRequestBean>() {
        @Override
        public BaseOfflineRequestBean createFromParcel(Parcel source) {
            return new BaseOfflineRequestBean(source);
        }

        @Override
        public BaseOfflineRequestBean[] newArray(int size) {
            return new BaseOfflineRequestBean[size];
        }
    };
}
