/*
 * Holds a job detail result as a tree of mutable plain objects. An outer envelope carries a
 * numeric code, a message, a status and an update time, plus a DataEntity. The DataEntity holds a
 * message, a toast, one ReportdetailEntity and a list of JobdetailEntity records, and each job
 * record nests a list of Faultlist entries and several lists of AccessBean. Every member is a
 * private field reached through a getter and setter pair that stores or returns the value exactly
 * as given, with no validation, conversion or copying. The class nesting is the whole structure a
 * caller walks, from the envelope down to the fault entries.
 */
package com.calsalia.property.elevetor.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * No constructor sets anything, so on a fresh instance code reads 0, updateTime reads 0L, and
 * data, message and status read null until their setters run; a caller should check getData() for
 * null before walking into it.
 */
public class EvJobdetailBean {

    /**
     * Kept as an int, so an unset code cannot be told apart from an explicit 0.
     */
    private int code;
    private DataEntity data;
    private String message;
    private String status;
    /**
     * A long with no initializer: read before setUpdateTime is called, it yields 0L rather than
     * null.
     */
    private long updateTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference, so changes made through the returned DataEntity show up in
     * this bean as well.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Replaces the whole nested object; passing null drops the report record and the job list with
     * it.
     */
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
     * Static nested class, so it can be created and filled without an outer EvJobdetailBean
     * instance; it pairs one ReportdetailEntity with any number of JobdetailEntity records.
     */
    public static class DataEntity {

        private String message;
        private ReportdetailEntity reportdetail;
        private String toast;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Null until setReportdetail is called; nothing here creates an empty ReportdetailEntity
         * by default.
         */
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

        /**
         * Returns the list reference itself, not a copy: adding or removing items through it
         * changes this object, and it is null until setJobdetail is called, which is a different
         * state from an empty list.
         */
        public List<JobdetailEntity> getJobdetail() {
            return jobdetail;
        }

        /**
         * Stores the caller's list as is, so later changes the caller makes to that list are
         * visible through getJobdetail as well.
         */
        public void setJobdetail(List<JobdetailEntity> jobdetail) {
            this.jobdetail = jobdetail;
        }

        /**
         * Declared after its accessors; field order has no effect in Java, so the getter and
         * setter above compile against this field just the same.
         */
        private List<JobdetailEntity> jobdetail;

        /**
         * One job record inside DataEntity. Its jobstate is a String, while ReportdetailEntity
         * keeps jobstate as an int, so any comparison between the two needs a conversion on the
         * caller's side.
         */
        public static class JobdetailEntity {

            /**
             * All time fields in this class are Strings stored exactly as given; no parsing,
             * ordering or format check happens here.
             */
            private String actbegintime;
            private String actendtime;
            private String costdec;
            private String crmjobid;
            private String dostatetime;
            private String dotime;
            private String douserid;
            private String equipCode;
            private String faultdesc;
            private String imname;
            private String imrecode;
            /**
             * The only int field in this class; it reads 0 whenever setIschangebycost was never
             * called.
             */
            private int ischangebycost;
            /**
             * A String here, unlike the int jobstate in ReportdetailEntity.
             */
            private String jobstate;
            private String memo;
            private String memo2;
            private String partsAmount;
            private String phonenumber;
            private String positionDesp;
            private String reasentagid;
            private String reasentagname;
            private String shipCode;
            private String solutionname;
            private String transmittime;
            private String username;
            /**
             * Five list fields follow; each starts as null, and each getter hands back the stored
             * list itself rather than a copy.
             */
            private List<AccessBean> equippicurl;
            private List<Faultlist> faultlist;
            private List<AccessBean> newrebackdetail;
            private List<AccessBean> oldrebackdetail;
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

            public String getCostdec() {
                return costdec;
            }

            public void setCostdec(String costdec) {
                this.costdec = costdec;
            }

            public String getCrmjobid() {
                return crmjobid;
            }

            public void setCrmjobid(String crmjobid) {
                this.crmjobid = crmjobid;
            }

