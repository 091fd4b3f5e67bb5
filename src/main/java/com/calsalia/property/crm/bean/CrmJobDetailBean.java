/*
 * Holds one detail record as a tree of plain objects. The top level pairs an int code with a
 * DataBean, which carries two strings, one ReportDetailBeanX and a list of JobDetailBean entries.
 * ReportDetailBeanX holds the record's scalar values and boolean btn flags plus lists of
 * CustomContent and ReportDetailBean. Each JobDetailBean holds per-entry values plus lists of
 * CrmAttachBean, ReviewUsersBean and CustomContent, so CustomContent appears at two levels. No
 * member computes anything: values enter only through setters and leave unchanged through getters,
 * with no required call order. Unset fields keep Java defaults: 0 for int and long, false for
 * boolean, null for String and List.
 */
package com.calsalia.property.crm.bean;

import java.util.List;

/**
 * There is no declared constructor, so the implicit no-arg constructor builds an empty instance
 * with code 0 and data null, to be filled through the setters. On an unfilled instance getData()
 * returns null, so any walk down the tree has to start with a null check.
 */
public class CrmJobDetailBean {

    /**
     * Stored and returned exactly as given. The class attaches no meaning to any value and does no
     * range check, so 0 from an unset field and 0 from setCode(0) look the same to a reader.
     */
    private int code;
    /**
     * The setter keeps the reference passed in, not a copy. Changes made to that DataBean
     * afterwards are seen through getData().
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
     * Static nested class, so it can be built on its own, as new CrmJobDetailBean.DataBean(),
     * without an outer instance. Its own nested types ReportDetailBeanX, CustomContent and
     * JobDetailBean are static too and follow the same rule.
     */
    public static class DataBean {

        private String message;
        /**
         * A single object, not a list, although ReportDetailBeanX has its own getReportDetail that
         * returns a list. The full path to that list is
         * getData().getReportDetail().getReportDetail(), and any step of it can return null.
         */
        private ReportDetailBeanX reportDetail;
        private String toast;
        /**
         * The setter stores the caller's list reference and the getter hands back that same list.
         * Adding or removing elements on it, from either side, changes what every later reader
         * sees.
         */
        private List<JobDetailBean> jobDetail;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ReportDetailBeanX getReportDetail() {
            return reportDetail;
        }

