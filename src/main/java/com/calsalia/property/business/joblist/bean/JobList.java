/*
 * Models the job-list reply in three nested layers. JobList holds an int code and a DataEntity,
 * and DataEntity holds status fields, a total count and the list of JobListEntity rows. Each row
 * wraps one JobEntityEntity with a job's details plus a list of AccessBean report entries. Each
 * row also has an int dataType with three named values: DATA_NORMAL 0, DATA_EMPTY 1 and DATA_LAST
 * 2. Every method is a plain getter or setter, so no field is derived, checked or kept in step
 * with another.
 */
package com.calsalia.property.business.joblist.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * 任务列表数据
 */

public class JobList {

    /**
     * Reads 0 until setCode runs, so an unset code cannot be told apart from a stored 0.
     */
    private int code;
    /**
     * Null until setData runs; callers reading rows have to check it and then getJobList before
     * iterating.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so it is created on its own without a JobList instance; the same holds
     * for the classes nested inside it.
     */
    public static class DataEntity {

        /**
         * powerCode and powerMsg are an int and a String stored side by side; nothing here ties
         * the message to the code.
         */
        private int powerCode;
        private String powerMsg;
        /**
         * Kept as given; this class assigns no meaning to any value of qdpCode.
         */
        private int qdpCode;
        /**
         * message and toast share their names with the two strings in GetJobCountResponse.DataBean
         * and are likewise plain strings.
         */
        private String message;
        private String toast;
        /**
         * Stored apart from jobList, so it is not its size: a reply holding totalCount 50 can
         * carry a jobList of 10 rows.
         */
        private int totalCount;
        /**
         * A String here, while each job entity carries its own int isFinishPicture; the two are
         * set separately and never compared in this class.
         */
        private String finishPhoto;
        /**
         * Null until set; an empty list and a null list are different states for code that
         * iterates it.
         */
        private List<JobListEntity> jobList;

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

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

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

        public String getFinishPhoto() {
            return finishPhoto;
        }

        public void setFinishPhoto(String finishPhoto) {
            this.finishPhoto = finishPhoto;
        }

        public List<JobListEntity> getJobList() {
            return jobList;
        }

        public void setJobList(List<JobListEntity> jobList) {
            this.jobList = jobList;
        }

        /**
         * One row of the list, pairing a job entity and its report details with a dataType marker.
         */
        public static class JobListEntity {

            /**
             * Compile-time constants, so their values are copied into any class that uses them;
             * changing one means rebuilding those classes too.
             */
            public final static int DATA_NORMAL = 0;
            public final static int DATA_EMPTY = 1;
            public final static int DATA_LAST = 2;

            /**
             * Null until set, so a row made with new JobListEntity() and given only
             * setDataType(DATA_EMPTY) has no job entity to read.
             */
            private JobEntityEntity jobEntity;
            /**
             * Null until set; the entries are AccessBean objects from the shared library and are
             * held by reference.
             */
            private List<AccessBean> reportDetail;
            /**
             * Defaults to 0, which equals DATA_NORMAL, so a row whose dataType is never set
             * compares equal to DATA_NORMAL wherever the constants are checked.
             */
            private int dataType;

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public JobEntityEntity getJobEntity() {
                return jobEntity;
            }

            public void setJobEntity(JobEntityEntity jobEntity) {
                this.jobEntity = jobEntity;
            }

            public List<AccessBean> getReportDetail() {
                return reportDetail;
            }

            public void setReportDetail(List<AccessBean> reportDetail) {
                this.reportDetail = reportDetail;
            }

            /**
             * Holds one job's details as plain fields: ids, codes, names and most times are
             * Strings, while states, tags and most flags are ints or booleans that default to 0 or
             * false.
             */
            public static class JobEntityEntity {

