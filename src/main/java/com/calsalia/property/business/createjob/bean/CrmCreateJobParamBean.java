/*
 * Groups the reported party's user, room, building and community ids with a fault category id, a
 * report id and a list of AccessBean fault details. Each field has a getter/setter pair with no
 * checks or defaults, so unset fields stay null.
 */
package com.calsalia.property.business.createjob.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * 速建工单接口用户和报障信息的参数封装
 */
public class CrmCreateJobParamBean {

    /**
     * 被反馈人id
     */
    private String beReportUserId;
    /**
     * 被反馈人房间id
     */
    private String beReportRoomId;
    /**
     * 被反馈人楼栋id
     */
    private String beReportBuildId;
    /**
     * 被反馈人小区id
     */
    private String beReportCommunityId;

    /**
     * 报障大类
     */
    private String reason1Id;
    /**
     * Unlike its neighbours it has no description, and it is set and read only through its own
     * getter and setter.
     */
    private String reportId;

    /**
     * 故障描述
     */
    private List<AccessBean> reportDetail;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReason1Id() {
        return reason1Id;
    }

    public void setReason1Id(String reason1Id) {
        this.reason1Id = reason1Id;
    }

    public String getBeReportUserId() {
        return beReportUserId;
    }

    public void setBeReportUserId(String beReportUserId) {
        this.beReportUserId = beReportUserId;
    }

    public String getBeReportRoomId() {
        return beReportRoomId;
    }

    public void setBeReportRoomId(String beReportRoomId) {
        this.beReportRoomId = beReportRoomId;
    }

    public String getBeReportCommunityId() {
        return beReportCommunityId;
    }

    public void setBeReportCommunityId(String beReportCommunityId) {
        this.beReportCommunityId = beReportCommunityId;
    }

    public String getBeReportBuildId() {
        return beReportBuildId;
    }

    public void setBeReportBuildId(String beReportBuildId) {
        this.beReportBuildId = beReportBuildId;
    }

    public List<AccessBean> getReportDetail() {
        return reportDetail;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setReportDetail(List<AccessBean> reportDetail) {
        this.reportDetail = reportDetail;
    }
}
