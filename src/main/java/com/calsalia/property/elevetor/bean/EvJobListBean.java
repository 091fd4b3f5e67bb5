/*
 * Holds a three-level nested structure. The outer object wraps a numeric code, message and status
 * text and a long update time around a DataEntity. DataEntity has its own message and toast text
 * plus a list of JoblistEntity entries. Each entry describes one job through identifier, name and
 * time fields, a numeric jobstate and a list of AccessBean details. All three classes are plain
 * mutable holders with getter/setter pairs and no logic, so nothing is validated or defaulted
 * beyond Java's own field defaults. Unlike the EvJob request beans, none of them implement
 * Parcelable.
 */
package com.calsalia.property.elevetor.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value has to
 * be filled in through its setter.
 */
public class EvJobListBean {

    /**
     * Primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Null until setData is called; code reaching getData().getJoblist() has to check both levels,
     * since either can be null.
     */
    private DataEntity data;
    private String message;
    private String status;
    /**
     * Defaults to 0 when never set, like code.
     */
    private long updateTime;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing EvJobListBean instance;
     * its message field is separate from the outer message, and the two may hold different text.
     */
    public static class DataEntity {

        private String message;
        private String toast;
        /**
         * Stays null until set, so a list that was never assigned and an empty list are two
         * different states for code that iterates it.
         */
        private List<JoblistEntity> joblist;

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

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through the
         * result changes this entity.
         */
        public List<JoblistEntity> getJoblist() {
            return joblist;
        }

        /**
         * Keeps the caller's reference as given; later changes the caller makes to that list show
         * up here as well.
         */
        public void setJoblist(List<JoblistEntity> joblist) {
            this.joblist = joblist;
        }

        /**
         * Static nested for the same reason as DataEntity, with one instance per entry in joblist.
         * Every value apart from jobstate and reportdetail is a String, including the ids and the
         * fields named with time, so numeric comparison or date ordering needs parsing by the
         * caller.
         */
        public static class JoblistEntity {

            private String communityname;
            private String ownerRegionId;
            private String jobid;
            private String jobcode;
            private String shipCode;
            private String equipId;
            private String sourceSystem;
            private String positionDesp;
            private String jobtype;
            private String phonenumber;
            private String estateCompanyId;
            private String actbegintime;
            /**
             * The only numeric field of an entry; an unset value reads as 0.
             */
            private int jobstate;
            private String endtime;
            private String regionname;
            private String begintime;
            /**
             * Held as a String rather than a boolean, so callers compare it as text and must allow
             * for null.
             */
            private String isTrapped;
            private String actendtime;
            private String reasonn2name;
            private String finishiovertime;
            private String reason2id;
            private String reportname;
            private String reasonname;
            private String reason1id;
            private String reportpid;
            private String reason1name;
            private String reporttime;
            /**
             * Holds the same AccessBean type that EvJobReplyRequestBean.backcall and
             * EvJobSetDoRequestBean.postpiclist hold, so entries can be moved into those lists
             * without conversion.
             */
            private List<AccessBean> reportdetail;

            /**
             * Returns the live list, or null when setReportdetail was never called.
             */
            public List<AccessBean> getReportdetail() {
                return reportdetail;
            }

            public void setReportdetail(List<AccessBean> reportdetail) {
                this.reportdetail = reportdetail;
            }

            public String getCommunityname() {
                return communityname;
            }

            public void setCommunityname(String communityname) {
                this.communityname = communityname;
            }

            public String getOwnerRegionId() {
                return ownerRegionId;
            }

            public void setOwnerRegionId(String ownerRegionId) {
                this.ownerRegionId = ownerRegionId;
            }

            public String getJobid() {
                return jobid;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public String getJobcode() {
                return jobcode;
            }

            public void setJobcode(String jobcode) {
                this.jobcode = jobcode;
            }

            public String getShipCode() {
                return shipCode;
            }

            public void setShipCode(String shipCode) {
                this.shipCode = shipCode;
            }

            public String getEquipId() {
                return equipId;
            }

            public void setEquipId(String equipId) {
                this.equipId = equipId;
            }

            public String getSourceSystem() {
                return sourceSystem;
            }

            public void setSourceSystem(String sourceSystem) {
                this.sourceSystem = sourceSystem;
            }

            public String getPositionDesp() {
                return positionDesp;
            }

            public void setPositionDesp(String positionDesp) {
                this.positionDesp = positionDesp;
            }

            public String getJobtype() {
                return jobtype;
            }

            public void setJobtype(String jobtype) {
                this.jobtype = jobtype;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getEstateCompanyId() {
                return estateCompanyId;
            }

            public void setEstateCompanyId(String estateCompanyId) {
                this.estateCompanyId = estateCompanyId;
            }

            public String getActbegintime() {
                return actbegintime;
            }

            public void setActbegintime(String actbegintime) {
                this.actbegintime = actbegintime;
            }

            public int getJobstate() {
                return jobstate;
            }

            public void setJobstate(int jobstate) {
                this.jobstate = jobstate;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getRegionname() {
                return regionname;
            }

            public void setRegionname(String regionname) {
                this.regionname = regionname;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getIsTrapped() {
                return isTrapped;
            }

            public void setIsTrapped(String isTrapped) {
                this.isTrapped = isTrapped;
            }

            public String getActendtime() {
                return actendtime;
            }

            public void setActendtime(String actendtime) {
                this.actendtime = actendtime;
            }

            public String getReasonn2name() {
                return reasonn2name;
            }

            public void setReasonn2name(String reasonn2name) {
                this.reasonn2name = reasonn2name;
            }

            public String getFinishiovertime() {
                return finishiovertime;
            }

            public void setFinishiovertime(String finishiovertime) {
                this.finishiovertime = finishiovertime;
            }

            public String getReason2id() {
                return reason2id;
            }

            public void setReason2id(String reason2id) {
                this.reason2id = reason2id;
            }

            public String getReportname() {
                return reportname;
            }

            public void setReportname(String reportname) {
                this.reportname = reportname;
            }

            public String getReasonname() {
                return reasonname;
            }

            public void setReasonname(String reasonname) {
                this.reasonname = reasonname;
            }

            public String getReason1id() {
                return reason1id;
            }

            public void setReason1id(String reason1id) {
                this.reason1id = reason1id;
            }

            public String getReportpid() {
                return reportpid;
            }

            public void setReportpid(String reportpid) {
                this.reportpid = reportpid;
            }

            public String getReason1name() {
                return reason1name;
            }

            public void setReason1name(String reason1name) {
                this.reason1name = reason1name;
            }

            public String getReporttime() {
                return reporttime;
            }

            public void setReporttime(String reporttime) {
                this.reporttime = reporttime;
            }

        }
    }
}
