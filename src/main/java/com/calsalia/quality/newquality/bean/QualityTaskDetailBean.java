/*
 * Wraps one QualityTaskBean in data together with an integer code, following the code/data shape
 * of the sample below. It has no logic, and because it is Serializable, serializing it also
 * serializes the wrapped task.
 */
package com.calsalia.quality.newquality.bean;

import java.io.Serializable;

public class QualityTaskDetailBean implements Serializable {
	/**
	 * code : 0
	 * data : {"configFlag":1,"buildings":[{"buildId":"123","closedStanderNumber":5,"finishedRoomCount":0,"finishedStandardNumber":0,"notUsedStandardNumber":0,"roomCount":0,"standardNumber":0,"unFinishedRoomCount":0,"unFinishedStandardNumber":0}],"closedStanderNumber":0,"currentTime":"2019-03-07 20:17:30","finishedRoomCount":0,"finishedStandardNumber":0,"hasCache":true,"isUrgent":1,"leadTime":90,"message":"","notEmptyRoomCount":13,"notUsedStandardNumber":0,"organId":"31322","photograph":false,"planEndTime":"2019-06-07 20:17:30","planStartTime":"2019-03-07 20:17:30","position":"成都","regionId":"34213","regionName":"成都","resultMemo":[],"rouTemplateId":"34241541","score":91.2,"standardNumber":0,"taskCode":"234324","taskId":"234234","taskMemo":"任务描述","taskStatus":1,"taskTitle":"任务标题","taskTypeCode":"234234132","toast":"","unFinishedRoomCount":0,"unFinishedStandardNumber":0}
	 */

	private int code;
	/**
	 * The single task. It is null until set, and getData returns the same instance without
	 * copying.
	 */
	private QualityTaskBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public QualityTaskBean getData() {
		return data;
	}

	public void setData(QualityTaskBean data) {
		this.data = data;
	}
}