        public void setReportDetail(ReportDetailBeanX reportDetail) {
            this.reportDetail = reportDetail;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<JobDetailBean> getJobDetail() {
            return jobDetail;
        }

        public void setJobDetail(List<JobDetailBean> jobDetail) {
            this.jobDetail = jobDetail;
        }

        /**
         * The largest holder in the tree, with scalar values for one record, the boolean btn flags
         * and two lists. Fields and accessors are interleaved in no fixed order. A field declared
         * below a method that reads it is still in scope, because a Java field's scope covers the
         * whole class body.
         */
        public static class ReportDetailBeanX {

            private String roomSign;

            /**
             * Reads isJunLinHui, which is declared a few lines below. This is legal because a
             * method body may refer to any field of its class, wherever that field is declared.
             */
            public int getIsJunLinHui() {
                return isJunLinHui;
            }

            public void setIsJunLinHui(int isJunLinHui) {
                this.isJunLinHui = isJunLinHui;
            }

            private int isJunLinHui;
            private String jobId;
            private int procMode;
            private String ifHang;
            private String nextRoleIds;
            private int versionNum;
            private String reportType;
            private String reportPId;
            private String roomId;
            private String jobCode;
            private String roomCode;
            private String reportName;
            private String phoneNumber;
            private String ifRework;
            /**
             * reportTime, beginTime, orderCreateTime, planBeginTime, planEndTime and nowTime are
             * long, while endTime and reserveTime are String. Code that compares or formats these
             * times has to handle the two kinds separately. This class fixes no unit for the long
             * values.
             */
            private long reportTime;
            /**
             * Held as a String, unlike reportTime just above. It cannot be compared numerically
             * with the long time fields without being parsed first.
             */
            private String endTime;
            private int endType;
            private int roomIsPublic;
            private String reserveTime;
            private String roomName;
            private String docType;
            private String doRoles;
            private String toUserId;
            private int isOwnerLable;
            /**
             * An int here, while JobDetailBean.jobState is a String. A record's state and an
             * entry's state cannot be compared directly without converting one side.
             */
            private int jobState;
            private String linkType;
            /**
             * The is-named flags isNext, isVip, isOwnerLable, isFinishPicture, isJunLinHui and
             * isInsurance are int, not boolean. Any int value is kept as given, and nothing here
             * limits them to 0 or 1.
             */
            private int isNext;
            private String reason1Id;
            private String reason1Name;
            private String reason2Id;
            private String reason2Name;
            private int chargeFlag;
            private int chargeConf;
            private int closeType;
            private String communityName;
            private String assignToRoles;
            private String beCommunityId;
            private String beRoomName;
            private String beRoomSign;
            private long beginTime;
            /**
             * Each btn field is a boolean that stays false when never set. Each has an is-prefixed
             * getter, and btnWl and btnCopyCreate also have a get-prefixed one.
             */
            private boolean btnAssess;
            private boolean btnAssign;
            private boolean btnExe;
            private boolean btnFinish;
            private boolean btnForward;
            private boolean btnMaster;
            private boolean btnNext;
            private boolean btnReply;
            private boolean btnTaking;
            private boolean btnUrge;
            private boolean btnCreateWorkDangerTask;
            private boolean btnInsertRequirement;
            private int orderForm;
            private int isVip;
            private int remindFlag;
            private long orderCreateTime;
            private long planBeginTime;
            private long planEndTime;
            private long nowTime;
            private int isFinishPicture;
            private String finishPhoto;
            private int actTag;

            public String getRoomSign() {
                return roomSign;
            }

            public void setRoomSign(String roomSign) {
                this.roomSign = roomSign;
            }
            /**
             * Uses the same CustomContent type as JobDetailBean.customContent, so one element
             * layout serves both levels. The list is stored by reference and stays null until set.
             */
            private List<CustomContent> customContent;

            /**
             * Has the same name as DataBean.reportDetail but a different type. This one is a list
             * of ReportDetailBean, while the DataBean field is a single ReportDetailBeanX.
             */
            private List<ReportDetailBean> reportDetail;

            public int getChargeFlag() {
                return chargeFlag;
            }

            public void setChargeFlag(int chargeFlag) {
                this.chargeFlag = chargeFlag;
            }

            public int getChargeConf() {
                return chargeConf;
            }

            public void setChargeConf(int chargeConf) {
                this.chargeConf = chargeConf;
            }

            /**
             * isInsurance and insuranceNum are separate ints with no link enforced between them.
             * Setting one leaves the other unchanged, so a reader gets whatever combination was
             * last set.
             */
            private int isInsurance;
            private int insuranceNum;

            /**
             * Reads buildId, which is declared further down alongside beBuildId and beRoomId.
             * These accessors sit above their fields but behave like any other getter.
             */
            public String getBuildId() {
                return buildId;
            }

            public void setBuildId(String buildId) {
                this.buildId = buildId;
            }

            public String getBeBuildId() {
                return beBuildId;
            }

            public void setBeBuildId(String beBuildId) {
                this.beBuildId = beBuildId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getBeRoomId() {
                return beRoomId;
            }

            public void setBeRoomId(String beRoomId) {
                this.beRoomId = beRoomId;
            }

            /**
             * The pairs buildId/beBuildId, roomId/beRoomId, roomName/beRoomName and
             * roomSign/beRoomSign are independent fields. Nothing in this class copies one into
             * its be-prefixed partner.
             */
            private String buildId;
            private String beBuildId;
            private String beRoomId;

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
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

            /**
             * One of two readers of btnWl. isBtnWl, further down, returns the same field, so
             * either name gives the same value.
             */
            public boolean getBtnWl() {
                return btnWl;
            }

            public void setBtnWl(boolean btnWl) {
                this.btnWl = btnWl;
            }

            /**
             * Reads the same field as isBtnCopyCreate near the end of the class. Both return
             * btnCopyCreate.
             */
            public boolean getBtnCopyCreate() {
                return btnCopyCreate;
            }

            public void setBtnCopyCreate(boolean btnCopyCreate) {
                this.btnCopyCreate = btnCopyCreate;
            }

            private boolean btnWl;

            private boolean btnCopyCreate;

            private int sourceSystem;

            public String getFinishPhoto() {
                return finishPhoto;
            }

            public void setFinishPhoto(String finishPhoto) {
                this.finishPhoto = finishPhoto;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public int getSourceSystem() {
                return sourceSystem;
            }

            public void setSourceSystem(int sourceSystem) {
                this.sourceSystem = sourceSystem;
            }

            public String getAssignToRoles() {
                return assignToRoles;
            }

            public void setAssignToRoles(String assignToRoles) {
                this.assignToRoles = assignToRoles;
            }

            public String getBeCommunityId() {
                return beCommunityId;
            }

            public void setBeCommunityId(String beCommunityId) {
                this.beCommunityId = beCommunityId;
            }

            public String getBeRoomName() {
                return beRoomName;
            }

            public void setBeRoomName(String beRoomName) {
                this.beRoomName = beRoomName;
            }

            public String getBeRoomSign() {
                return beRoomSign;
            }

            public void setBeRoomSign(String beRoomSign) {
                this.beRoomSign = beRoomSign;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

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

            public boolean isBtnCreateWorkDangerTask() {
                return btnCreateWorkDangerTask;
            }

            public void setBtnCreateWorkDangerTask(boolean btnCreateWorkDangerTask) {
                this.btnCreateWorkDangerTask = btnCreateWorkDangerTask;
            }

            public boolean isBtnInsertRequirement() {
                return btnInsertRequirement;
            }

            public void setBtnInsertRequirement(boolean btnInsertRequirement) {
                this.btnInsertRequirement = btnInsertRequirement;
            }

            public int getCloseType() {
                return closeType;
            }

            public void setCloseType(int closeType) {
                this.closeType = closeType;
            }

            public String getDoRoles() {
                return doRoles;
            }

            public void setDoRoles(String doRoles) {
                this.doRoles = doRoles;
            }

            public String getDocType() {
                return docType;
            }

            public void setDocType(String docType) {
                this.docType = docType;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getEndType() {
                return endType;
            }

            public void setEndType(int endType) {
                this.endType = endType;
            }

            public String getIfHang() {
                return ifHang;
            }

            public void setIfHang(String ifHang) {
                this.ifHang = ifHang;
            }

            public int getIsFinishPicture() {
                return isFinishPicture;
            }

            public void setIsFinishPicture(int isFinishPicture) {
                this.isFinishPicture = isFinishPicture;
            }

            public int getIsNext() {
                return isNext;
            }

            public void setIsNext(int isNext) {
                this.isNext = isNext;
            }

            public int getIsOwnerLable() {
                return isOwnerLable;
            }

            public void setIsOwnerLable(int isOwnerLable) {
                this.isOwnerLable = isOwnerLable;
            }

            public String getJobCode() {
                return jobCode;
            }

            public void setJobCode(String jobCode) {
                this.jobCode = jobCode;
            }

            public String getJobId() {
                return jobId;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public int getJobState() {
                return jobState;
            }

            public void setJobState(int jobState) {
                this.jobState = jobState;
            }

            public String getNextRoleIds() {
                return nextRoleIds;
            }

            public void setNextRoleIds(String nextRoleIds) {
                this.nextRoleIds = nextRoleIds;
            }

            public long getNowTime() {
                return nowTime;
            }

            public void setNowTime(long nowTime) {
                this.nowTime = nowTime;
            }

            public long getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(long orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public long getPlanBeginTime() {
                return planBeginTime;
            }

            public void setPlanBeginTime(long planBeginTime) {
                this.planBeginTime = planBeginTime;
            }

            public long getPlanEndTime() {
                return planEndTime;
            }

            public void setPlanEndTime(long planEndTime) {
                this.planEndTime = planEndTime;
            }

            public int getProcMode() {
                return procMode;
            }

            public void setProcMode(int procMode) {
                this.procMode = procMode;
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

            public String getReportName() {
                return reportName;
            }

            public void setReportName(String reportName) {
                this.reportName = reportName;
            }

            public String getReportPId() {
                return reportPId;
            }

            public void setReportPId(String reportPId) {
                this.reportPId = reportPId;
            }

            public long getReportTime() {
                return reportTime;
            }

            public void setReportTime(long reportTime) {
                this.reportTime = reportTime;
            }

            public String getReportType() {
                return reportType;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public String getReserveTime() {
                return reserveTime;
            }

            public void setReserveTime(String reserveTime) {
                this.reserveTime = reserveTime;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public void setRoomCode(String roomCode) {
                this.roomCode = roomCode;
            }

            public int getRoomIsPublic() {
                return roomIsPublic;
            }

            public void setRoomIsPublic(int roomIsPublic) {
                this.roomIsPublic = roomIsPublic;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getToUserId() {
                return toUserId;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public int getVersionNum() {
                return versionNum;
            }

            public void setVersionNum(int versionNum) {
                this.versionNum = versionNum;
            }

            /**
             * Returns the stored list itself. That is null when no list was set, not an empty
             * list, so a loop over it needs a null check first.
             */
            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
            }

            /**
             * Null until setReportDetail is called. Here an empty list and a missing list are
             * different states.
             */
            public List<ReportDetailBean> getReportDetail() {
                return reportDetail;
            }

            public void setReportDetail(List<ReportDetailBean> reportDetail) {
                this.reportDetail = reportDetail;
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

            /**
             * Pairs with two setters, setOrderform just below and setOrderForm further down, which
             * both write orderForm. Whichever was called last wins: setOrderform(1) then
             * setOrderForm(2) makes this getter return 2.
             */
            public int getOrderForm() {
                return orderForm;
            }

            /**
             * The lower-case f variant. It assigns orderForm exactly as setOrderForm does.
             */
            public void setOrderform(int orderForm) {
                this.orderForm = orderForm;
            }

            private int customerEvaluate;

            public int getCustomerEvaluate() {
                return customerEvaluate;
            }

            public void setCustomerEvaluate(int customerEvaluate) {
                this.customerEvaluate = customerEvaluate;
            }

            /**
             * The second reader of btnWl, returning the same value as getBtnWl above.
             */
            public boolean isBtnWl() {
                return btnWl;
            }

            /**
             * Writes the same field as setOrderform. The parameter is spelled orderform, but its
             * value is assigned to the orderForm field.
             */
            public void setOrderForm(int orderform) {
                this.orderForm = orderform;
            }

            public int getActTag() {
                return actTag;
            }

            public void setActTag(int actTag) {
                this.actTag = actTag;
            }

            /**
             * The second reader of btnCopyCreate, returning the same value as getBtnCopyCreate.
             */
            public boolean isBtnCopyCreate() {
                return btnCopyCreate;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            /**
             * Element type of ReportDetailBeanX.reportDetail. It is static, so it can be created
             * without an enclosing instance. It holds three strings, path, radioTime and type,
             * with no checks on their form.
             */
            public static class ReportDetailBean {

                private String path;
                /**
                 * Kept as a String, so any number inside it must be parsed by whoever reads it.
                 */
                private String radioTime;
                private String type;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getRadioTime() {
                    return radioTime;
                }

                public void setRadioTime(String radioTime) {
                    this.radioTime = radioTime;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Declared inside DataBean rather than inside ReportDetailBeanX or JobDetailBean. Both of
         * those are nested in DataBean, so both can refer to it by the short name CustomContent.
         */
        public static class CustomContent {

            /**
             * An int kept as given. This class does not tie its value to the number or form of the
             * strings in customizeValue.
             */
            private int customizeType;
            private String customizeName;
            /**
             * A list of strings rather than a single string, so one entry can carry several
             * values. It is null unless set and is stored by reference, so the caller's later
             * edits to the list show through.
             */
            private List<String> customizeValue;

            public int getCustomizeType() {
                return customizeType;
            }

            public void setCustomizeType(int customizeType) {
                this.customizeType = customizeType;
            }

            public String getCustomizeName() {
                return customizeName;
            }

            public void setCustomizeName(String customizeName) {
                this.customizeName = customizeName;
            }

            public List<String> getCustomizeValue() {
                return customizeValue;
            }

            public void setCustomizeValue(List<String> customizeValue) {
                this.customizeValue = customizeValue;
            }
        }

        /**
         * Element type of DataBean.jobDetail. Each element carries its own user, time, memo and
         * state values plus three lists, and any of those lists may be null when unset.
         */
        public static class JobDetailBean {

            private String userName;
            private long doTime;
            private String memo;
            private String doUserId;
            private String imreCode;
            /**
             * Separate from ReportDetailBeanX.phoneNumber. Setting one never changes the other.
             */
            private String phoneNumber;
            /**
             * A String, unlike the int jobState in ReportDetailBeanX. Reading both in one place
             * needs a conversion on one side.
             */
            private String jobState;
            /**
             * Its CrmAttachBean type resolves without an import, so it comes from this same
             * package. This class only stores the list reference and does not inspect the
             * elements.
             */
            private List<CrmAttachBean> reBackDetail;
            /**
             * Elements are ReviewUsersBean, the small name and phone holder nested below. The list
             * is null until set.
             */
            private List<ReviewUsersBean> reviewUsers;
            /**
             * Reuses DataBean.CustomContent, the same element type as
             * ReportDetailBeanX.customContent, so code that reads custom fields can handle both
             * levels the same way.
             */
            private List<CustomContent> customContent;

            public long getDoTime() {
                return doTime;
            }

            public void setDoTime(long doTime) {
                this.doTime = doTime;
            }

            public String getDoUserId() {
                return doUserId;
            }

            public void setDoUserId(String doUserId) {
                this.doUserId = doUserId;
            }

            public String getImreCode() {
                return imreCode;
            }

            public void setImreCode(String imreCode) {
                this.imreCode = imreCode;
            }

            public String getJobState() {
                return jobState;
            }

            public void setJobState(String jobState) {
                this.jobState = jobState;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
            }

            public List<CrmAttachBean> getReBackDetail() {
                return reBackDetail;
            }

            public void setReBackDetail(List<CrmAttachBean> reBackDetail) {
                this.reBackDetail = reBackDetail;
            }

            public List<ReviewUsersBean> getReviewUsers() {
                return reviewUsers;
            }

            public void setReviewUsers(List<ReviewUsersBean> reviewUsers) {
                this.reviewUsers = reviewUsers;
            }

            /**
             * Nested in JobDetailBean and static, so it can be built without an enclosing
             * instance. It holds a name string and a phone string with no format check, and both
             * are null until set.
             */
            public static class ReviewUsersBean {

                private String name;
                private String phone;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}
