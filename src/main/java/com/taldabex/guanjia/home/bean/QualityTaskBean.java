/*
 * Holds one card of a task list, with viewType choosing the role the instance plays: normal task
 * card, header card, no-more-data footer or no-data placeholder. Task fields describe status,
 * type, order kind, plan and finish times, reminder and follow flags, evaluation, and routing
 * codes. Header fields hold a title, period, tip, data title and completion rate. A card may also
 * wrap a JobList entity from the job-list module. The class only stores values and interprets none
 * of the codes.
 */
package com.taldabex.guanjia.home.bean;

import com.calsalia.property.business.joblist.bean.JobList;
import com.selvevio.sdk.framework.bean.BaseBean;

public class QualityTaskBean extends BaseBean {

    /**
     * The values do not follow list position: 0 is the no-more-data footer, 1 a normal card, 2 the
     * header and 3 the no-data placeholder. The field comment below lists only 1 and 2, but
     * setViewType accepts all four and any other int.
     */
    public static final int TASK_NORMAL_DATA_TYPE = 1;
    public static final int TASK_HEAD_DATA_TYPE = 2;
    public static final int TASK_NO_MORE_DATA_TYPE = 0;
    public static final int TASK_NO_DATA_TYPE = 3;

    /**
     * Optional link to a JobList entry. It stays null unless setJobListEntity is called, and no
     * other field here is derived from it.
     */
    private JobList.DataEntity.JobListEntity jobListEntity;

    /**
     * type 1:普通数据任务卡 2:头部数据任务卡
     */
    private int viewType = TASK_NORMAL_DATA_TYPE;

    /**
     * [项目的业务 ID 号]
     */
    private String id;

    /**
     * [任务卡描述]
     */
    private String taskDesc;

    /**
     * [任务卡状态 0:未开始 1:待验收 2:已完成 3:已取消]
     */
    private int taskStatus;

    /**
     * [任务卡类型 1:工单 2：作业]
     */
    private int taskType;

    /**
     * [工单类型 TASK:普通工单 ROUTINE:巡检工单]
     */
    private String orderType;

    /**
     * orderTypeDetail PERIOD, CHECK, ADDCHEK, PERIOD：定期维护  CHECK：日常抽查  ADDCHEK：添知巡检
     */
    private String orderTypeDetail;

    /**
     * businessCode and businessId are separate strings with no relation enforced here; both stay
     * null if the source omits them.
     */
    private String businessCode;

    /**
     * 当前时间戳
     */
    private long currentTime;

    /**
     * 计划开始时间
     */
    private long planStartTime;

    /**
     * 计划结束时间
     */
    private long planEndTime;

    /**
     * 已完成时间
     */
    private long endTime;

    /**
     * 跳转模块 0：跳转到工单列表页 1：跳转到作业详情页
     */
    private String skipModel;

    private String businessId;

    /**
     * 任务卡时间
     */
    private String taskTime;

    /**
     * 是否可催办 1显示 0不显示
     */
    private int isCuiBan;

    /**
     * [任务中的附件列表]
     */
    private String taskImage;

    /**
     * [告知业主详情]
     */
    private String informRoom;

    /**
     * [项目区域]
     */
    private String regionName;

    /**
     * A raw int with no constants defined in this class; it reads 0 when unset.
     */
    private int taskCardType;

    /**
     * Stored as a String; this class leaves any structured content inside it unparsed.
     */
    private String taskInfoEntity;

    /**
     * [job任务卡状态 0：待确认   1;已确认  2:未及时确认  3:未及时接单 ]
     */
    private int taskIconStatus;

    /**
     * [关注状态]
     */
    private int attentionStatus;

    /**
     * [服务评价等级 1 -1分，2 - 2分，3 - 3分，4 - 4分，5 - 5分]
     */
    private int evaluateLevel;

    /**
     * [客户评价留言]
     */
    private String customerIdea;

    /**
     * [服务评价时间]
     */
    private String evaluateTimeString;

    /**
     * 空房质检单完成率
     */
    private String completeRate;

    /**
     * 标题
     */
    private String title;

    /**
     * 周期
     */
    private String period;

    /**
     * 提示
     */
    private String tip;

    /**
     * 数据标题
     */
    private String dataTitle;

    /**
     * hasList boolean true 前七条 false 无数据
     */
    private boolean hasList;

    /**
     * qdpCode3101 未关联到案场 3102 未关联到代办 3103 未关联到认领
     */
    private int qdpCode;

    /**
     * 跳转权限 0 正常 1 提示转交 2 提示无岗位 3 拒绝访问
     */
    private int powerCode;

    /**
     * 提示语
     */
    private String powerMsg;

    /**
     * 任务单定期维护完成照片必传
     */
    private int finishPhoto;

    /**
     * Stored as an int, not a boolean; an unset value reads as 0.
     */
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

    /**
     * 0, the unset default, is also the not-started status in the field comment, so a missing
     * status cannot be told apart from a real one.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * 0 is the unset value and matches neither listed type.
     */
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

    /**
     * currentTime, planStartTime, planEndTime and endTime are plain longs passed in and out. No
     * unit conversion or comparison between them happens here, and unset values read as 0.
     */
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

    /**
     * Returns the raw int from the field comment's 1/0 scheme. No boolean mapping is applied, so
     * other values pass through unchanged.
     */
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

    /**
     * 0 is also the pending-confirmation state in the field comment, so an unset value and a
     * pending one look the same.
     */
    public int getTaskIconStatus() {
        return taskIconStatus;
    }

    public void setTaskIconStatus(int taskIconStatus) {
        this.taskIconStatus = taskIconStatus;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    /**
     * Defaults to TASK_NORMAL_DATA_TYPE, so a bean filled from task data without an explicit call
     * counts as a normal card.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Raw level 1 to 5 per the field comment, with no range check. It reads 0 when the field was
     * never set.
     */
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

    /**
     * Kept as text, so the rate arrives already formatted and is never computed from other fields
     * here.
     */
    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    /**
     * A boolean, unlike the int flags elsewhere in this class. It is false both for an empty list
     * and when the field was never set.
     */
    public boolean isHasList() {
        return hasList;
    }

    public void setHasList(boolean hasList) {
        this.hasList = hasList;
    }

    /**
     * Raw int code from the field comment; 0 means unset and matches none of the listed codes.
     */
    public int getQdpCode() {
        return qdpCode;
    }

    public void setQdpCode(int qdpCode) {
        this.qdpCode = qdpCode;
    }

    /**
     * 0, the unset default, is the same as the normal-access code in the field comment, so a
     * missing value reads as normal access.
     */
    public int getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(int powerCode) {
        this.powerCode = powerCode;
    }

    /**
     * Message paired with powerCode. It is stored independently, so it may be present or null
     * whatever the code is.
     */
    public String getPowerMsg() {
        return powerMsg;
    }

    public void setPowerMsg(String powerMsg) {
        this.powerMsg = powerMsg;
    }
}
