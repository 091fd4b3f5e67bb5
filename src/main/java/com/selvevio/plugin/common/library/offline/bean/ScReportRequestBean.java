/*
 * Holds one problem report captured offline: task and point ids, the creating user, image names,
 * local image entries, label ids, problem type, description, assisting users and creation time.
 * writeToParcel writes the ten fields declared in this class. The Parcel constructor reads them
 * back in the same sequence, so any added field must go into both methods at the same position.
 * CREATOR hands Android the constructor for rebuilding instances.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class ScReportRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String taskId;
    private String createUserId;
    private List<String> imgList;
    /**
     * Parcelled as a typed list of AccessBean, while imgList beside it carries plain strings.
     */
    private List<AccessBean> mLocImgList; //当前图片的名称,保存图片路径
    private List<String> problemLabelIdList;
    private String taskPointId;
    /**
     * A primitive long, so an unset time is 0 and it is written with writeLong without any null
     * case.
     */
    private long problemCreateTime;//问题创建时间
    private String problemTypeId;
    private String description;
    private List<String> auxiliaryUserList; //协助人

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

    public void setLocImgList(List<AccessBean> locImgList) {
        mLocImgList = locImgList;
    }

    public List<String> getProblemLabelIdList() {
        return problemLabelIdList;
    }

    public void setProblemLabelIdList(List<String> problemLabelIdList) {
        this.problemLabelIdList = problemLabelIdList;
    }

    /**
     * These accessors override ones declared higher in the type hierarchy and keep the value in
     * this class's own taskPointId field.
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
     * problemCreateTime starts at 0 and every reference field starts null.
     */
    public ScReportRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.createUserId);
        // writeStringList writes -1 for a null list and createStringArrayList turns that back into
        // null, so null lists stay null instead of becoming empty.
        dest.writeStringList(this.imgList);
        dest.writeTypedList(this.mLocImgList);
        dest.writeStringList(this.problemLabelIdList);
        dest.writeString(this.taskPointId);
        dest.writeLong(this.problemCreateTime);
        dest.writeString(this.problemTypeId);
        dest.writeString(this.description);
        dest.writeStringList(this.auxiliaryUserList);
    }

    protected ScReportRequestBean(Parcel in) {
        this.taskId = in.readString();
        this.createUserId = in.readString();
        this.imgList = in.createStringArrayList();
        // Needs AccessBean.CREATOR to rebuild each element that writeTypedList wrote.
        this.mLocImgList = in.createTypedArrayList(AccessBean.CREATOR);
        this.problemLabelIdList = in.createStringArrayList();
        this.taskPointId = in.readString();
        this.problemCreateTime = in.readLong();
        this.problemTypeId = in.readString();
        this.description = in.readString();
        this.auxiliaryUserList = in.createStringArrayList();
    }

    /**
     * Android uses this static field to rebuild reports from a parcel and to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<ScReportRequestBean> CREATOR = new Parcelable.Creator<ScReportRequestBean>() {
        @Override
        public ScReportRequestBean createFromParcel(Parcel source) {
            return new ScReportRequestBean(source);
        }

        @Override
        public ScReportRequestBean[] newArray(int size) {
            return new ScReportRequestBean[size];
        }
    };
}
