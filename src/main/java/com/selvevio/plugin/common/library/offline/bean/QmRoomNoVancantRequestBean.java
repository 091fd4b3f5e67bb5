/*
 * Holds one offline request's data (organization, task, inspection sheet id, description, finish
 * time and attachments) and carries it through an Android Parcel. The base class writes its state
 * first and reads it first, then the six fields declared here follow in a fixed order. For that
 * reason writeToParcel and the Parcel constructor must list those fields identically. Android
 * calls CREATOR to rebuild instances from a parcel.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QmRoomNoVancantRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String organId;
    private String taskId;
    private String taskInspectionId;//评分表编码
    private String describe;
    private Long finishDate;  //完成时间
    private List<AttachBean> attachDtos;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskInspectionId() {
        return taskInspectionId;
    }

    public void setTaskInspectionId(String taskInspectionId) {
        this.taskInspectionId = taskInspectionId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    /**
     * No-argument constructor for building the bean in code; every field starts null until a
     * setter fills it.
     */
    public QmRoomNoVancantRequestBean(){}

    @Override
    public int describeContents() {
        // Returns 0 because nothing written into the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.organId);
        dest.writeString(this.taskId);
        dest.writeString(this.taskInspectionId);
        dest.writeString(this.describe);
        // writeValue is used because finishDate is boxed: it writes a type tag, so a null time
        // survives the round trip and the cast on read yields null instead of failing.
        dest.writeValue(this.finishDate);
        dest.writeTypedList(this.attachDtos);
    }

    protected QmRoomNoVancantRequestBean(Parcel in) {
        super(in);
        this.organId = in.readString();
        this.taskId = in.readString();
        this.taskInspectionId = in.readString();
        this.describe = in.readString();
        this.finishDate = (Long) in.readValue(Long.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so an
        // absent attachment list stays null rather than becoming an empty list.
        this.attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public static final Parcelable.Creator<QmRoomNoVancantRequestBean> CREATOR = new Parcelable.Creator<QmRoomNoVancantRequestBean>() {
        @Override
        public QmRoomNoVancantRequestBean createFromParcel(Parcel source) {
            return new QmRoomNoVancantRequestBean(source);
        }

        @Override
        public QmRoomNoVancantRequestBean[] newArray(int size) {
            return new QmRoomNoVancantRequestBean[size];
        }
    };
}
