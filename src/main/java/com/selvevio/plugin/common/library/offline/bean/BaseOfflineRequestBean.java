/*
 * Carries the task code, description and task point id for an offline request, and writes these
 * three strings to a Parcel.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOfflineRequestBean implements Parcelable{
    private String taskCode;
    private String taskDesc;
    private String taskPointId;

    public BaseOfflineRequestBean(){}

    /**
     * Reads the three strings in the order writeToParcel writes them. The class declares no
     * CREATOR of its own, so rebuilding one from a Parcel goes through this protected constructor
     * from a subclass or the package.
     */
    protected BaseOfflineRequestBean(Parcel in) {
        taskCode = in.readString();
        taskDesc = in.readString();
        taskPointId  = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(taskDesc);
        dest.writeString(taskPointId);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
