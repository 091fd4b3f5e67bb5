/*
 * Holds a snapshot of data as a plain holder. It has scalar profile and counter fields, three
 * TaskBean slots each paired with an int list count, month and year ReportEntity figures with a
 * text field each, the current region plus a list of RegionTreeVo entries, and a
 * TenementProductInfoBean. Nothing is computed except isManager and isFemale, which read stored
 * ints. Every other value goes in through a setter and comes back unchanged from its getter. No
 * setter validates its argument, and the class keeps no rule tying one field to another.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance be written with Java serialization, which also writes
 * every non-null object its fields reference. The nested ReportEntity and the
 * TenementProductInfoBean shown here implement Serializable themselves.
 */
public class HomePageBean implements Serializable{

    private String message;
    private String toast;
    /**
     * gender is read by isFemale. An instance whose gender was never set keeps the int default 0,
     * so isFemale() reports true for it.
     */
    private int gender;
    /**
     * hkAccountTag defaults to 0, so isManager returns false until a setter stores 7.
     */
    private int hkAccountTag;
    private String lastRegionId;
    private String name;
    /**
     * restStatus, todayEarnings and accumulateEarnings are boxed Integer, so they stay null when
     * no value was set. A caller that unboxes such a getter result into an int gets a
     * NullPointerException, so it needs a null check first.
     */
    private Integer restStatus;
    private String avatar;

    /**
     * serviceVoList is null until set. The getter returns the stored list reference itself, so
     * changes made through it are seen by everyone holding this bean.
     */
    private List<ServiceBean> serviceVoList;

    /**
     * Each TaskBean slot (myCreateTaskInfoVo, unDoTaskInfoVo, finishTaskInfoVo) holds one task,
     * while the matching *ListCount int below holds a separate number. The class derives neither
     * from the other, so both must be set to agree.
     */
    private TaskBean myCreateTaskInfoVo;

    private TaskBean unDoTaskInfoVo;

    private TaskBean finishTaskInfoVo;

    /**
     * monthHomeData and yearHomeData share the ReportEntity shape. monthDatum and yearDatum are
     * free strings stored beside them and are not computed from them.
     */
    private ReportEntity monthHomeData;
    private ReportEntity yearHomeData;
    private String monthDatum;
    private String yearDatum;


    /**
     * These counts read 0 when unset, which cannot be told apart from an explicit zero.
     */
    private int myCreateTaskListCount;
    private int unDoTaskListCount;
    private int finishTaskListCount;

    private String today;
    private int todayFinishTaskListCount;           // 今日完成报事
    private int todayTaskListCount;                 // 今日分配的任务
    /**
     * The explicit = 0 initialisers give the same value as Java's int default; the two counts
     * above also start at 0 without one.
     */
    private int todayPraiseTaskListCount = 0;       // 今日好评
    private int todayEvaluatedListCount = 0;        // 今日被评

    /**
     * qualityRate and paymentRate are strings, so any numeric comparison needs parsing by the
     * caller. ReportEntity has its own fields of the same names that are independent of these.
     */
    private String qualityRate;                     // 品质管理
    private String paymentRate;                     // 收费率

    /**
     * regionId and regionTreeName here are separate from the same-named fields in each
     * RegionTreeVo of regionList; nothing keeps them in step.
     */
    private String regionId;                        // 项目id
    private String regionTreeName;                  // 管家的项目名称
    private List<RegionTreeVo> regionList;          // 管理的项目列表
    /**
     * Defaults to false when never set, which reads the same as an explicit false.
     */
    private boolean bindUnitStatus;                  // 管家是否绑定过管辖的项目

    private Integer todayEarnings ;// 今日预估收益
    private Integer accumulateEarnings;// 累计收益
    private String earningsJumpUrl;// 更多月明细

    private TenementProductInfoBean tenementProductInfo;

    // hkAccountTag 为 7 表示管理者
    public boolean isManager() {
        // Any value other than 7, including the unset default 0, yields false.
        return hkAccountTag == 7;
    }

    public boolean isFemale(){
        // True only for 0; any other value, for example 1, yields false.
        return gender == 0;
    }


    public String getLastRegionId() {
        return lastRegionId;
    }

    public void setLastRegionId(String lastRegionId) {
        this.lastRegionId = lastRegionId;
    }

    public String getMonthDatum() {
        return monthDatum;
    }

    public void setMonthDatum(String monthDatum) {
        this.monthDatum = monthDatum;
    }

    public String getYearDatum() {
        return yearDatum;
    }

    public void setYearDatum(String yearDatum) {
        this.yearDatum = yearDatum;
    }

    public int getHkAccountTag() {
        return hkAccountTag;
    }

