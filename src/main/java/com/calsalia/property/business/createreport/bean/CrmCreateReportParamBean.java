/*
 * Holds one report being created as a mutable bean. ReportRequest turns it into a submit request
 * and also saves, loads and deletes it as a draft. submitReport sends reportInfo, reportType,
 * reportDetail, orderTime, customize and isCopyOrder, and the nested ReportInfoParam carries the
 * people, rooms, reasons and contact data. ReportSubmitTask edits this same instance while
 * submitting: it rewrites reportDetail, resets status to 0 on every failure and, in offline mode,
 * stores the failure message in errorMsg.
 */
package com.calsalia.property.business.createreport.bean;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class CrmCreateReportParamBean {
    /**
     * Starts true for every new instance; the submit code here neither reads nor changes it.
     */
    private boolean btnEnable = true;
    /**
     * Passed as one object under the reportInfo key of the submit body map.
     */
    private ReportInfoParam reportInfo;
    /**
     * orderTime is sent with the submit. outlineId and submitTime are only stored and read back
     * through their accessors and are not put into the submit body.
     */
    private String orderTime;
    private String outlineId;
    private String reportType;
    private String submitTime;
    /**
     * Attachment entries, edited in place by ReportSubmitTask. Null entries and local images whose
     * file is missing are dropped. After an upload the list is reordered: non-image entries first,
     * then images already at an http URL, then the newly uploaded ones.
     */
    private List<AccessBean> reportDetail;

    /**
     * errorMsg and status are not sent with the submit. A failed submit sets status to 0. Offline
     * failures also copy the failure message into errorMsg, which is null when the uploaded image
     * count does not match.
     */
    private String errorMsg;
    private int status;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }


    public ReportInfoParam getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfoParam reportInfo) {
        this.reportInfo = reportInfo;
    }

    public List<AccessBean> getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(List<AccessBean> reportDetail) {
        this.reportDetail = reportDetail;
    }


    /**
     * Detail section of the report, sent nested inside the submit body. Every field defaults to
     * null except sourceSystem, which is 0 until set.
     */
    public static class ReportInfoParam {
        private String reason2Id;   // 原因二级id
        private String reason1Id;   // 原因一级id
        private String reportRoomId;    //报修房间id
        private String reportUserId;    //报修用户id
        private String reportUserName;  //报修用户名
        private String beReportRoomId;  //被报修房间id
        private String beReportUserId;  //被报修用户id
        private String beReportUserName; // 被报修用户名

        /**
         * These two ids carry no description; the be-prefixed pair below follows the same naming
         * as the beReport fields above.
         */
        private String communityId;
        private String buildId;

        private String beCommunityId;
        private String beBuildId;

        private String linkType;        //联系方式
        private String phone;           //手机号码


        private String releationOrderId; //关联工单id
        private String complaintor;      //投诉人

        private int sourceSystem;//来源系统
        private String endUserId;      //客户信息--id

        private String informMobile;   //被通知人手机号

        public String getInformMobile() {
            return informMobile;
        }

        public void setInformMobile(String informMobile) {
            this.informMobile = informMobile;
        }

        public int getSourceSystem() {
            return sourceSystem;
        }

        public void setSourceSystem(int sourceSystem) {
            this.sourceSystem = sourceSystem;
        }

        public String getEndUserId() {
            return endUserId;
        }

        public void setEndUserId(String endUserId) {
            this.endUserId = endUserId;
        }

        public String getComplaintor() {
            return complaintor;
        }

        public void setComplaintor(String complaintor) {
            this.complaintor = complaintor;
        }

        public String getReleationOrderId() {
            return releationOrderId;
        }

        public void setReleationOrderId(String releationOrderId) {
            this.releationOrderId = releationOrderId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getBuildId() {
            return buildId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public String getReportRoomId() {
            return reportRoomId;
        }

        public void setReportRoomId(String reportRoomId) {
            this.reportRoomId = reportRoomId;
        }

        public String getReportUserId() {
            return reportUserId;
        }

        public void setReportUserId(String reportUserId) {
            this.reportUserId = reportUserId;
        }

        public String getReportUserName() {
            return reportUserName;
        }

        public void setReportUserName(String reportUserName) {
            this.reportUserName = reportUserName;
        }

        public String getReason1Id() {
            return reason1Id;
        }

        public void setReason1Id(String reason1Id) {
            this.reason1Id = reason1Id;
        }

        public String getReason2Id() {
            return reason2Id;
        }

        public void setReason2Id(String reason2Id) {
            this.reason2Id = reason2Id;
        }

        public String getBeReportRoomId() {
            return beReportRoomId;
        }

        public void setBeReportRoomId(String beReportRoomId) {
            this.beReportRoomId = beReportRoomId;
        }

        public String getBeReportUserId() {
            return beReportUserId;
        }

        public void setBeReportUserId(String beReportUserId) {
            this.beReportUserId = beReportUserId;
        }

        public String getBeReportUserName() {
            return beReportUserName;
        }

        public void setBeReportUserName(String beReportUserName) {
            this.beReportUserName = beReportUserName;
        }

        public String getBeCommunityId() {
            return beCommunityId;
        }

        public void setBeCommunityId(String beCommunityId) {
            this.beCommunityId = beCommunityId;
        }

        public String getBeBuildId() {
            return beBuildId;
        }

        public void setBeBuildId(String beBuildId) {
            this.beBuildId = beBuildId;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(String outlineId) {
        this.outlineId = outlineId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * Custom field values, sent under the customize key; null unless set.
     */
    private List<ApiCustomParamBean> customize;

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    /**
     * Held as an int rather than a boolean and sent as the stored number, 0 unless set.
     */
    private int isCopyOrder;

    public int getIsCopyOrder() {
        return isCopyOrder;
    }

    public void setIsCopyOrder(int isCopyOrder) {
        this.isCopyOrder = isCopyOrder;
    }
}