                /**
                 * jobId and jobCode are separate Strings with separate setters; nothing here
                 * derives one from the other.
                 */
                private String jobId;
                private String jobCode;
                /**
                 * roomName and roomCode form one pair and beRoomName and beRoomCode another; the
                 * four fields are set independently and none is filled from the others.
                 */
                private String roomName;
                private String roomCode;
                private String beRoomName;
                private String beRoomCode;
                /**
                 * A String, like communityId in GetJobCountParam, so the two can be compared as
                 * text without conversion.
                 */
                private String beCommunityId;
                private String reportPId;
                private String reportName;
                /**
                 * Kept as a String, so leading zeros, plus signs and separators survive as given.
                 */
                private String phoneNumber;
                private String communityName;
                private String imreCode;
                /**
                 * informTime, nowTime and orderCreateTime are longs, while beginTime, endTime,
                 * planBeginTime, planEndTime and reserveTime are Strings, so comparing a long time
                 * with a String one needs a conversion first.
                 */
                private long informTime;
                /**
                 * An int with no range check; any value set is returned unchanged.
                 */
                private int sourceSystem;
                private String assignRoleId;
                private String assignUserId;
                /**
                 * A String, unlike the int flag fields, so its value is compared as text rather
                 * than as a number.
                 */
                private String ifRework;
                /**
                 * Any int is accepted; the class keeps no list of valid states and does not check
                 * moves between them.
                 */
                private int jobState;
                /**
                 * An int, not a boolean, so values other than 0 and 1 are stored as given; the
                 * same holds for isNext, isInsurance, isVip, isFinishPicture and roomIsPublic.
                 */
                private int isJunLinHui;
                /**
                 * doRoles and nextRoleIds are single Strings; this class does not split or parse
                 * them.
                 */
                private String doRoles;
                /**
                 * Reads 0 until set and is never changed by the class itself, so it only moves
                 * when a caller calls setVersionNum.
                 */
                private int versionNum;
                private String beginTime;
                private String endTime;
                /**
                 * Plan times are Strings held separately from beginTime and endTime; nothing here
                 * orders or validates any of the four.
                 */
                private String planBeginTime;
                private String planEndTime;
                private String nextRoleIds;
                /**
                 * Carried on each job entity rather than once per reply, so two rows in the same
                 * list may hold different nowTime values.
                 */
                private long nowTime;
                private int isNext;
                private int isInsurance;
                private int isVip;
                /**
                 * Separate from isInsurance; setting one leaves the other unchanged, so a row may
                 * hold isInsurance 0 with insuranceNum 2.
                 */
                private int insuranceNum;
                private int procMode;
                private int customerEvaluate;
                private int isFinishPicture;
                /**
                 * Each btn flag is a boolean reading false until set, so a row whose flag was
                 * never set reads as false.
                 */
                private boolean btnNext;
                private boolean btnAssign;
                private boolean btnForward;
                private boolean btnUrge;
                /**
                 * chargeFlag, like remindFlag below, is an int stored as given with no check on
                 * its value.
                 */
                private int chargeFlag;
                private boolean btnTaking;
                private boolean btnReply;
                private boolean btnExe;
                private boolean btnFinish;
                private boolean btnMaster;
                private boolean btnAssess;
                private int remindFlag;
                private int orderTag;//预约标签
                private int actTag;
                private String reserveTime;//预约上门时间
                private int roomIsPublic;
                private String reportType;
                /**
                 * A long, unlike reserveTime just above it, which is a String.
                 */
                private long orderCreateTime;
                /**
                 * Has two setters, setOrderForm and setOrderform, and both write this same field.
                 */
                private int orderForm;
                /**
                 * Three id and name pairs follow: reason1, reason2 and reasonTag. Each half has
                 * its own setter, so an id and its name change together only if the caller sets
                 * both.
                 */
                private String reason1Id;
                private String reason1Name;
                private String reason2Id;
                private String reason2Name;
                private String reasonTagId;
                private String reasonTagName;

                /**
                 * The getters and setters below follow no field order; each reads or writes
                 * exactly the field it is named after.
                 */
                public int getOrderTag() {
                    return orderTag;
                }

                public void setOrderTag(int orderTag) {
                    this.orderTag = orderTag;
                }

                public String getReserveTime() {
                    return reserveTime;
                }

                public void setReserveTime(String reserveTime) {
                    this.reserveTime = reserveTime;
                }

                public void setOrderForm(int orderForm) {
                    this.orderForm = orderForm;
                }

                public int getIsJunLinHui() {
                    return isJunLinHui;
                }

                public void setIsJunLinHui(int isJunLinHui) {
                    this.isJunLinHui = isJunLinHui;
                }

                public String getNextRoleIds() {
                    return nextRoleIds;
                }