    public void setHkAccountTag(int hkAccountTag) {
        this.hkAccountTag = hkAccountTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getToday() {
        return today;
    }
    public void setToday(String today) {
        this.today = today;
    }
    public int getTodayFinishTaskListCount() {
        return todayFinishTaskListCount;
    }
    public void setTodayFinishTaskListCount(int todayFinishTaskListCount) {
        this.todayFinishTaskListCount = todayFinishTaskListCount;
    }
    public int getTodayTaskListCount() {
        return todayTaskListCount;
    }
    public void setTodayTaskListCount(int todayTaskListCount) {
        this.todayTaskListCount = todayTaskListCount;
    }
    public int getTodayPraiseTaskListCount() {
        return todayPraiseTaskListCount;
    }
    public void setTodayPraiseTaskListCount(int todayPraiseTaskListCount) {
        this.todayPraiseTaskListCount = todayPraiseTaskListCount;
    }
    public int getTodayEvaluatedListCount() {
        return todayEvaluatedListCount;
    }
    public void setTodayEvaluatedListCount(int todayEvaluatedListCount) {
        this.todayEvaluatedListCount = todayEvaluatedListCount;
    }

    public int getFinishTaskListCount() {
        return finishTaskListCount;
    }

    public void setFinishTaskListCount(int finishTaskListCount) {
        this.finishTaskListCount = finishTaskListCount;
    }

    public int getUnDoTaskListCount() {
        return unDoTaskListCount;
    }

    public void setUnDoTaskListCount(int unDoTaskListCount) {
        this.unDoTaskListCount = unDoTaskListCount;
    }

    public int getMyCreateTaskListCount() {
        return myCreateTaskListCount;
    }

    public void setMyCreateTaskListCount(int myCreateTaskListCount) {
        this.myCreateTaskListCount = myCreateTaskListCount;
    }

    public List<ServiceBean> getServiceVoList() {
        return serviceVoList;
    }

    public void setServiceVoList(List<ServiceBean> serviceVoList) {
        this.serviceVoList = serviceVoList;
    }

    public TaskBean getMyCreateTaskInfoVo() {
        return myCreateTaskInfoVo;
    }

    public void setMyCreateTaskInfoVo(TaskBean myCreateTaskInfoVo) {
        this.myCreateTaskInfoVo = myCreateTaskInfoVo;
    }

    public TaskBean getUnDoTaskInfoVo() {
        return unDoTaskInfoVo;
    }

    public void setUnDoTaskInfoVo(TaskBean unDoTaskInfoVo) {
        this.unDoTaskInfoVo = unDoTaskInfoVo;
    }

    public TaskBean getFinishTaskInfoVo() {
        return finishTaskInfoVo;
    }

    public void setFinishTaskInfoVo(TaskBean finishTaskInfoVo) {
        this.finishTaskInfoVo = finishTaskInfoVo;
    }

    public ReportEntity getMonthHomeData() {
        return monthHomeData;
    }

    public void setMonthHomeData(ReportEntity monthHomeData) {
        this.monthHomeData = monthHomeData;
    }

    public ReportEntity getYearHomeData() {
        return yearHomeData;
    }

    public void setYearHomeData(ReportEntity yearHomeData) {
        this.yearHomeData = yearHomeData;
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

    public TenementProductInfoBean getTenementProductInfo() {
        return tenementProductInfo;
    }
    public void setTenementProductInfo(TenementProductInfoBean tenementProductInfo) {
        this.tenementProductInfo = tenementProductInfo;
    }


    public Integer getRestStatus() {
        return restStatus;
    }

    public void setRestStatus(Integer restStatus) {
        this.restStatus = restStatus;
    }

    public Integer getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(Integer todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    public Integer getAccumulateEarnings() {
        return accumulateEarnings;
    }

    public void setAccumulateEarnings(Integer accumulateEarnings) {
        this.accumulateEarnings = accumulateEarnings;
    }

    public String getEarningsJumpUrl() {
        return earningsJumpUrl;
    }

    public void setEarningsJumpUrl(String earningsJumpUrl) {
        this.earningsJumpUrl = earningsJumpUrl;
    }

    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionTreeName() {
        return regionTreeName;
    }

    public void setRegionTreeName(String regionTreeName) {
        this.regionTreeName = regionTreeName;
    }

    public List<RegionTreeVo> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionTreeVo> regionList) {
        this.regionList = regionList;
    }

    public boolean isBindUnitStatus() {
        return bindUnitStatus;
    }

    public void setBindUnitStatus(boolean bindUnitStatus) {
        this.bindUnitStatus = bindUnitStatus;
    }

    public String getQualityRate() {
        return qualityRate;
    }

    public void setQualityRate(String qualityRate) {
        this.qualityRate = qualityRate;
    }


    /**
     * Groups counts and rate strings for one period. Each current value has a last* counterpart
     * (reportCount/lastReportCount, complaintCount/lastComplaintCount,
     * qualityRate/lastQualityRate), while paymentRate has none. No method compares a pair, so any
     * difference or trend is left to callers.
     */
    public static class ReportEntity implements Serializable {


        private int reportCount;
        private int lastReportCount;
        private int complaintCount;
        private int lastComplaintCount;
        /**
         * Rates are kept as text exactly as set; no parsing or range check happens here.
         */
        private String paymentRate;  // 收费率
        private String qualityRate;  // 品质管理
        private String lastQualityRate;  // 品质管理



        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }

        public int getLastReportCount() {
            return lastReportCount;
        }

        public void setLastReportCount(int lastReportCount) {
            this.lastReportCount = lastReportCount;
        }

        public int getComplaintCount() {
            return complaintCount;
        }

        public void setComplaintCount(int complaintCount) {
            this.complaintCount = complaintCount;
        }

        public int getLastComplaintCount() {
            return lastComplaintCount;
        }

        public void setLastComplaintCount(int lastComplaintCount) {
            this.lastComplaintCount = lastComplaintCount;
        }

        public String getPaymentRate() {
            return paymentRate;
        }

        public void setPaymentRate(String paymentRate) {
            this.paymentRate = paymentRate;
        }

        public String getQualityRate() {
            return qualityRate;
        }

        public void setQualityRate(String qualityRate) {
            this.qualityRate = qualityRate;
        }

        public String getLastQualityRate() {
            return lastQualityRate;
        }

        public void setLastQualityRate(String lastQualityRate) {
            this.lastQualityRate = lastQualityRate;
        }
    }

    /**
     * One entry of regionList, pairing a region id with its tree name. It adds only these two
     * strings to whatever BaseBean supplies.
     */
    public static class RegionTreeVo extends BaseBean {
        private String regionId;
        private String regionTreeName;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionTreeName() {
            return regionTreeName;
        }

        public void setRegionTreeName(String regionTreeName) {
            this.regionTreeName = regionTreeName;
        }
    }


}
