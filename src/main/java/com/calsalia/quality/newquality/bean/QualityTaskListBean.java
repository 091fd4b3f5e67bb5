/*
 * Describes a task list response: a top-level code plus a DataBean holding message text, a total
 * count, a list of grouped entries and a flat reportList of QualityTaskBean. Each
 * PolymerizeRespDataListBean group carries its own summary fields (times, status, counts, urgency)
 * and two nested lists of QualityTaskBean, taskDetailRespDataList and otherPersonTask. No class
 * here computes anything; every method only reads or writes one field.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

public class QualityTaskListBean {

	/**
	 * code : 0
	 * data : {"message":"","polymerizeRespDataList":[{"assistType":1,"endTime":1573661040000,"message":"提示","planEndTime":1573661040000,"planStartTime":1573661040000,"regionId":"函数","regionName":"是","rouTemplateId":"任务模板id","taskDetailRespDataList":{},"taskModel":1,"taskStatus":2,"taskTitle":"任务标题","taskTypeCode":"任务类型","toast":"提示"}],"toast":"","totalCount":100}
	 */

	private int code;
	/**
	 * Payload of the response. It is null until set, in which case getData returns null and
	 * callers must check it before reading the lists.
	 */
	private DataBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Declared static so it can be instantiated without an enclosing QualityTaskListBean.
	 */
	public static class DataBean {
		/**
		 * message :
		 * polymerizeRespDataList : [{"assistType":1,"endTime":1573661040000,"message":"提示","planEndTime":1573661040000,"planStartTime":1573661040000,"regionId":"函数","regionName":"是","rouTemplateId":"任务模板id","taskDetailRespDataList":{},"taskModel":1,"taskStatus":2,"taskTitle":"任务标题","taskTypeCode":"任务类型","toast":"提示"}]
		 * toast :
		 * totalCount : 100
		 */

		private String message;
		private String toast;
		/**
		 * Stored as given; nothing here ties totalCount to the size of polymerizeRespDataList or
		 * reportList, so it can differ from either.
		 */
		private int totalCount;
		/**
		 * Grouped entries, each holding its own list of tasks.
		 */
		private List<PolymerizeRespDataListBean> polymerizeRespDataList;
        /**
         * A flat list of full task objects, separate from the groups. The two lists are set
         * independently, and either can be null.
         */
        private List<QualityTaskBean> reportList;
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getToast() {
			return toast;
		}

		public void setToast(String toast) {
			this.toast = toast;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<PolymerizeRespDataListBean> getPolymerizeRespDataList() {
			return polymerizeRespDataList;
		}

		public void setPolymerizeRespDataList(List<PolymerizeRespDataListBean> polymerizeRespDataList) {
			this.polymerizeRespDataList = polymerizeRespDataList;
		}

        public List<QualityTaskBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QualityTaskBean> reportList) {
            this.reportList = reportList;
        }

        /**
         * One group in the list. Its fields are declared in three places in the class body (at the
         * top, before getAssistType, and before getMessage), which Java treats the same as
         * declaring them together.
         */
        public static class PolymerizeRespDataListBean {
			/**
			 * assistType : 1
			 * endTime : 1573661040000
			 * message : 提示
			 * planEndTime : 1573661040000
			 * planStartTime : 1573661040000
			 * regionId : 函数
			 * regionName : 是
			 * rouTemplateId : 任务模板id
			 * taskDetailRespDataList : {}
			 * taskModel : 1
			 * taskStatus : 2
			 * taskTitle : 任务标题
			 * taskTypeCode : 任务类型
			 * toast : 提示
			 */

			private int assistType;
			/**
			 * endTime, planStartTime and planEndTime are long values here, while QualityTaskBean
			 * stores its plan times as strings, so moving a time between the two needs a
			 * conversion.
			 */
			private long endTime;
			private int roomCount;
			private int finishedRoomCount;
			private int unFinishedRoomCount;
			private int notEmptyRoomCount;

			/**
			 * Has only setHasCache and isHasCache here; QualityTaskBean also offers setCached for
			 * the same flag.
			 */
			private boolean hasCache;

			private String exeUserName;
			private String message;
			private long planEndTime;
			private long planStartTime;
			private String regionId;
			private String regionName;
			private String rouTemplateId;
			private int taskModel;
			/**
			 * Raw status code. This class has no label lookup, so code that needs one must go
			 * through QualityTaskBean.getTaskStatusName or repeat its mapping.
			 */
			private int taskStatus;
			private String taskTitle;
			private String taskTypeCode;
			private String toast;
			/**
			 * Named as in QualityTaskBean, including the spelling closedStanderNumber; renaming a
			 * field in one class does not change the other.
			 */
			private int standardNumber;
			private int unFinishedStandardNumber;
			private int finishedStandardNumber;
			private int closedStanderNumber;
			private int notUsedStandardNumber;

			public long getEndTime() {
				return endTime;
			}

			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}

			public int getRoomCount() {
				return roomCount;
			}

			public void setRoomCount(int roomCount) {
				this.roomCount = roomCount;
			}

			public int getFinishedRoomCount() {
				return finishedRoomCount;
			}

			public void setFinishedRoomCount(int finishedRoomCount) {
				this.finishedRoomCount = finishedRoomCount;
			}

			public int getUnFinishedRoomCount() {
				return unFinishedRoomCount;
			}

			public void setUnFinishedRoomCount(int unFinishedRoomCount) {
				this.unFinishedRoomCount = unFinishedRoomCount;
			}

			public int getNotEmptyRoomCount() {
				return notEmptyRoomCount;
			}

			public void setNotEmptyRoomCount(int notEmptyRoomCount) {
				this.notEmptyRoomCount = notEmptyRoomCount;
			}

			public boolean isHasCache() {
				return hasCache;
			}

			public void setHasCache(boolean hasCache) {
				this.hasCache = hasCache;
			}

			/**
			 * A second task list kept apart from taskDetailRespDataList; both are null until set.
			 */
			private List<QualityTaskBean> otherPersonTask;
			/**
			 * Named problemNumber here but problemNum in QualityTaskBean, so the two fields do not
			 * share a name.
			 */
			private int problemNumber;
			/**
			 * An int here, as in QualityTaskBean, and neither class gives its values a meaning.
			 */
			private int isUrgent;

			/**
			 * assistType has no mapping here; its value is passed through as read.
			 */
			public int getAssistType() {
				return assistType;
			}

			public void setAssistType(int assistType) {
				this.assistType = assistType;
			}

			public String getExeUserName() {
				return exeUserName;
			}

			public void setExeUserName(String exeUserName) {
				this.exeUserName = exeUserName;
			}

			public int getStandardNumber() {
				return standardNumber;
			}

			public void setStandardNumber(int standardNumber) {
				this.standardNumber = standardNumber;
			}

			public int getUnFinishedStandardNumber() {
				return unFinishedStandardNumber;
			}

			public void setUnFinishedStandardNumber(int unFinishedStandardNumber) {
				this.unFinishedStandardNumber = unFinishedStandardNumber;
			}

			public int getFinishedStandardNumber() {
				return finishedStandardNumber;
			}

			public void setFinishedStandardNumber(int finishedStandardNumber) {
				this.finishedStandardNumber = finishedStandardNumber;
			}

			public int getNotUsedStandardNumber() {
				return notUsedStandardNumber;
			}

			public void setNotUsedStandardNumber(int notUsedStandardNumber) {
				this.notUsedStandardNumber = notUsedStandardNumber;
			}

			public int getClosedStanderNumber() {
				return closedStanderNumber;
			}

			public void setClosedStanderNumber(int closedStanderNumber) {
				this.closedStanderNumber = closedStanderNumber;
			}

			public int getProblemNumber() {
				return problemNumber;
			}

			public void setProblemNumber(int problemNumber) {
				this.problemNumber = problemNumber;
			}

			public List<QualityTaskBean> getOtherPersonTask() {
				return otherPersonTask;
			}

			public void setOtherPersonTask(List<QualityTaskBean> otherPersonTask) {
				this.otherPersonTask = otherPersonTask;
			}

			public int getIsUrgent() {
				return isUrgent;
			}

			public void setIsUrgent(int isUrgent) {
				this.isUrgent = isUrgent;
			}

			/**
			 * The group's tasks as full QualityTaskBean objects, each carrying its own status,
			 * counts and lists.
			 */
			private List<QualityTaskBean> taskDetailRespDataList;

			public String getMessage() {
				return message;
			}

			public void setMessage(String message) {
				this.message = message;
			}

			public long getPlanEndTime() {
				return planEndTime;
			}

			public void setPlanEndTime(long planEndTime) {
				this.planEndTime = planEndTime;
			}

			public long getPlanStartTime() {
				return planStartTime;
			}

			public void setPlanStartTime(long planStartTime) {
				this.planStartTime = planStartTime;
			}

			public String getRegionId() {
				return regionId;
			}

			public void setRegionId(String regionId) {
				this.regionId = regionId;
			}

			public String getRegionName() {
				return regionName;
			}

			public void setRegionName(String regionName) {
				this.regionName = regionName;
			}

			public String getRouTemplateId() {
				return rouTemplateId;
			}

			public void setRouTemplateId(String rouTemplateId) {
				this.rouTemplateId = rouTemplateId;
			}

			public int getTaskModel() {
				return taskModel;
			}

			public void setTaskModel(int taskModel) {
				this.taskModel = taskModel;
			}

			public int getTaskStatus() {
				return taskStatus;
			}

			public void setTaskStatus(int taskStatus) {
				this.taskStatus = taskStatus;
			}

			public String getTaskTitle() {
				return taskTitle;
			}

			public void setTaskTitle(String taskTitle) {
				this.taskTitle = taskTitle;
			}

			public String getTaskTypeCode() {
				return taskTypeCode;
			}

			public void setTaskTypeCode(String taskTypeCode) {
				this.taskTypeCode = taskTypeCode;
			}

			public String getToast() {
				return toast;
			}

			public void setToast(String toast) {
				this.toast = toast;
			}

			/**
			 * Returns the stored list itself, so edits made by the caller change this group.
			 */
			public List<QualityTaskBean> getTaskDetailRespDataList() {
				return taskDetailRespDataList;
			}

			public void setTaskDetailRespDataList(List<QualityTaskBean> taskDetailRespDataList) {
				this.taskDetailRespDataList = taskDetailRespDataList;
			}
		}
	}
}
