/*
 * Holds a decoded job-detail response as a tree of plain mutable objects. The top level carries
 * code, message, status and update time plus one DataEntity, which holds one ReportdetailEntity
 * and a list of JobdetailEntity entries; a TempEntity can hang off the report detail. Every class
 * only stores what its setters receive and hands back the same references from its getters, with
 * no validation, copying, parsing or derived values. A caller reads the tree by walking getData(),
 * then getReportdetail() or getJobdetail(), checking each step for null, since any field never set
 * keeps its Java default: null for references, 0 for int and long.
 */
package com.calsalia.fm.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled only
 * through the setters or by reflection. No method here checks code or status before data is read.
 */
public class NewFmJobDetailBean {

    /**
     * Plain int, so an absent code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * Null until set; nothing here creates the nested objects, so callers walking
     * getData().getReportdetail() or getData().getJobdetail() must null-check at each step.
     */
    private DataEntity data;
    /**
     * Top-level message; DataEntity carries its own message and a toast string, and no method here
     * picks one over the others.
     */
    private String message;
    /**
     * A String independent of code; nothing keeps the two consistent or maps one to the other.
     */
    private String status;
    /**
     * A long here, while TempEntity.updateTime further down is a String; they are separate fields
     * on different classes and nothing copies one to the other.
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
     * Static nested, so it can be created without an enclosing NewFmJobDetailBean instance. Its
     * message is a separate field from the top-level message, and setting one leaves the other
     * untouched.
     */
    public static class DataEntity {

        private String message;
        /**
         * Holds a single ReportdetailEntity object, whereas ReportdetailEntity itself has a field
         * also named reportdetail that is a List<AccessBean>; the shared name refers to two
         * different types at two depths.
         */
        private ReportdetailEntity reportdetail;
        private String toast;
        /**
         * Stored and returned by reference: getJobdetail hands back this same list, so a caller
         * that adds to or clears it changes the bean. It is null when never set, which callers
         * must tell apart from an empty list.
         */
        private List<JobdetailEntity> jobdetail;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ReportdetailEntity getReportdetail() {
            return reportdetail;
        }

