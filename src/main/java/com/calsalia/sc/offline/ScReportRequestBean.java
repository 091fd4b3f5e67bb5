/*
 * Holds one problem report queued for offline upload: the fields sent in the create-problem body,
 * the image paths in imgList, and the local image records in mLocImgList. It is Parcelable, so the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. A new field
 * has to be added at the same position in both.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * 问题上报请求参数
 */
public class ScReportRequestBean extends BaseOfflineRequestBean implements Parcelable {

    private String taskId;//任务id
    private String createUserId;//创建人id

    private List<String> auxiliaryUserList;//协助人
    private String taskPointId;//巡检点id
    private String problemTypeId;//问题分类
    private List<String> problemLabelIdList;//问题标签id
    private String description;//问题描述
    /**
     * Holds local paths until the images upload; a first entry containing "http" makes
     * ScOfflineManageUpload send the list without uploading.
     */
    private List<String> imgList;//图片url
    /**
     * Sent as-is as problemCreateTime in the request body.
     */
    private long problemCreateTime;//问题创建时间
    /**
     * Local image records; when their count matches the upload result, ScOfflineManageUpload
     * replaces imgList with their paths.
     */
    private List<AccessBean> mLocImgList;

    /**
     * No-argument constructor for filling a report field by field through setters.
     */
    public ScReportRequestBean() {

    }

    /**
     * Reads the ten fields in writeToParcel's order; lists come back as new lists.
     */
    protected ScReportRequestBean(Parcel in) {
        taskId = in.readString();
        createUserId = in.readString();
        imgList = in.createStringArrayList();
        mLocImgList = in.createTypedArrayList(AccessBean.CREATOR);
        problemLabelIdList = in.createStringArrayList();
        taskPointId = in.readString();
        problemCreateTime = in.readLong();
        problemTypeId = in.readString();
        description = in.readString();
        auxiliaryUserList = in.createStringArrayList();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<AccessBean> getLocImgList() {
        return mLocImgList;
    }

    public void setLocImgList(List<AccessBean> imgList) {
        this.mLocImgList = imgList;
    }

    public List<String> getProblemLabelIdList() {
        return problemLabelIdList;
    }

    public void setProblemLabelIdList(List<String> problemLabelId) {
        this.problemLabelIdList = problemLabelId;
    }


    /**
     * Overrides the parent's accessor but keeps the value in this class's own field.
     */
    @Override
    public String getTaskPointId() {
        return taskPointId;
    }

    @Override
    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    public long getProblemCreateTime() {
        return problemCreateTime;
    }

    public void setProblemCreateTime(long problemCreateTime) {
        this.problemCreateTime = problemCreateTime;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getAuxiliaryUserList() {
        return auxiliaryUserList;
    }

    public void setAuxiliaryUserList(List<String> auxiliaryUserList) {
        this.auxiliaryUserList = auxiliaryUserList;
    }

    /**
     * Required by Parcelable so the system can rebuild reports and arrays of them from a Parcel.
     */
    public static final Creator<ScReportRequestBean> CREATOR = new Creator<ScReportRequestBean>() {
        @Override
        public ScReportRequestBean createFromParcel(Parcel in) {
            return new ScReportRequestBean(in);
        }

        @Override
        public ScReportRequestBean[] newArray(int size) {
            return new ScReportRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(createUserId);
        dest.writeStringList(imgList);
        dest.writeTypedList(mLocImgList);
        dest.writeStringList(problemLabelIdList);
        dest.writeString(taskPointId);
        dest.writeLong(problemCreateTime);
        dest.writeString(problemTypeId);
        dest.writeString(description);
        dest.writeStringList(auxiliaryUserList);
    }
}
