/*
 * Carries the data for creating a report, optionally as a copy of an existing job, so it can be
 * passed between Android components as a Parcelable. writeToParcel writes jobId, the int
 * isCopyOrder and twenty-three more strings in declaration order, then the attachment list, then
 * sourceSystem. The Parcel constructor reads them back in exactly that order, because a Parcel
 * stores no field names and values are matched only by position. Nested ReportDetailBean entries
 * are written by writeTypedList and rebuilt through their own CREATOR. The accessors only read or
 * replace fields and do no checking.
 */
package com.calsalia.property.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CopyAndCreateReportBean implements Parcelable {
    private String jobId;
    /**
     * An int, so it is 0 when never set, and it is parcelled with writeInt/readInt rather than as
     * a string.
     */
    private int isCopyOrder;
    private String reportType;
    private String reason1Id;
    private String reason1Name;
    private String reason2Id;
    private String reason2Name;
    private String ifWork;
    private String procMode;
    private String assignToRoles;
    private String doRoles;
    private String beCommunityId;
    private String buildId;
    private String beBuildId;
    private String roomId;
    private String roomSign;
    private String roomCode;
    private String roomName;//报事地址名称
    private String beRoomId;
    private String beRoomSign;
    private String beRoomName;//被投诉的地址名称
    private String reportPId;
    private String reportName;
    private String phoneNumber;
    private String linkType;
    /**
     * Written after linkType with writeTypedList and rebuilt with createTypedArrayList. Each
     * element goes through ReportDetailBean's own writeToParcel and Parcel constructor.
     */
    private List<ReportDetailBean> reportDetail;

    public int getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(int sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    /**
     * Declared after its accessors but parcelled last, after the attachment list. On read it is
     * reached only once createTypedArrayList has consumed every element.
     */
    private int sourceSystem;

    public String getIfWork() {
        return ifWork;
    }

    public void setIfWork(String ifWork) {
        this.ifWork = ifWork;
    }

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

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public String getBeRoomId() {
        return beRoomId;
    }

    public void setBeRoomId(String beRoomId) {
        this.beRoomId = beRoomId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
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

    public String getBeCommunityId() {
        return beCommunityId;
    }

    public void setBeCommunityId(String beCommunityId) {
        this.beCommunityId = beCommunityId;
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

    public String getBeRoomSign() {
        return beRoomSign;
    }

    public void setBeRoomSign(String beRoomSign) {
        this.beRoomSign = beRoomSign;
    }

    public String getBeRoomName() {
        return beRoomName;
    }

    public void setBeRoomName(String beRoomName) {
        this.beRoomName = beRoomName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<ReportDetailBean> getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(List<ReportDetailBean> reportDetail) {
        this.reportDetail = reportDetail;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getProcMode() {
        return procMode;
    }

    public void setProcMode(String procMode) {
        this.procMode = procMode;
    }

    public String getDoRoles() {
        return doRoles;
    }

    public void setDoRoles(String doRoles) {
        this.doRoles = doRoles;
    }

    public String getAssignToRoles() {
        return assignToRoles;
    }

    public void setAssignToRoles(String assignToRoles) {
        this.assignToRoles = assignToRoles;
    }

    /**
     * One attachment entry of three strings. It is parcelled on its own in the order path,
     * radioTime, type, so it can travel inside the outer bean's typed list.
     */
    public static class ReportDetailBean implements Parcelable {
        private String path;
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

        @Override
        public int describeContents() {
            // Zero tells the framework the entry carries no file descriptors; it holds only
            // strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor below. All three values are strings, so
            // a mismatch would not fail; it would silently swap values, for example putting path
            // into radioTime.
            dest.writeString(this.path);
            dest.writeString(this.radioTime);
            dest.writeString(this.type);
        }

        public ReportDetailBean() {
        }

        /**
         * Called through CREATOR; reads the three strings in the same order writeToParcel wrote
         * them.
         */
        protected ReportDetailBean(Parcel in) {
            this.path = in.readString();
            this.radioTime = in.readString();
            this.type = in.readString();
        }

        /**
         * The Parcelable contract needs a public static field named CREATOR. The outer bean passes
         * it to createTypedArrayList to rebuild each entry.
         */
        public static final Parcelable.Creator<ReportDetailBean> CREATOR = new Parcelable.Creator<ReportDetailBean>() {
            @Override
            public ReportDetailBean createFromParcel(Parcel source) {
                return new ReportDetailBean(source);
            }

            @Override
            public ReportDetailBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new ReportDetailBean[size];
            }
        };
    }


    public int getIsCopyOrder() {
        return isCopyOrder;
    }

    public void setIsCopyOrder(int isCopyOrder) {
        this.isCopyOrder = isCopyOrder;
    }


    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public int describeContents() {
        // Zero: the bean holds only strings, ints and a list, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value's position in the Parcel is its only identifier, so this sequence and the
        // reads in the Parcel constructor must change together. writeString accepts null and
        // readString returns null for it, so unset string fields round-trip unchanged.
        dest.writeString(this.jobId);
        // The only int among the leading values; reading it with readString instead would misalign
        // every value after it.
        dest.writeInt(this.isCopyOrder);
        dest.writeString(this.reportType);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Id);
        dest.writeString(this.reason2Name);
        dest.writeString(this.ifWork);
        dest.writeString(this.procMode);
        dest.writeString(this.assignToRoles);
        dest.writeString(this.doRoles);
        dest.writeString(this.beCommunityId);
        dest.writeString(this.buildId);
        dest.writeString(this.beBuildId);
        dest.writeString(this.roomId);
        dest.writeString(this.roomSign);
        dest.writeString(this.roomCode);
        dest.writeString(this.roomName);
        dest.writeString(this.beRoomId);
        dest.writeString(this.beRoomSign);
        dest.writeString(this.beRoomName);
        dest.writeString(this.reportPId);
        dest.writeString(this.reportName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.linkType);
        // Writes the element count, or -1 for a null list, then each entry through
        // ReportDetailBean.writeToParcel.
        dest.writeTypedList(reportDetail);
        // Appended after the list, so a field added here must also be read after
        // createTypedArrayList in the constructor.
        dest.writeInt(sourceSystem);

    }

    /**
     * Leaves every string and the list null and both ints 0 until setters run.
     */
    public CopyAndCreateReportBean() {
    }

    /**
     * Used by CREATOR. It reads in exactly the write order, so, for example, the fifth value read
     * becomes reason1Name because it was the fifth written.
     */
    protected CopyAndCreateReportBean(Parcel in) {
        this.jobId = in.readString();
        this.isCopyOrder = in.readInt();
        this.reportType = in.readString();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Id = in.readString();
        this.reason2Name = in.readString();
        this.ifWork = in.readString();
        this.procMode = in.readString();
        this.assignToRoles = in.readString();
        this.doRoles = in.readString();
        this.beCommunityId = in.readString();
        this.buildId = in.readString();
        this.beBuildId = in.readString();
        this.roomId = in.readString();
        this.roomSign = in.readString();
        this.roomCode = in.readString();
        this.roomName = in.readString();
        this.beRoomId = in.readString();
        this.beRoomSign = in.readString();
        this.beRoomName = in.readString();
        this.reportPId = in.readString();
        this.reportName = in.readString();
        this.phoneNumber = in.readString();
        this.linkType = in.readString();
        // Returns null when the writer stored a null list, so callers of getReportDetail must
        // handle null as well as empty.
        this.reportDetail = in.createTypedArrayList(ReportDetailBean.CREATOR);
        this.sourceSystem = in.readInt();

    }

    /**
     * Parcel and Bundle unparcelling find this field by name, so it must stay public static final
     * and named CREATOR. It delegates to the protected constructor.
     */
    public static final Parcelable.Creator<CopyAndCreateReportBean> CREATOR = new Parcelable.Creator<CopyAndCreateReportBean>() {
        @Override
        public CopyAndCreateReportBean createFromParcel(Parcel source) {
            return new CopyAndCreateReportBean(source);
        }

        @Override
        public CopyAndCreateReportBean[] newArray(int size) {
            // Array of nulls of the requested size.
            return new CopyAndCreateReportBean[size];
        }
    };
}