            public String getDostatetime() {
                return dostatetime;
            }

            public void setDostatetime(String dostatetime) {
                this.dostatetime = dostatetime;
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

            public String getEquipCode() {
                return equipCode;
            }

            public void setEquipCode(String equipCode) {
                this.equipCode = equipCode;
            }

            public String getFaultdesc() {
                return faultdesc;
            }

            public void setFaultdesc(String faultdesc) {
                this.faultdesc = faultdesc;
            }

            public String getImname() {
                return imname;
            }

            public void setImname(String imname) {
                this.imname = imname;
            }

            public String getImrecode() {
                return imrecode;
            }

            public void setImrecode(String imrecode) {
                this.imrecode = imrecode;
            }

            /**
             * Returns 0 for a record whose value was never set, the same as for an explicit 0.
             */
            public int getIschangebycost() {
                return ischangebycost;
            }

            public void setIschangebycost(int ischangebycost) {
                this.ischangebycost = ischangebycost;
            }

            /**
             * Returns the String jobstate; null if never set.
             */
            public String getJobstate() {
                return jobstate;
            }

            public void setJobstate(String jobstate) {
                this.jobstate = jobstate;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getMemo2() {
                return memo2;
            }

            public void setMemo2(String memo2) {
                this.memo2 = memo2;
            }

            public String getPartsAmount() {
                return partsAmount;
            }

            public void setPartsAmount(String partsAmount) {
                this.partsAmount = partsAmount;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getPositionDesp() {
                return positionDesp;
            }

            public void setPositionDesp(String positionDesp) {
                this.positionDesp = positionDesp;
            }

            public String getReasentagid() {
                return reasentagid;
            }

            public void setReasentagid(String reasentagid) {
                this.reasentagid = reasentagid;
            }

            public String getReasentagname() {
                return reasentagname;
            }

            public void setReasentagname(String reasentagname) {
                this.reasentagname = reasentagname;
            }

            public String getShipCode() {
                return shipCode;
            }

            public void setShipCode(String shipCode) {
                this.shipCode = shipCode;
            }

            public String getSolutionname() {
                return solutionname;
            }

            public void setSolutionname(String solutionname) {
                this.solutionname = solutionname;
            }

            public String getTransmittime() {
                return transmittime;
            }

            public void setTransmittime(String transmittime) {
                this.transmittime = transmittime;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Returns the stored AccessBean list, or null if none was set.
             */
            public List<AccessBean> getEquippicurl() {
                return equippicurl;
            }

            public void setEquippicurl(List<AccessBean> equippicurl) {
                this.equippicurl = equippicurl;
            }

            /**
             * Returns the stored fault entries, or null when none were set; an empty list and null
             * are distinct states that a caller has to handle separately.
             */
            public List<Faultlist> getFaultlist() {
                return faultlist;
            }

            /**
             * Stores the given list reference without copying it, so the caller and this record
             * share the same list.
             */
            public void setFaultlist(List<Faultlist> faultlist) {
                this.faultlist = faultlist;
            }

            /**
             * Returns the stored list itself; getNewrebackdetail, getOldrebackdetail and
             * getRebackdetail each read their own field, and setting one leaves the other two
             * unchanged.
             */
            public List<AccessBean> getNewrebackdetail() {
                return newrebackdetail;
            }

            public void setNewrebackdetail(List<AccessBean> newrebackdetail) {
                this.newrebackdetail = newrebackdetail;
            }

            public List<AccessBean> getOldrebackdetail() {
                return oldrebackdetail;
            }

            public void setOldrebackdetail(List<AccessBean> oldrebackdetail) {
                this.oldrebackdetail = oldrebackdetail;
            }

            /**
             * Returns the rebackdetail list as stored, or null if setRebackdetail was never
             * called.
             */
            public List<AccessBean> getRebackdetail() {
                return rebackdetail;
            }

            public void setRebackdetail(List<AccessBean> rebackdetail) {
                this.rebackdetail = rebackdetail;
            }

            /**
             * One fault entry, static and nested inside JobdetailEntity so it can be built on its
             * own; it holds id and name pairs for main and secondary parts and for a reason, all
             * as Strings.
             */
            public static class Faultlist {

                /**
                 * Each id is stored next to its name, but the class does not keep them in step:
                 * setting an id leaves the matching name unchanged and the other way round.
                 */
                private String mainPartsId;
                private String mainPartsName;
                private String reasenid;
                private String reasenname;
                private String secPartsId;
                private String secPartsName;

                /**
                 * Returns the main part id as stored, or null if never set.
                 */
                public String getMainPartsId() {
                    return mainPartsId;
                }

                public void setMainPartsId(String mainPartsId) {
                    this.mainPartsId = mainPartsId;
                }

                public String getMainPartsName() {
                    return mainPartsName;
                }

                public void setMainPartsName(String mainPartsName) {
                    this.mainPartsName = mainPartsName;
                }

                /**
                 * Returns the reason id; its name is read separately through getReasenname.
                 */
                public String getReasenid() {
                    return reasenid;
                }

                public void setReasenid(String reasenid) {
                    this.reasenid = reasenid;
                }

                public String getReasenname() {
                    return reasenname;
                }

                public void setReasenname(String reasenname) {
                    this.reasenname = reasenname;
                }

                /**
                 * Returns the secondary part id; getSecPartsName reads its paired name from a
                 * separate field.
                 */
                public String getSecPartsId() {
                    return secPartsId;
                }

                public void setSecPartsId(String secPartsId) {
                    this.secPartsId = secPartsId;
                }

                public String getSecPartsName() {
                    return secPartsName;
                }

                public void setSecPartsName(String secPartsName) {
                    this.secPartsName = secPartsName;
                }
            }
        }

        /**
         * The single report record under DataEntity and the largest class here, mixing String
         * fields, ten int fields and one AccessBean list.
         */
        public static class ReportdetailEntity {

            /**
             * Time values here, like those in JobdetailEntity, are raw Strings; nothing in this
             * class parses or orders them.
             */
            private String actbegintime;
            private String actendtime;
            private String assigntoroles;
            private String becommunityid;
            private String begintime;
            private String beroomcode;
            private String beroomid;
            private String beroomname;
            private String beroomsign;
            private String brandName;
            private String doroles;
            private String eletransroles;
            private String endtime;
            private String equipCode;
            private String equipId;
            private String equipName;
            /**
             * The ten int fields in this class (equipType, ifchange, isOwnerLable, ishangup,
             * jobstate, jobtype, procmode, recodeversion, sourceSystem, versionNum) all read 0
             * until set, so 0 cannot mark a missing value.
             */
            private int equipType;
            private String finishroles;
            /**
             * ifHang is a String while ishangup below is an int; they are separate fields, and
             * neither setter touches the other.
             */
            private String ifHang;
            private int ifchange;
            private String imrecode;
            private String informtime;
            private String installId;
            private String installName;
            private int isOwnerLable;
            private int ishangup;
            private String jobcode;
            private String jobid;
            private int jobstate;
            private int jobtype;
            private String nowtime;
            private String ordercreatetime;
            private String parentReasonName;
            private String parentreason;
            private String phonenumber;
            private String planbegintime;
            private String planendtime;
            private String positionDesp;
            private int procmode;
            private String reason1des;
            private String reason1id;
            private String reason1name;
            /**
             * reason2Id and reason2id are two separate fields that differ only in letter case, as
             * are reason2Name and reason2name; each accessor pair reads and writes only its own
             * field, so a value set through one spelling is not seen through the other.
             */
            private String reason2Id;
            private String reason2Name;
            private String reason2des;
            private String reason2id;
            private String reason2name;
            private String reasondes;
            private String reasonid;
            private String reasonname;
            private int recodeversion;
            private String reportname;
            private String reportpid;
            private String reporttime;
            private String reporttype;
            private String roomcode;
            private String roomid;
            private String roomname;
            private String shipCode;
            private int sourceSystem;
            private String supplierId;
            private String taskMemo;
            private String touserid;
            private int versionNum;
            /**
             * Declared last but accessed first below; read before being set it is null.
             */
            private List<AccessBean> reportdetail;

            /**
             * Returns the stored list itself, so changes made through it reach this record
             * directly.
             */
            public List<AccessBean> getReportdetail() {
                return reportdetail;
            }

            /**
             * Stores the caller's list reference as is; passing null clears it.
             */
            public void setReportdetail(List<AccessBean> reportdetail) {
                this.reportdetail = reportdetail;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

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

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getBeroomcode() {
                return beroomcode;
            }

            public void setBeroomcode(String beroomcode) {
                this.beroomcode = beroomcode;
            }

            public String getBeroomid() {
                return beroomid;
            }

            public void setBeroomid(String beroomid) {
                this.beroomid = beroomid;
            }

            public String getBeroomname() {
                return beroomname;
            }

            public void setBeroomname(String beroomname) {
                this.beroomname = beroomname;
            }

            public String getBeroomsign() {
                return beroomsign;
            }

            public void setBeroomsign(String beroomsign) {
                this.beroomsign = beroomsign;
            }

            public String getDoroles() {
                return doroles;
            }

            public void setDoroles(String doroles) {
                this.doroles = doroles;
            }

            public String getEletransroles() {
                return eletransroles;
            }

            public void setEletransroles(String eletransroles) {
                this.eletransroles = eletransroles;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getEquipCode() {
                return equipCode;
            }

            public void setEquipCode(String equipCode) {
                this.equipCode = equipCode;
            }

            public String getEquipId() {
                return equipId;
            }

            public void setEquipId(String equipId) {
                this.equipId = equipId;
            }

            public String getEquipName() {
                return equipName;
            }

            public void setEquipName(String equipName) {
                this.equipName = equipName;
            }

            public int getEquipType() {
                return equipType;
            }

            public void setEquipType(int equipType) {
                this.equipType = equipType;
            }

            public String getFinishroles() {
                return finishroles;
            }

            public void setFinishroles(String finishroles) {
                this.finishroles = finishroles;
            }

            public String getIfHang() {
                return ifHang;
            }

            public void setIfHang(String ifHang) {
                this.ifHang = ifHang;
            }

            public int getIfchange() {
                return ifchange;
            }

            public void setIfchange(int ifchange) {
                this.ifchange = ifchange;
            }

            public String getImrecode() {
                return imrecode;
            }

            public void setImrecode(String imrecode) {
                this.imrecode = imrecode;
            }

            public String getInformtime() {
                return informtime;
            }

            public void setInformtime(String informtime) {
                this.informtime = informtime;
            }

            public String getInstallId() {
                return installId;
            }

            public void setInstallId(String installId) {
                this.installId = installId;
            }

            public String getInstallName() {
                return installName;
            }

            public void setInstallName(String installName) {
                this.installName = installName;
            }

            public int getIsOwnerLable() {
                return isOwnerLable;
            }

            public void setIsOwnerLable(int isOwnerLable) {
                this.isOwnerLable = isOwnerLable;
            }

            public int getIshangup() {
                return ishangup;
            }

            public void setIshangup(int ishangup) {
                this.ishangup = ishangup;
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

            /**
             * Returns an int here, while JobdetailEntity.getJobstate returns a String.
             */
            public int getJobstate() {
                return jobstate;
            }

            public void setJobstate(int jobstate) {
                this.jobstate = jobstate;
            }

            public int getJobtype() {
                return jobtype;
            }

            public void setJobtype(int jobtype) {
                this.jobtype = jobtype;
            }

            public String getNowtime() {
                return nowtime;
            }

            public void setNowtime(String nowtime) {
                this.nowtime = nowtime;
            }

            public String getOrdercreatetime() {
                return ordercreatetime;
            }

            public void setOrdercreatetime(String ordercreatetime) {
                this.ordercreatetime = ordercreatetime;
            }

            public String getParentReasonName() {
                return parentReasonName;
            }

            public void setParentReasonName(String parentReasonName) {
                this.parentReasonName = parentReasonName;
            }

            public String getParentreason() {
                return parentreason;
            }

            public void setParentreason(String parentreason) {
                this.parentreason = parentreason;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getPlanbegintime() {
                return planbegintime;
            }

            public void setPlanbegintime(String planbegintime) {
                this.planbegintime = planbegintime;
            }

            public String getPlanendtime() {
                return planendtime;
            }

            public void setPlanendtime(String planendtime) {
                this.planendtime = planendtime;
            }

            public String getPositionDesp() {
                return positionDesp;
            }

            public void setPositionDesp(String positionDesp) {
                this.positionDesp = positionDesp;
            }

            public int getProcmode() {
                return procmode;
            }

            public void setProcmode(int procmode) {
                this.procmode = procmode;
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

            /**
             * Reads only the reason2Id field; getReason2id further down reads a different field.
             */
            public String getReason2Id() {
                return reason2Id;
            }

            public void setReason2Id(String reason2Id) {
                this.reason2Id = reason2Id;
            }

            /**
             * Reads only reason2Name; getReason2name below reads a separate field.
             */
            public String getReason2Name() {
                return reason2Name;
            }

            public void setReason2Name(String reason2Name) {
                this.reason2Name = reason2Name;
            }

            public String getReason2des() {
                return reason2des;
            }

            public void setReason2des(String reason2des) {
                this.reason2des = reason2des;
            }

            /**
             * Reads reason2id, distinct from reason2Id above; both can hold different values at
             * once.
             */
            public String getReason2id() {
                return reason2id;
            }

            public void setReason2id(String reason2id) {
                this.reason2id = reason2id;
            }

            /**
             * Reads reason2name, distinct from reason2Name above.
             */
            public String getReason2name() {
                return reason2name;
            }

            public void setReason2name(String reason2name) {
                this.reason2name = reason2name;
            }

            public String getReasondes() {
                return reasondes;
            }

            public void setReasondes(String reasondes) {
                this.reasondes = reasondes;
            }

            public String getReasonid() {
                return reasonid;
            }

            public void setReasonid(String reasonid) {
                this.reasonid = reasonid;
            }

            public String getReasonname() {
                return reasonname;
            }

            public void setReasonname(String reasonname) {
                this.reasonname = reasonname;
            }

            public int getRecodeversion() {
                return recodeversion;
            }

            public void setRecodeversion(int recodeversion) {
                this.recodeversion = recodeversion;
            }

            public String getReportname() {
                return reportname;
            }

            public void setReportname(String reportname) {
                this.reportname = reportname;
            }

            public String getReportpid() {
                return reportpid;
            }

            public void setReportpid(String reportpid) {
                this.reportpid = reportpid;
            }

            public String getReporttime() {
                return reporttime;
            }

            public void setReporttime(String reporttime) {
                this.reporttime = reporttime;
            }

            public String getReporttype() {
                return reporttype;
            }

            public void setReporttype(String reporttype) {
                this.reporttype = reporttype;
            }

            public String getRoomcode() {
                return roomcode;
            }

            public void setRoomcode(String roomcode) {
                this.roomcode = roomcode;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public String getRoomname() {
                return roomname;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public String getShipCode() {
                return shipCode;
            }

            public void setShipCode(String shipCode) {
                this.shipCode = shipCode;
            }

            public int getSourceSystem() {
                return sourceSystem;
            }

            public void setSourceSystem(int sourceSystem) {
                this.sourceSystem = sourceSystem;
            }

            public String getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }

            public String getTaskMemo() {
                return taskMemo;
            }

            public void setTaskMemo(String taskMemo) {
                this.taskMemo = taskMemo;
            }

            public String getTouserid() {
                return touserid;
            }

            public void setTouserid(String touserid) {
                this.touserid = touserid;
            }

            /**
             * Returns 0 when setVersionNum was never called.
             */
            public int getVersionNum() {
                return versionNum;
            }

            public void setVersionNum(int versionNum) {
                this.versionNum = versionNum;
            }

        }
    }
}