        public void setReportdetail(ReportdetailEntity reportdetail) {
            this.reportdetail = reportdetail;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<JobdetailEntity> getJobdetail() {
            return jobdetail;
        }

        public void setJobdetail(List<JobdetailEntity> jobdetail) {
            this.jobdetail = jobdetail;
        }

        /**
         * One entry of the jobdetail list. Several of its fields (actbegintime, actendtime,
         * crmjobcode, jobstate, phonenumber) share names with ReportdetailEntity fields but are
         * independent copies, so a value set on a list entry is not reflected in the report
         * detail, and the reverse holds too.
         */
        public static class JobdetailEntity {
            /**
             * type: 0虚拟量 1不完好
             */

            private String actbegintime;
            /**
             * Times, codes and ids in this entity are all raw Strings; no format is enforced, and
             * any parsing into dates or numbers has to happen outside this class.
             */
            private String actendtime;
            private String crmjobcode;
            private String dotime;
            private String douserid;
            private String imcode;
            private String imname;
            private String jobstate;
            private String memo;
            private String phonenumber;

            /**
             * Reads the int field declared further down. Java initializes instance fields before
             * any method runs, whatever their declaration order, so an unset type reads as 0,
             * indistinguishable from an explicitly set 0.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Reference to a separately defined NewFmJobMeterNumBean, stored and returned as
             * given; null unless setMeterNum is called.
             */
            private NewFmJobMeterNumBean meterNum;

            public void setMeterNum(NewFmJobMeterNumBean meterNum) {
                this.meterNum = meterNum;
            }

            public NewFmJobMeterNumBean getMeterNum() {
                return meterNum;
            }

            /**
             * Primitive int rather than Integer, so it is never null, only 0 by default.
             */
            private int type;

            private String reviewId;
            /**
             * Length kept as a String, not a number; callers needing arithmetic on it must parse
             * it and handle null or malformed text themselves.
             */
            private String soundLen;
            private String soundUrl;
            /**
             * List of AccessBean kept by reference like jobdetail: getRebackdetail returns this
             * exact list, and null and empty are distinct states.
             */
            private List<AccessBean> rebackdetail;

            public String getActbegintime() {
                return actbegintime;
            }

            public void setActbegintime(String actbegintime) {
                this.actbegintime = actbegintime;
            }

            public String getActendtime() {
                return actendtime;
            }

            public void setActendtime(String actendtime) {
                this.actendtime = actendtime;
            }

            public String getCrmjobcode() {
                return crmjobcode;
            }

            public void setCrmjobcode(String crmjobcode) {
                this.crmjobcode = crmjobcode;
            }

            public String getDotime() {
                return dotime;
            }

            public void setDotime(String dotime) {
                this.dotime = dotime;
            }

            public String getDouserid() {
                return douserid;
            }

            public void setDouserid(String douserid) {
                this.douserid = douserid;
            }

            public String getImcode() {
                return imcode;
            }

            public void setImcode(String imcode) {
                this.imcode = imcode;
            }

            public String getImname() {
                return imname;
            }

            public void setImname(String imname) {
                this.imname = imname;
            }

            public String getJobstate() {
                return jobstate;
            }

            public void setJobstate(String jobstate) {
                this.jobstate = jobstate;
            }

            /**
             * JobdetailEntity.memo and TempEntity.memo are separate fields on different classes;
             * neither feeds the other.
             */
            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getReviewId() {
                return reviewId;
            }

            public void setReviewId(String reviewId) {
                this.reviewId = reviewId;
            }

            public String getSoundLen() {
                return soundLen;
            }

            public void setSoundLen(String soundLen) {
                this.soundLen = soundLen;
            }

            public String getSoundUrl() {
                return soundUrl;
            }

            public void setSoundUrl(String soundUrl) {
                this.soundUrl = soundUrl;
            }

            public List<AccessBean> getRebackdetail() {
                return rebackdetail;
            }

            public void setRebackdetail(List<AccessBean> rebackdetail) {
                this.rebackdetail = rebackdetail;
            }
        }

        /**
         * The single report-level record under DataEntity. It has no constructor logic and
         * enforces no relation between paired fields such as equipcode and newequipcode, or ptnum
         * and newptnum, so whoever fills it must keep such pairs consistent.
         */
        public static class ReportdetailEntity {
            /**
             * isScan: 0:允许扫码 1：不允许
             */

            private String actbegintime;
            private String actendtime;
            private String assigntoroles;
            private String becommunityid;
            private String becommunityname;
            private String begintime;
            private String buildingname;
            private String closememo;
            private String crmjobcode;
            private String doroles;
            private String endtime;
            private String equipcode;
            private String equipid;
            private String equipname;
            private String equipno;
            /**
             * Each new-prefixed field (newequipno, newequipcode, newequipid, newequipname,
             * newpositiondesp, newptnum, newmeterobject) sits alongside its unprefixed counterpart
             * with no code linking the two; setting one never changes the other.
             */
            private String newequipno;
            private String jobcode;
            private String jobid;
            private String jobstate;
            private String jobstatedesp;
            private String jobtype;
            private String jobtypedesc;
            private String phonenumber;
            private String positiondesp;
            /**
             * Two parallel groups of reason fields, suffixed 1 and 2, each with des, id and name.
             * All six are independent Strings, and nothing checks that an id matches its name.
             */
            private String reason1des;
            private String reason1id;
            private String reason1name;
            private String reason2des;
            private String reason2id;
            private String reason2name;
            private String recodeversion;
            private String reportid;
            private String reportname;
            private String reporttime;
            private String shipcode;
            private String sourcesystem;
            private String sourcesystemname;

            /**
             * meterType is declared below these accessors and is an int, so it defaults to 0 when
             * never set, unlike the surrounding String fields, which default to null.
             */
            public void setMeterType(int meterType) {
                this.meterType = meterType;
            }

            public int getMeterType() {
                return meterType;
            }

            private int meterType;

            private String taskmemo;
            /**
             * Nested TempEntity object, null until set; callers must check getTemp before reading
             * any of its fields.
             */
            private TempEntity temp;
            private String touserid;
            private String newequipcode;
            private String newequipid;
            private String newequipname;
            private String newpositiondesp;

            private String ptnum;
            private String newptnum;
            private String groupName;
            private String groupName3;

            /**
             * Returns the amount exactly as the String it was given, with no numeric parsing,
             * currency handling or rounding.
             */
            public String getChargeAmount() {
                return chargeAmount;
            }

            public void setChargeAmount(String chargeAmount) {
                this.chargeAmount = chargeAmount;
            }

            private String chargeAmount;

            public String getComponentMemo() {
                return componentMemo;
            }

            public void setComponentMemo(String componentMemo) {
                this.componentMemo = componentMemo;
            }

            private String componentMemo;

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            private String supplierName;

            /**
             * The order of these accessors (meterobject getter, newmeterobject getter and setter,
             * then meterobject setter) has no effect; each method reads or writes only its own
             * field.
             */
            public String getMeterobject() {
                return meterobject;
            }

            public String getNewmeterobject() {
                return newmeterobject;
            }

            public void setNewmeterobject(String newmeterobject) {
                this.newmeterobject = newmeterobject;
            }

            public void setMeterobject(String meterobject) {
                this.meterobject = meterobject;
            }

            private String meterobject;
            private String newmeterobject;

            /**
             * Stored as an unvalidated String; nothing here checks that it is well formed.
             */
            private String htmlurl;

            public String getImrecode() {
                return imrecode;
            }

            public void setImrecode(String imrecode) {
                this.imrecode = imrecode;
            }

            private String imrecode;

            public String getHtmlurl() {
                return htmlurl;
            }

            public void setHtmlurl(String htmlurl) {
                this.htmlurl = htmlurl;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupName3() {
                return groupName3;
            }

            public void setGroupName3(String groupName3) {
                this.groupName3 = groupName3;
            }

            public String getPtnum() {
                return ptnum;
            }

            public void setPtnum(String ptnum) {
                this.ptnum = ptnum;
            }

            public String getNewptnum() {
                return newptnum;
            }

            public void setNewptnum(String newptnum) {
                this.newptnum = newptnum;
            }

            /**
             * installcode, installid and installname are three independent Strings, with no check
             * that they agree with each other.
             */
            private String installcode;
            private String installid;
            private String installname;

            public String getInstallcode() {
                return installcode;
            }

            public void setInstallcode(String installcode) {
                this.installcode = installcode;
            }

            public String getInstallid() {
                return installid;
            }

            public void setInstallid(String installid) {
                this.installid = installid;
            }

            public String getInstallname() {
                return installname;
            }

            public void setInstallname(String installname) {
                this.installname = installname;
            }

            /**
             * Kept as a String, so a check against a flag value must compare text with equals
             * rather than ==, and an unset value is null rather than any flag.
             */
            private String isScan;

            public String getIsScan() {
                return isScan;
            }

            public void setIsScan(String isScan) {
                this.isScan = isScan;
            }

            public String getIshangup() {
                return ishangup;
            }

            public void setIshangup(String ishangup) {
                this.ishangup = ishangup;
            }

            /**
             * Another String flag with no default; it reads as null until setIshangup is called.
             */
            private String ishangup;


            /**
             * Same name as DataEntity's reportdetail field but a different type: here a
             * List<AccessBean>, kept by reference and returned as-is by getReportdetail below.
             */
            private List<AccessBean> reportdetail;


            public String getActbegintime() {
                return actbegintime;
            }

            public void setActbegintime(String actbegintime) {
                this.actbegintime = actbegintime;
            }

            public String getActendtime() {
                return actendtime;
            }

            public void setActendtime(String actendtime) {
                this.actendtime = actendtime;
            }

            public String getAssigntoroles() {
                return assigntoroles;
            }

            public void setAssigntoroles(String assigntoroles) {
                this.assigntoroles = assigntoroles;
            }

            public String getBecommunityid() {
                return becommunityid;
            }

            public void setBecommunityid(String becommunityid) {
                this.becommunityid = becommunityid;
            }

            public String getBecommunityname() {
                return becommunityname;
            }

            public void setBecommunityname(String becommunityname) {
                this.becommunityname = becommunityname;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getBuildingname() {
                return buildingname;
            }

            public void setBuildingname(String buildingname) {
                this.buildingname = buildingname;
            }

            public String getClosememo() {
                return closememo;
            }

            public void setClosememo(String closememo) {
                this.closememo = closememo;
            }

            public String getCrmjobcode() {
                return crmjobcode;
            }

            public void setCrmjobcode(String crmjobcode) {
                this.crmjobcode = crmjobcode;
            }

            public String getDoroles() {
                return doroles;
            }

            public void setDoroles(String doroles) {
                this.doroles = doroles;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getEquipcode() {
                return equipcode;
            }

            public void setEquipcode(String equipcode) {
                this.equipcode = equipcode;
            }

            public String getEquipid() {
                return equipid;
            }

            public void setEquipid(String equipid) {
                this.equipid = equipid;
            }

            public String getEquipname() {
                return equipname;
            }

            public void setEquipname(String equipname) {
                this.equipname = equipname;
            }

            public String getNewequipcode() {
                return newequipcode;
            }

            public void setNewequipcode(String newequipcode) {
                this.newequipcode = newequipcode;
            }

            public String getNewequipid() {
                return newequipid;
            }

            public void setNewequipid(String newequipid) {
                this.newequipid = newequipid;
            }

            public String getNewequipname() {
                return newequipname;
            }

            public void setNewequipname(String newequipname) {
                this.newequipname = newequipname;
            }

            public String getNewpositiondesp() {
                return newpositiondesp;
            }

            public void setNewpositiondesp(String newpositiondesp) {
                this.newpositiondesp = newpositiondesp;
            }

            public String getEquipno() {
                return equipno;
            }

            public void setEquipno(String equipno) {
                this.equipno = equipno;
            }

            public String getNewequipno() {
                return newequipno;
            }

            public void setNewequipno(String newequipno) {
                this.newequipno = newequipno;
            }

            public String getJobcode() {
                return jobcode;
            }

            public void setJobcode(String jobcode) {
                this.jobcode = jobcode;
            }

            public String getJobid() {
                return jobid;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public String getJobstate() {
                return jobstate;
            }

            public void setJobstate(String jobstate) {
                this.jobstate = jobstate;
            }

            public String getJobstatedesp() {
                return jobstatedesp;
            }

            public void setJobstatedesp(String jobstatedesp) {
                this.jobstatedesp = jobstatedesp;
            }

            public String getJobtype() {
                return jobtype;
            }

            public void setJobtype(String jobtype) {
                this.jobtype = jobtype;
            }

            public String getJobtypedesc() {
                return jobtypedesc;
            }

            public void setJobtypedesc(String jobtypedesc) {
                this.jobtypedesc = jobtypedesc;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getPositiondesp() {
                return positiondesp;
            }

            public void setPositiondesp(String positiondesp) {
                this.positiondesp = positiondesp;
            }

            public String getReason1des() {
                return reason1des;
            }

            public void setReason1des(String reason1des) {
                this.reason1des = reason1des;
            }

            public String getReason1id() {
                return reason1id;
            }

            public void setReason1id(String reason1id) {
                this.reason1id = reason1id;
            }

            public String getReason1name() {
                return reason1name;
            }

            public void setReason1name(String reason1name) {
                this.reason1name = reason1name;
            }

            public String getReason2des() {
                return reason2des;
            }

            public void setReason2des(String reason2des) {
                this.reason2des = reason2des;
            }

            public String getReason2id() {
                return reason2id;
            }

            public void setReason2id(String reason2id) {
                this.reason2id = reason2id;
            }

            public String getReason2name() {
                return reason2name;
            }

            public void setReason2name(String reason2name) {
                this.reason2name = reason2name;
            }

            public String getRecodeversion() {
                return recodeversion;
            }

            public void setRecodeversion(String recodeversion) {
                this.recodeversion = recodeversion;
            }

            public String getReportid() {
                return reportid;
            }

            public void setReportid(String reportid) {
                this.reportid = reportid;
            }

            public String getReportname() {
                return reportname;
            }

            public void setReportname(String reportname) {
                this.reportname = reportname;
            }

            public String getReporttime() {
                return reporttime;
            }

            public void setReporttime(String reporttime) {
                this.reporttime = reporttime;
            }

            public String getShipcode() {
                return shipcode;
            }

            public void setShipcode(String shipcode) {
                this.shipcode = shipcode;
            }

            public String getSourcesystem() {
                return sourcesystem;
            }

            public void setSourcesystem(String sourcesystem) {
                this.sourcesystem = sourcesystem;
            }

            public String getSourcesystemname() {
                return sourcesystemname;
            }

            public void setSourcesystemname(String sourcesystemname) {
                this.sourcesystemname = sourcesystemname;
            }

            public String getTaskmemo() {
                return taskmemo;
            }

            public void setTaskmemo(String taskmemo) {
                this.taskmemo = taskmemo;
            }

            public TempEntity getTemp() {
                return temp;
            }

            public void setTemp(TempEntity temp) {
                this.temp = temp;
            }

            public String getTouserid() {
                return touserid;
            }

            public void setTouserid(String touserid) {
                this.touserid = touserid;
            }

            /**
             * Returns the list itself, not a copy, so changes the caller makes to it are visible
             * through this bean.
             */
            public List<AccessBean> getReportdetail() {
                return reportdetail;
            }

            public void setReportdetail(List<AccessBean> reportdetail) {
                this.reportdetail = reportdetail;
            }

            /**
             * Static nested under ReportdetailEntity, so it can be created on its own. Its
             * createTime, updateTime and timestamp are Strings with no format enforced, while
             * isDel and versionNum are ints that default to 0 when absent.
             */
            public static class TempEntity {

                private String createTime;
                private String createUserId;
                private String createUserName;
                /**
                 * An int flag; 0 is both the default and a possible explicit value, so an absent
                 * value cannot be distinguished from a set 0.
                 */
                private int isDel;
                private String memo;
                private String organId;
                private String timestamp;
                private String updateTime;
                private String updateUserId;
                private String updateUserName;
                /**
                 * Plain int with no increment or comparison logic here; any version check is left
                 * to the caller.
                 */
                private int versionNum;
                private String woId;
                private String woTempId;

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public String getCreateUserName() {
                    return createUserName;
                }

                public void setCreateUserName(String createUserName) {
                    this.createUserName = createUserName;
                }

                public int getIsDel() {
                    return isDel;
                }

                public void setIsDel(int isDel) {
                    this.isDel = isDel;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public String getOrganId() {
                    return organId;
                }

                public void setOrganId(String organId) {
                    this.organId = organId;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(String updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public String getUpdateUserName() {
                    return updateUserName;
                }

                public void setUpdateUserName(String updateUserName) {
                    this.updateUserName = updateUserName;
                }

                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }

                public String getWoId() {
                    return woId;
                }

                public void setWoId(String woId) {
                    this.woId = woId;
                }

                public String getWoTempId() {
                    return woTempId;
                }

                public void setWoTempId(String woTempId) {
                    this.woTempId = woTempId;
                }
            }
        }
    }
}
