/*
 * Holds one task card: identity and text, status and type codes, long timestamps, business
 * references, permission fields, rating fields and an optional linked
 * JobList.DataEntity.JobListEntity. Its static constants give the values expected in viewType,
 * taskStatus and taskIconStatus. viewType defaults to TASK_NORMAL_DATA_TYPE, so setViewType is
 * needed only for one of the other four kinds. Apart from that default, every field starts at
 * Java's default and changes only through its setter.
 */
package com.taldabex.guanjia.homepage.bean;

import com.calsalia.property.business.joblist.bean.JobList;
import com.selvevio.sdk.framework.bean.BaseBean;

public class TaskBean  extends BaseBean {
    // VIEWTYPE
   public static final int TASK_NO_MORE_DATA_TYPE = 0;
   /**
    * View type codes run from 0 to 4. Only TASK_NORMAL_DATA_TYPE is used as a default, by
    * viewType.
    */
   public static final int TASK_NORMAL_DATA_TYPE = 1;
   public static final int TASK_CRM_DATA_TYPE = 2;
   public static final int TASK_GOOD_REPUTATION_DATA_TYPE = 3;
   public static final int TASK_NO_DATA_TYPE = 4;

    private String id;
    private String taskDesc;
    /**
     * Meant to hold a STATUS_TASK_* value; the unset default 0 equals STATUS_TASK_UNDO.
     */
    private int taskStatus;

    private int taskType;//任务类型
    private String orderType;//单号类型
    private String orderTypeDetail;//单号类型Name
    /**
     * The four long time fields read 0 when unset. The class does not check that planStartTime
     * comes before planEndTime.
     */
    private long currentTime;//当前时间戳
    private long planStartTime;//前端显示的起始时间戳
    private long planEndTime;//前端显示的终止时间戳
    private long endTime;//任务实际完成时间
    private String skipModel;//保留字段
    private String taskTime ;
    /**
     * An int despite its is prefix, so its accessors are getIsCuiBan and setIsCuiBan, not a
     * boolean pair.
     */
    private int isCuiBan;

    private String taskImage ; // 任务图片
    private String informRoom ; // 通知员工住户
    private String regionName ; // 项目名称


    /**
     * Because of this initialiser, an instance whose viewType was never set reads as
     * TASK_NORMAL_DATA_TYPE (1) rather than TASK_NO_MORE_DATA_TYPE (0).
     */
    private int viewType = TASK_NORMAL_DATA_TYPE ;

    private String businessId;

    private String businessCode;

    private int taskCardType;

    /**
     * Kept as a raw String; any structure inside it is left to the caller to parse.
     */
    private String taskInfoEntity;

    /**
     * Defaults to 0, which matches none of the STATUS_ICON_* constants, so a new task carries no
     * icon state.
     */
    private int taskIconStatus;// 任务图标的状态 1:紧急   2:逾期  3：无效

    private int qdpCode; // 品清返回码
    private int powerCode;// 管家是否有权限的标识
    private String powerMsg;// 管家是否有权限提示文案

    private int finishPhoto;

    /**
     * Null unless set, and never built from this bean's own fields.
     */
    private JobList.DataEntity.JobListEntity jobListEntity;

    private int attentionStatus; // 关注住户的状态

    /**
     * evaluateLevel, customerIdea and evaluateTimeString are set one by one. evaluateTimeString is
     * already text, so no date formatting happens here.
     */
    private int evaluateLevel;// 好评星级

    private String customerIdea;// 好评留言

    private String evaluateTimeString;// 好评显示时间

    public int getTaskIconStatus() {
        return taskIconStatus;
    }

    public void setTaskIconStatus(int taskIconStatus) {
        this.taskIconStatus = taskIconStatus;
    }

    /**
     * STATUS_TASK_* values go in taskStatus. They are not contiguous: they jump from 2 to 8.
     */
    public static final int STATUS_TASK_UNDO = 0;//待办任务
    public static final int STATUS_TASK_FINISH =1;//已办任务
    public static final int STATUS_TASK_MY_CREATED = 2;//我创建的任务

    public static final int STATUS_TASK_UNDO_OVERDUE = 8; //待办超期任务
    public static final int STATUS_TASK_CLOSED = 9; //已关闭 任务 待办/我创建的

    /**
     * The STATUS_ICON_* numbers overlap other constant groups. For example, 1 is also
     * TASK_NORMAL_DATA_TYPE and STATUS_TASK_FINISH, so a value only means something together with
     * the field it came from.
     */
    public static final int STATUS_ICON_URGED = 1;//任务状态： 1-待办紧急
    public static final int STATUS_ICON_OVERDUE = 2;//任务状态： 2-待办任务超时提醒
    public static final int STATUS_ICON_INVALID = 3;//任务状态： 3-任务无效

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDetail() {
        return orderTypeDetail;
    }

    public void setOrderTypeDetail(String orderTypeDetail) {
        this.orderTypeDetail = orderTypeDetail;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public int getIsCuiBan() {
        return isCuiBan;
    }

    public void setIsCuiBan(int isCuiBan) {
        this.isCuiBan = isCuiBan;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

	public String getInformRoom() {
		return informRoom;
	}

	public void setInformRoom(String informRoom) {
		this.informRoom = informRoom;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getBusinessId() {
        return businessId;
    }
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public String getBusinessCode() {
        return businessCode;
    }
    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
    public int getTaskCardType() {
        return taskCardType;
    }
    public void setTaskCardType(int taskCardType) {
        this.taskCardType = taskCardType;
    }
    public String getTaskInfoEntity() {
        return taskInfoEntity;
    }
    public void setTaskInfoEntity(String taskInfoEntity) {
        this.taskInfoEntity = taskInfoEntity;
    }

    public int getQdpCode() {
        return qdpCode;
    }
    public void setQdpCode(int qdpCode) {
        this.qdpCode = qdpCode;
    }


    public int getPowerCode() {
        return powerCode;
    }
    public void setPowerCode(int powerCode) {
        this.powerCode = powerCode;
    }
    public String getPowerMsg() {
        return powerMsg;
    }
    public void setPowerMsg(String powerMsg) {
        this.powerMsg = powerMsg;
    }


    public int getFinishPhoto() {
        return finishPhoto;
    }
    public void setFinishPhoto(int finishPhoto) {
        this.finishPhoto = finishPhoto;
    }

    public JobList.DataEntity.JobListEntity getJobListEntity() {
        return jobListEntity;
    }
    public void setJobListEntity(JobList.DataEntity.JobListEntity jobListEntity) {
        this.jobListEntity = jobListEntity;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getCustomerIdea() {
        return customerIdea;
    }

    public void setCustomerIdea(String customerIdea) {
        this.customerIdea = customerIdea;
    }

    public String getEvaluateTimeString() {
        return evaluateTimeString;
    }

    public void setEvaluateTimeString(String evaluateTimeString) {
        this.evaluateTimeString = evaluateTimeString;
    }
}