                public void setNextRoleIds(String nextRoleIds) {
                    this.nextRoleIds = nextRoleIds;
                }

                public String getIfRework() {
                    return ifRework;
                }

                public void setIfRework(String ifRework) {
                    this.ifRework = ifRework;
                }

                public int getRemindFlag() {
                    return remindFlag;
                }

                public void setRemindFlag(int remindFlag) {
                    this.remindFlag = remindFlag;
                }

                public int getSourceSystem() {
                    return sourceSystem;
                }

                public void setSourceSystem(int sourceSystem) {
                    this.sourceSystem = sourceSystem;
                }

                public int getIsVip() {
                    return isVip;
                }

                public void setIsVip(int isVip) {
                    this.isVip = isVip;
                }

                public int getIsInsurance() {
                    return isInsurance;
                }

                public void setIsInsurance(int isInsurance) {
                    this.isInsurance = isInsurance;
                }

                public int getInsuranceNum() {
                    return insuranceNum;
                }

                public void setInsuranceNum(int insuranceNum) {
                    this.insuranceNum = insuranceNum;
                }

                public int getIsFinishPicture() {
                    return isFinishPicture;
                }

                public void setIsFinishPicture(int isFinishPicture) {
                    this.isFinishPicture = isFinishPicture;
                }

                public int getProcMode() {
                    return procMode;
                }

                public void setProcMode(int procMode) {
                    this.procMode = procMode;
                }

                public int getIsNext() {
                    return isNext;
                }

                public void setIsNext(int isNext) {
                    this.isNext = isNext;
                }

