/*
 * Holds one inspection point of a task as plain string and int fields, and can travel through
 * either an Android Parcel or Java serialization. writeToParcel writes code, isQualified, name,
 * position, qualityItemId, resultMemo, taskId and taskPointId in that order. The private Parcel
 * constructor, reached only through CREATOR, reads them back in the same order.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TaskPointsBean implements Parcelable, Serializable {
	/**
	 * code : “1234”
	 * isQualified : 1
	 * name : “规范检查要点”
	 * position : ”拍照位置“
	 * qualityItemId : "qualityItemId"
	 * resultMemo : ”检查结果“
	 * taskId : “1234”
	 * taskPointId : “taskPointId"
	 */

	private String code;
	/**
	 * Kept as an int, and this class gives its values no meaning.
	 */
	private int isQualified;
	private String name;
	private String position;
	private String qualityItemId;
	private String resultMemo;
	private String taskId;
	private String taskPointId;

	public TaskPointsBean() {

	}

	/**
	 * Each read must line up with a write in writeToParcel. A new field has to be added at the
	 * same position in both, or every later field is read from the wrong slot.
	 */
	private TaskPointsBean(Parcel in) {
		code = in.readString();
		isQualified = in.readInt();
		name = in.readString();
		position = in.readString();
		qualityItemId = in.readString();
		resultMemo = in.readString();
		taskId = in.readString();
		taskPointId = in.readString();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIsQualified() {
		return isQualified;
	}

	public void setIsQualified(int isQualified) {
		this.isQualified = isQualified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getQualityItemId() {
		return qualityItemId;
	}

	public void setQualityItemId(String qualityItemId) {
		this.qualityItemId = qualityItemId;
	}

	public String getResultMemo() {
		return resultMemo;
	}

	public void setResultMemo(String resultMemo) {
		this.resultMemo = resultMemo;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskPointId() {
		return taskPointId;
	}

	public void setTaskPointId(String taskPointId) {
		this.taskPointId = taskPointId;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeInt(this.isQualified);
		dest.writeString(this.name);
		dest.writeString(this.position);
		dest.writeString(this.qualityItemId);
		dest.writeString(this.resultMemo);
		dest.writeString(this.taskId);
		dest.writeString(this.taskPointId);
	}

	/**
	 * Android looks up this static field by name to rebuild the object from a parcel.
	 */
	public static final Creator<TaskPointsBean> CREATOR = new Creator<TaskPointsBean>() {

		@Override
		public TaskPointsBean createFromParcel(Parcel source) {
			return new TaskPointsBean(source);
		}

		@Override
		public TaskPointsBean[] newArray(int size) {
			return new TaskPointsBean[size];
		}
	};

}
