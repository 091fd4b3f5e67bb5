/*
 * Holds one inspection record draft and carries it between Android components as a Parcelable. The
 * draft covers task and check-item identifiers, texts, status and scores, flags, photo-mode
 * switches, attachments, problem tags and two nested lists. Callers fill it through the setters.
 * writeToParcel flattens every field into a Parcel, and the Parcel constructor, reached through
 * CREATOR, reads the fields back. The two sides share no keys, only position, so writes and reads
 * must match field for field and type for type. treatType starts as "1" in every constructor, and
 * showSaveBtn starts as true unless a Parcel supplies other values.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录草稿
 */

public class DraftRecodeBean implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. It calls
     * createFromParcel to rebuild a draft from a Parcel that writeToParcel filled, and newArray
     * when it needs a typed array of drafts.
     */
    public static final Creator<DraftRecodeBean> CREATOR = new Creator<DraftRecodeBean>() {
        @Override
        public DraftRecodeBean createFromParcel(Parcel in) {
            return new DraftRecodeBean(in);
        }

        @Override
        public DraftRecodeBean[] newArray(int size) {
            return new DraftRecodeBean[size];
        }
    };

    private String focusId;//最小巡检单元id
    private String pageTitle;//页面title
    private String taskItemId;//任务项ID
    private String taskId;//巡检任务ID
    private String qualityItemId;//检查项ID
    private String planEndTime;//检查项计划完成时间
    private String taskName;//巡检任务名称
    private String exeUserId;//执行人
    private String regionId;//区域ID
    private String taskResponsiblePerson;
    private String taskCode;//巡检单编码
    private String taskMemo;//巡检备注
    private String taskTypeCode;
    private String qualityItemMemo;//检查项描述
    private String problemMemo;//问题备注
    private int status;//状态
    private double deductScore;//扣分
    private double itemScore;//满分
    private String limitTime;//剩余时间
    private long timeStamp;//时间戳
    private int regionFlag;
    private int publicFlag;
    private int orderTypeFlag;
    private String treatType;
    private long associationTimeStamp;//关联巡检单的时间戳

    private boolean photograph;//添加巡检照片是否为拍照
    private boolean pointPhotograph;//添加点位是否为拍照
    private boolean problemPhotograph;//添加问题是否为拍照

    private ProblemTagBean problemTagBean;//问题标签

    private String location;
    /**
     * Defaults to true for drafts built with either public constructor; the Parcel constructor
     * replaces it with the byte that was written.
     */
    private boolean showSaveBtn=true;
    /**
     * Stays null unless a non-empty file path reaches the two-argument constructor or
     * setAttachList is called, so readers must handle null.
     */
    private ArrayList<AttachBean> attachList;
    private ArrayList<ProblemTagBean> problemTagList;
    private List<BuildListEntity> mBuildListEntity;
    private List<QualityStandardBean> qualityRespDtoList;

    /**
     * Leaves every other field at its Java default: null references, zero numbers and false
     * booleans, except showSaveBtn, which is true.
     */
    public DraftRecodeBean() {
        treatType= "1";
    }

    public boolean isProblemPhotograph() {
        return problemPhotograph;
    }

    public void setProblemPhotograph(boolean problemPhotograph) {
        this.problemPhotograph = problemPhotograph;
    }

    public List<QualityStandardBean> getQualityRespDtoList() {
        return qualityRespDtoList;
    }

    public void setQualityRespDtoList(
            List<QualityStandardBean> qualityRespDtoList) {
        this.qualityRespDtoList = qualityRespDtoList;
    }

    /**
     * Creates a draft with a single image attachment when a file path is given.
     * @param location
     * @param filePath
     */
    public DraftRecodeBean(String location, String filePath) {
        treatType= "1";
        // A null or empty path creates no list, so attachList stays null rather than empty, and
        // the location argument is then unused.
        if(!TextUtils.isEmpty(filePath)){
            ArrayList<AttachBean> attachList = new ArrayList<>();
            AttachBean attachBean = new AttachBean();
            // Stamps the single attachment with the current wall-clock time in milliseconds at the
            // moment the draft is built.
            attachBean.setLocationTime(System.currentTimeMillis());
            attachBean.setLocation(location);
            attachBean.setAttachType(1);
            attachBean.setUrl(filePath);
            attachList.add(attachBean);
            this.attachList = attachList;
        }
    }

    /**
     * Reads in exactly the sequence writeToParcel writes. A read of the wrong type or out of place
     * shifts every later value. For example, taskId is read third because it is written third,
     * even though taskItemId is declared before it.
     */
    protected DraftRecodeBean(Parcel in) {
        // Overwritten further down by the treatType read from the Parcel, which may be null if
        // null was written, so this default does not survive a round trip.
        treatType = "1";
        focusId = in.readString();
        pageTitle = in.readString();
        taskId = in.readString();
        taskItemId = in.readString();
        qualityItemId = in.readString();
        planEndTime = in.readString();
        taskName = in.readString();
        exeUserId = in.readString();
        regionId = in.readString();
        taskResponsiblePerson = in.readString();
        taskCode = in.readString();
        taskMemo = in.readString();
        taskTypeCode = in.readString();
        qualityItemMemo = in.readString();
        problemMemo = in.readString();
        status = in.readInt();
        deductScore = in.readDouble();
        itemScore = in.readDouble();
        timeStamp = in.readLong();
        // createTypedArrayList yields null when writeTypedList was given a null list, so a draft
        // without attachments or tags comes back with null, not an empty list.
        attachList = in.createTypedArrayList(AttachBean.CREATOR);
        problemTagList = in.createTypedArrayList(ProblemTagBean.CREATOR);
        // writeParcelable stored the class name with the object, and the ProblemTagBean class
        // loader lets Android resolve that name; a null tag comes back as null.
        problemTagBean = in.readParcelable(ProblemTagBean.class.getClassLoader());
        limitTime = in.readString();
        // Booleans travel as one byte each, so any non-zero byte reads as true.
        showSaveBtn = in.readByte() != 0;
        regionFlag = in.readInt();
        publicFlag = in.readInt();
        orderTypeFlag = in.readInt();
        treatType = in.readString();
        location = in.readString();
        associationTimeStamp = in.readLong();
        photograph = in.readByte() != 0;
        pointPhotograph = in.readByte() != 0;
        problemPhotograph = in.readByte() != 0;
        // The two nested lists are the last items in the Parcel; any new field must be read after
        // them only if it is also written after them.
        mBuildListEntity = in.createTypedArrayList(BuildListEntity.CREATOR);
        qualityRespDtoList = in.createTypedArrayList(
                QualityStandardBean.CREATOR);
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getQualityItemMemo() {
        return qualityItemMemo;
    }

    public void setQualityItemMemo(String qualityItemMemo) {
        this.qualityItemMemo = qualityItemMemo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(double deductScore) {
        this.deductScore = deductScore;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this draft directly.
     */
    public ArrayList<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public ArrayList<ProblemTagBean> getProblemTagList() {
        return problemTagList;
    }

    public void setProblemTagList(ArrayList<ProblemTagBean> problemTagList) {
        this.problemTagList = problemTagList;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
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

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public String getProblemMemo() {
        return problemMemo;
    }

    public void setProblemMemo(String problemMemo) {
        this.problemMemo = problemMemo;
    }

    public ProblemTagBean getProblemTagBean() {
        return problemTagBean;
    }

    public void setProblemTagBean(ProblemTagBean problemTagBean) {
        this.problemTagBean = problemTagBean;
    }

    public boolean isPhotograph() {
        return photograph;
    }

    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public boolean isPointPhotograph() {
        return pointPhotograph;
    }

    public void setPointPhotograph(boolean pointPhotograph) {
        this.pointPhotograph = pointPhotograph;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public boolean isShowSaveBtn() {
        return showSaveBtn;
    }

    public void setShowSaveBtn(boolean showSaveBtn) {
        this.showSaveBtn = showSaveBtn;
    }

    public int getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(int regionFlag) {
        this.regionFlag = regionFlag;
    }

    public int getOrderTypeFlag() {
        return orderTypeFlag;
    }

    public void setOrderTypeFlag(int orderTypeFlag) {
        this.orderTypeFlag = orderTypeFlag;
    }

    public String getTreatType() {
        return treatType;
    }

    public void setTreatType(String treatType) {
        this.treatType = treatType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getAssociationTimeStamp() {
        return associationTimeStamp;
    }

    public void setAssociationTimeStamp(long associationTimeStamp) {
        this.associationTimeStamp = associationTimeStamp;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public List<BuildListEntity> getmBuildListEntity() {
        return mBuildListEntity;
    }

    public void setmBuildListEntity(
            List<BuildListEntity> mBuildListEntity) {
        this.mBuildListEntity = mBuildListEntity;
    }

    /**
     * 0 tells Android the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the Parcel layout. When adding a field, append a write here and a
     * matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(focusId);
        dest.writeString(pageTitle);
        dest.writeString(taskId);
        dest.writeString(taskItemId);
        dest.writeString(qualityItemId);
        dest.writeString(planEndTime);
        dest.writeString(taskName);
        dest.writeString(exeUserId);
        dest.writeString(regionId);
        dest.writeString(taskResponsiblePerson);
        dest.writeString(taskCode);
        dest.writeString(taskMemo);
        dest.writeString(taskTypeCode);
        dest.writeString(qualityItemMemo);
        dest.writeString(problemMemo);
        dest.writeInt(status);
        dest.writeDouble(deductScore);
        dest.writeDouble(itemScore);
        dest.writeLong(timeStamp);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(attachList);
        dest.writeTypedList(problemTagList);
        // Passes the caller's flags on so the nested tag is written under the same write
        // conditions as the draft.
        dest.writeParcelable(problemTagBean, flags);
        dest.writeString(limitTime);
        // Writes 1 for true and 0 for false, matching readByte() != 0 on the reading side.
        dest.writeByte((byte) (showSaveBtn ? 1 : 0));
        dest.writeInt(regionFlag);
        dest.writeInt(publicFlag);
        dest.writeInt(orderTypeFlag);
        dest.writeString(treatType);
        dest.writeString(location);
        dest.writeLong(associationTimeStamp);
        dest.writeByte((byte) (photograph ? 1 : 0));
        dest.writeByte((byte) (pointPhotograph ? 1 : 0));
        dest.writeByte((byte) (problemPhotograph ? 1 : 0));
        dest.writeTypedList(mBuildListEntity);
        dest.writeTypedList(qualityRespDtoList);
    }
}