                /**
                 * Returns the raw long; no unit or time zone is applied in this class.
                 */
                public long getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(long orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getReportType() {
                    return reportType;
                }

                public void setReportType(String reportType) {
                    this.reportType = reportType;
                }

                public int getRoomIsPublic() {
                    return roomIsPublic;
                }

                public void setRoomIsPublic(int roomIsPublic) {
                    this.roomIsPublic = roomIsPublic;
                }

                public String getBeCommunityId() {
                    return beCommunityId;
                }

                public void setBeCommunityId(String beCommunityId) {
                    this.beCommunityId = beCommunityId;
                }

                public String getDoRoles() {
                    return doRoles;
                }

                public void setDoRoles(String doRoles) {
                    this.doRoles = doRoles;
                }

                public int getJobState() {
                    return jobState;
                }

                public void setJobState(int jobState) {
                    this.jobState = jobState;
                }

                public String getJobId() {
                    return jobId;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public String getJobCode() {
                    return jobCode;
                }

                public void setJobCode(String jobCode) {
                    this.jobCode = jobCode;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public String getRoomCode() {
                    return roomCode;
                }

                public void setRoomCode(String roomCode) {
                    this.roomCode = roomCode;
                }

                public String getBeRoomName() {
                    return beRoomName;
                }

                public void setBeRoomName(String beRoomName) {
                    this.beRoomName = beRoomName;
                }

                public String getBeRoomCode() {
                    return beRoomCode;
                }

                public void setBeRoomCode(String beRoomCode) {
                    this.beRoomCode = beRoomCode;
                }

                public String getReportPId() {
                    return reportPId;
                }

                public void setReportPId(String reportPId) {
                    this.reportPId = reportPId;
                }

                public String getReportName() {
                    return reportName;
                }

                public void setReportName(String reportName) {
                    this.reportName = reportName;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public String getImreCode() {
                    return imreCode;
                }

                public void setImreCode(String imreCode) {
                    this.imreCode = imreCode;
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getPlanBeginTime() {
                    return planBeginTime;
                }

                public void setPlanBeginTime(String planBeginTime) {
                    this.planBeginTime = planBeginTime;
                }

                public String getPlanEndTime() {
                    return planEndTime;
                }

                public void setPlanEndTime(String planEndTime) {
                    this.planEndTime = planEndTime;
                }

                /**
                 * Returns the stored long; it is not read from the device clock here.
                 */
                public long getNowTime() {
                    return nowTime;
                }

                public void setNowTime(long nowTime) {
                    this.nowTime = nowTime;
                }

                public long getInformTime() {
                    return informTime;
                }

                public void setInformTime(long informTime) {
                    this.informTime = informTime;
                }

                public String getAssignRoleId() {
                    return assignRoleId;
                }

                public void setAssignRoleId(String assignRoleId) {
                    this.assignRoleId = assignRoleId;
                }

                public String getAssignUserId() {
                    return assignUserId;
                }

                public void setAssignUserId(String assignUserId) {
                    this.assignUserId = assignUserId;
                }

                public String getReason1Id() {
                    return reason1Id;
                }

                public void setReason1Id(String reason1Id) {
                    this.reason1Id = reason1Id;
                }

                public String getReason1Name() {
                    return reason1Name;
                }

                public void setReason1Name(String reason1Name) {
                    this.reason1Name = reason1Name;
                }

                public String getReason2Id() {
                    return reason2Id;
                }

                public void setReason2Id(String reason2Id) {
                    this.reason2Id = reason2Id;
                }

                public String getReason2Name() {
                    return reason2Name;
                }

                public void setReason2Name(String reason2Name) {
                    this.reason2Name = reason2Name;
                }

                public String getReasonTagId() {
                    return reasonTagId;
                }

                public void setReasonTagId(String reasonTagId) {
                    this.reasonTagId = reasonTagId;
                }

                public String getReasonTagName() {
                    return reasonTagName;
                }

                public void setReasonTagName(String reasonTagName) {
                    this.reasonTagName = reasonTagName;
                }

                /**
                 * Boolean getters use the is prefix, so under JavaBeans naming each pairs with its
                 * setter as a property such as btnAssess.
                 */
                public boolean isBtnAssess() {
                    return btnAssess;
                }

                public void setBtnAssess(boolean btnAssess) {
                    this.btnAssess = btnAssess;
                }

                public boolean isBtnAssign() {
                    return btnAssign;
                }

                public void setBtnAssign(boolean btnAssign) {
                    this.btnAssign = btnAssign;
                }

                public boolean isBtnExe() {
                    return btnExe;
                }

                public void setBtnExe(boolean btnExe) {
                    this.btnExe = btnExe;
                }

                public boolean isBtnFinish() {
                    return btnFinish;
                }

                public void setBtnFinish(boolean btnFinish) {
                    this.btnFinish = btnFinish;
                }

                public boolean isBtnForward() {
                    return btnForward;
                }

                public void setBtnForward(boolean btnForward) {
                    this.btnForward = btnForward;
                }

                public boolean isBtnMaster() {
                    return btnMaster;
                }

                public void setBtnMaster(boolean btnMaster) {
                    this.btnMaster = btnMaster;
                }

                public boolean isBtnNext() {
                    return btnNext;
                }

                public void setBtnNext(boolean btnNext) {
                    this.btnNext = btnNext;
                }

                public boolean isBtnReply() {
                    return btnReply;
                }

                public void setBtnReply(boolean btnReply) {
                    this.btnReply = btnReply;
                }

                public boolean isBtnTaking() {
                    return btnTaking;
                }

                public void setBtnTaking(boolean btnTaking) {
                    this.btnTaking = btnTaking;
                }

                public boolean isBtnUrge() {
                    return btnUrge;
                }

                public void setBtnUrge(boolean btnUrge) {
                    this.btnUrge = btnUrge;
                }

                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }

                public int getChargeFlag() {
                    return chargeFlag;
                }

                public void setChargeFlag(int chargeFlag) {
                    this.chargeFlag = chargeFlag;
                }

                public int getOrderForm() {
                    return orderForm;
                }

                /**
                 * Reached under a different spelling than setOrderForm, so a search for either
                 * name finds only one of the two writers of orderForm.
                 */
                public void setOrderform(int orderForm) {
                    this.orderForm = orderForm;
                }

                public int getCustomerEvaluate() {
                    return customerEvaluate;
                }

                public void setCustomerEvaluate(int customerEvaluate) {
                    this.customerEvaluate = customerEvaluate;
                }

                public String getCommunityName() {
                    return communityName;
                }

                public void setCommunityName(String communityName) {
                    this.communityName = communityName;
                }

                public int getActTag() {
                    return actTag;
                }

                /**
                 * Like the other int fields, actTag is set as given with no range check.
                 */
                public void setActTag(int actTag) {
                    this.actTag = actTag;
                }
            }
        }
    }
}
