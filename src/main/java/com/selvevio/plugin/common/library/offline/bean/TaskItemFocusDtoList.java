/*
 * Holds one focus item of a quality standard item: identifiers, status flags, scores, remark text,
 * photo lists and two problem lists. It moves between Android components as a Parcelable. The
 * Parcel constructor must read the values in exactly the order writeToParcel writes them, because
 * a parcel carries no field names. NewQualityFocusManageDao also stores instances as JSON through
 * their getters and setters.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the parcel methods and the JSON storage depend on these fields. A new field has to be
 * handled in the constructor and in writeToParcel at the same position, or it silently drops out
 * of one path.
 */
public class TaskItemFocusDtoList implements Parcelable {
    private String id;
    private String focus;
    private int status;
    /**
     * standardStatus : 0  标准是否已检查：0 未检查 1已检查
     */

    private int standardStatus;//标准状态
    private ArrayList<AttachBean> attachBeanList;
    private String qualityItemId;
    private String taskItemId;
    private String organId;
    private String updateUserId;
    private int problemNum;
    private int problemNumLocal;//本地关注项
    private double itemScore;//标准项应得分
    private double actualScore;//标准项实扣分
    /**
     * Declared as a List, but after unparceling it holds the ArrayList built by
     * createStringArrayList.
     */
    private List<String> imgUrlList;
    private String remark;//备注

    private ArrayList<String> remarkUrlList;//备注的照片信息

    /**
     * Neither this list nor taskItemFocusOrderDtoListLocal is written to the parcel, so an
     * unparceled copy has both set to null. JSON storage still carries them through their getters
     * and setters.
     */
    private ArrayList<ProblemItemBean> taskItemFocusOrderDtoList;

    /**
     * When a stored copy already exists, saveFocusInfoToLocal takes only this list and remark from
     * the caller's object.
     */
    private ArrayList<AttachBean> localRemarkUrlList;

    /**
     * True only when standardStatus is 0, and any other value counts as finished. A newly
     * constructed object reports unfinished, since the int field starts at 0.
     */
    public boolean isStandardUnFinish() {
        return standardStatus == 0;
    }

    public TaskItemFocusDtoList() {
    }

    /**
     * Reads seventeen values in the same sequence writeToParcel produces them. Swapping two reads
     * of the same type, for example problemNum and problemNumLocal, silently exchanges their
     * values. A read of the wrong type shifts every later read.
     */
    protected TaskItemFocusDtoList(Parcel in) {
        id = in.readString();
        focus = in.readString();
        status = in.readInt();
        // createTypedArrayList returns null where writeTypedList was given null, so a null list
        // stays null across the round trip instead of becoming empty.
        attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        imgUrlList = in.createStringArrayList();
        qualityItemId = in.readString();
        taskItemId = in.readString();
        organId = in.readString();
        updateUserId = in.readString();
        problemNum = in.readInt();
        problemNumLocal = in.readInt();
        itemScore = in.readDouble();
        actualScore = in.readDouble();
        remark = in.readString();
        localRemarkUrlList = in.createTypedArrayList(AttachBean.CREATOR);
        remarkUrlList = in.createStringArrayList();
        // Read last because it is written last. Appending a new field at the end of both methods
        // keeps all earlier positions intact.
        standardStatus = in.readInt();

    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel. It delegates to the
     * protected constructor, so both must agree on the read order.
     */
    public static final Creator<TaskItemFocusDtoList> CREATOR = new Creator<TaskItemFocusDtoList>() {
        @Override
        public TaskItemFocusDtoList createFromParcel(Parcel in) {
            return new TaskItemFocusDtoList(in);
        }

        @Override
        public TaskItemFocusDtoList[] newArray(int size) {
            return new TaskItemFocusDtoList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(focus);
        dest.writeInt(status);
        dest.writeTypedList(attachBeanList);
        dest.writeStringList(imgUrlList);
        dest.writeString(qualityItemId);
        dest.writeString(taskItemId);
        dest.writeString(organId);
        dest.writeString(updateUserId);
        dest.writeInt(problemNum);
        dest.writeInt(problemNumLocal);
        dest.writeDouble(itemScore);
        dest.writeDouble(actualScore);
        dest.writeString(remark);
        dest.writeTypedList(localRemarkUrlList);
        dest.writeStringList(remarkUrlList);
        dest.writeInt(standardStatus);

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public void setAttachBeanList(ArrayList<AttachBean> attachBeanList) {
        this.attachBeanList = attachBeanList;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }


    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }


    public ArrayList<ProblemItemBean> getTaskItemFocusOrderDtoList() {
        return taskItemFocusOrderDtoList;
    }

    public void setTaskItemFocusOrderDtoList(ArrayList<ProblemItemBean> taskItemFocusOrderDtoList) {
        this.taskItemFocusOrderDtoList = taskItemFocusOrderDtoList;
    }


    public ArrayList<String> getRemarkUrlList() {
        return remarkUrlList;
    }

    public void setRemarkUrlList(ArrayList<String> remarkUrlList) {
        this.remarkUrlList = remarkUrlList;
    }

    public int getProblemNumLocal() {
        return problemNumLocal;
    }

    public void setProblemNumLocal(int problemNumLocal) {
        this.problemNumLocal = problemNumLocal;
    }

    /**
     * The backing field is declared below the accessors, and like taskItemFocusOrderDtoList it is
     * not part of the parcel.
     */
    public ArrayList<ProblemItemBean> getTaskItemFocusOrderDtoListLocal() {
        return taskItemFocusOrderDtoListLocal;
    }

    public void setTaskItemFocusOrderDtoListLocal(ArrayList<ProblemItemBean> taskItemFocusOrderDtoListLocal) {
        this.taskItemFocusOrderDtoListLocal = taskItemFocusOrderDtoListLocal;
    }

    private ArrayList<ProblemItemBean> taskItemFocusOrderDtoListLocal;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public ArrayList<AttachBean> getLocalRemarkUrlList() {
        return localRemarkUrlList;
    }

    public void setLocalRemarkUrlList(ArrayList<AttachBean> localRemarkUrlList) {
        this.localRemarkUrlList = localRemarkUrlList;
    }

    public int getStandardStatus() {
        return standardStatus;
    }

    public void setStandardStatus(int standardStatus) {
        this.standardStatus = standardStatus;
    }
}
