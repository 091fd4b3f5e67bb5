/*
 * Models a job detail response as plain getter/setter beans with no logic: an outer code beside a
 * DataEntity payload. DataEntity carries a second code (qdpCode), message and toast strings, one
 * ReportDetailEntity describing the reported job, and a list of JobDetailEntity entries, each with
 * its own attachments and custom fields. CustomContent is the element type used both by the report
 * and by every entry, so a change to that class affects both. Unset fields keep Java defaults,
 * null for strings, lists and nested objects and 0 for numbers, so readers must check for null
 * before walking data, reportDetail or any list.
 */
package com.calsalia.property.business.jobdetail.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * In this outer envelope, code sits beside data, and data may be null, so getData() needs a check
 * before qdpCode or anything nested is read.
 */
public class JobDetailInfo {

    /**
     * Separate from DataEntity.qdpCode; neither value is derived from the other here, so a caller
     * that needs both outcomes must read both.
     */
    private int code;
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
     * Getters here return the stored references, so changing the list from getJobDetail alters
     * this object.
     */
    public static class DataEntity {
        /**
         * qdpCode : 1
         * message : message
         */
        private int       qdpCode;
        private String    message;//错误信息描述

        /**
         * A single ReportDetailEntity whose own reportDetail field is a List<AccessBean>. The two
         * share a name but not a type, so data.getReportDetail().getReportDetail() is what reaches
         * the attachments.
         */
        private ReportDetailEntity reportDetail;
        private String toast;
        /**
         * This class neither sorts nor filters the list, so its order is whatever order it was set
         * in.
         */
        private List<JobDetailEntity> jobDetail;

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

        public ReportDetailEntity getReportDetail() {
            return reportDetail;
        }

        public void setReportDetail(ReportDetailEntity reportDetail) {
            this.reportDetail = reportDetail;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<JobDetailEntity> getJobDetail() {
            return jobDetail;
        }

        public void setJobDetail(List<JobDetailEntity> jobDetail) {
            this.jobDetail = jobDetail;
        }


        /**
         * Holds one custom field. customizeValue is a list so a single field can carry several
         * strings, as the example with two values shows, and an absent list stays null rather than
         * empty.
         */
        public static class CustomContent {
            /**
             * customizeType : 1
             * customizeName : name
             * customizeValue : ["value1","value2"]
             */
            private int          customizeType;
            private String       customizeName;
            private List<String> customizeValue;

            public int getCustomizeType() {return customizeType;}

            public void setCustomizeType(int customizeType) {this.customizeType = customizeType;}

            public String getCustomizeName() {return customizeName;}

            public void setCustomizeName(String customizeName) {this.customizeName = customizeName;}

            public List<String> getCustomizeValue() {return customizeValue;}

            public void setCustomizeValue(List<String> customizeValue) {this.customizeValue = customizeValue;}
        }

        /**
         * Flat record of the reported job. Several flags are ints (isNext, isOwnerLable,
         * roomIsPublic, isFinishPicture) while ifHang is a String, so each needs the comparison
         * that matches its type.
         */
        public static class ReportDetailEntity {
            /**
             * nowTime, reportTime, planBeginTime, planEndTime and orderCreateTime are longs, while
             * beginTime and endTime are Strings, so comparing a planned time with an actual one
             * needs a conversion first.
             */
            private long             nowTime;
            private String           beRoomSign;
            private long             reportTime;
            private String           reportType;
            private String           reportPId;
            private String           docType;
            private String           phoneNumber;
            private String           roomCode;
            private long             planBeginTime;
            private String           reason1Id;
            /**
             * Kept as one String, and this class does not split it.
             */
            private String           nextRoleIds;
            private int              isOwnerLable;
            private String           reason1Name;
            private String           roomName;
            private String           reportName;
            private String           beginTime;
            private int              isNext;
            private String           toUserId;
            private String           ifHang;
            private int              isFinishPicture;
            private String           beCommunityId;
            /**
             * An int here but a String in CrmJobIntentBean, so copying it across needs a
             * conversion; for example, 3 becomes "3" through String.valueOf.
             */
            private int              versionNum;
            private String           doRoles;
            private long             planEndTime;
            private String           reason2Name;
            /**
             * Same int type as CrmJobIntentBean.procMode, so it copies across without conversion.
             */
            private int              procMode;
            private String           jobCode;
            private String           reason2Id;
            private int              roomIsPublic;
            private String           assignToRoles;
            private String           beRoomName;
            private String           endTime;
            private String           jobId;
            /**
             * An int here, whereas each JobDetailEntity holds jobState as a String. Matching an
             * entry against the report therefore needs a conversion such as Integer.parseInt,
             * which throws NumberFormatException on a null or non-numeric string.
             */
            private int              jobState;
            private long             orderCreateTime;
            /**
             * The report's attachments, with the same element type as
             * JobDetailEntity.reBackDetail, so code written for List<AccessBean> can take either
             * list.
             */
            private List<AccessBean> reportDetail;
            private List<CustomContent>   customContent;

            public int getIsNext() {
                return isNext;
            }

            public void setIsNext(int isNext) {
                this.isNext = isNext;
            }

            public String getNextRoleIds() { return nextRoleIds; }

            public void setNextRoleIds(String nextRoleIds) { this.nextRoleIds = nextRoleIds; }

            public int getRoomIsPublic() { return roomIsPublic; }

            public void setRoomIsPublic(int roomIsPublic) { this.roomIsPublic = roomIsPublic; }

            public int getIsFinishPicture() {
                return isFinishPicture;
            }

            public void setIsFinishPicture(int isFinishPicture) {
                this.isFinishPicture = isFinishPicture;
            }

            public List<AccessBean> getReportDetail() {
                return reportDetail;
            }

            public void setReportDetail(List<AccessBean> reportDetail) {
                this.reportDetail = reportDetail;
            }

            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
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

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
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

            public String getIfHang() {
                return ifHang;
            }

            public void setIfHang(String ifHang) {
                this.ifHang = ifHang;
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

            public String getReportPId() {
                return reportPId;
            }

            public void setReportPId(String reportPId) {
                this.reportPId = reportPId;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public void setRoomCode(String roomCode) {
                this.roomCode = roomCode;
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

        }

        /**
         * One element of DataEntity.jobDetail. It holds who acted (doUserId, userName,
         * phoneNumber), when (doTime, a long), the state as a String and a memo, plus attachments
         * and custom fields kept apart from the report's own.
         */
        public static class JobDetailEntity {
            private long             doTime;
            private String           doUserId;
            private String           imreCode;
            private String           jobState;
            private String           memo;
            private String           phoneNumber;
            private String           userName;
            private List<AccessBean> reBackDetail;//备注附件
            private List<CustomContent>   customContent; //备注自定义字段
            /**
             * Returns the stored list or null; nothing here substitutes an empty list.
             */
            public List<AccessBean> getReBackDetail() {
                return reBackDetail;
            }

            public void setReBackDetail(List<AccessBean> reBackDetail) {
                this.reBackDetail = reBackDetail;
            }

            /**
             * This list is separate from ReportDetailEntity.customContent even though both hold
             * CustomContent, and nothing here merges an entry's fields into the report's.
             */
            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
            }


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


        }
    }



}
