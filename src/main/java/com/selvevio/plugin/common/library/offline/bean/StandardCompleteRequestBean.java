/*
 * Holds the result of completing one score-sheet item offline: organization, task and item ids,
 * item and actual scores, memo, position, executing user, finish time, attachments and a list of
 * TaskItemFocusDtoList entries. writeToParcel lets the base class write first and then writes the
 * thirteen fields declared here. The Parcel constructor calls super(in) and reads those fields
 * back in the same order, so both methods must change together. CREATOR is the entry Android uses
 * to rebuild instances.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StandardCompleteRequestBean extends BaseOfflineRequestBean implements Parcelable {

    // 机构id
    private String organId;
    //任务编号
    private String taskId;
    //评分表编码
    private String taskItemId;
    //分数
    private double itemScore;
    //描述
    private String resultMemo;
    //位置
    private String finishPosition;
    //用户id
    private String exeUserId;
    //用户姓名
    private String exeUserName;
    //完成时间
    private Long finishTime;

    //任务评分表编码
    private String taskInspectionId;
    //附件
    private List<AttachBean> attachDtos;
    //族测整改集合
    private List<TaskItemFocusDtoList> taskItemFocusDtoList;

    /**
     * Written and read last, after the two lists; nothing here derives it from itemScore or the
     * reverse.
     */
    private double actualScore;

    /**
     * Both scores start at 0.0, finishTime at null, and the lists at null.
     */
    public StandardCompleteRequestBean() {
    }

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

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getFinishPosition() {
        return finishPosition;
    }

    public void setFinishPosition(String finishPosition) {
        this.finishPosition = finishPosition;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public List<TaskItemFocusDtoList> getTaskItemFocusDtoList() {
        return taskItemFocusDtoList;
    }

    public void setTaskItemFocusDtoList(List<TaskItemFocusDtoList> taskItemFocusDtoList) {
        this.taskItemFocusDtoList = taskItemFocusDtoList;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public String getTaskInspectionId() {
        return taskInspectionId;
    }

    public void setTaskInspectionId(String taskInspectionId) {
        this.taskInspectionId = taskInspectionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel must come first because the Parcel constructor calls super(in) first.
     * Writing the base data after these fields would shift every value read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.organId);
        dest.writeString(this.taskId);
        dest.writeString(this.taskItemId);
        // Doubles are written as raw values with no rounding, so a score of 7.5 reads back as
        // exactly 7.5.
        dest.writeDouble(this.itemScore);
        dest.writeString(this.resultMemo);
        dest.writeString(this.finishPosition);
        dest.writeString(this.exeUserId);
        dest.writeString(this.exeUserName);
        // writeValue suits the boxed finishTime: a null time is written as a null tag and read
        // back as null, which writeLong could not express.
        dest.writeValue(this.finishTime);
        dest.writeString(this.taskInspectionId);
        // A null list is written as -1 and createTypedArrayList returns null for it, so a null
        // list and an empty list stay distinct after a round trip.
        dest.writeTypedList(this.attachDtos);
        dest.writeTypedList(this.taskItemFocusDtoList);
        dest.writeDouble(this.actualScore);
    }

    protected StandardCompleteRequestBean(Parcel in) {
        super(in);
        this.organId = in.readString();
        this.taskId = in.readString();
        this.taskItemId = in.readString();
        this.itemScore = in.readDouble();
        this.resultMemo = in.readString();
        this.finishPosition = in.readString();
        this.exeUserId = in.readString();
        this.exeUserName = in.readString();
        this.finishTime = (Long) in.readValue(Long.class.getClassLoader());
        this.taskInspectionId = in.readString();
        this.attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
        // TaskItemFocusDtoList.CREATOR rebuilds each entry, so that class's own parcel layout
        // decides what every element carries.
        this.taskItemFocusDtoList = in.createTypedArrayList(TaskItemFocusDtoList.CREATOR);
        this.actualScore = in.readDouble();
    }

    /**
     * Android uses this static field to rebuild beans from a parcel and to allocate arrays of
     * them.
     */
    public static final Creator<StandardCompleteRequestBean> CREATOR = new Creator<StandardCompleteRequestBean>() {
        @Override
        public StandardCompleteRequestBean createFromParcel(Parcel source) {
            return new StandardCompleteRequestBean(source);
        }

        @Override
        public StandardCompleteRequestBean[] newArray(int size) {
            return new StandardCompleteRequestBean[size];
        }
    };
}
