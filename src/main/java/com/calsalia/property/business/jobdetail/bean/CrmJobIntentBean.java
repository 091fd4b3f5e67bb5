/*
 * Carries a job order's identifiers, reason classification, charge, insurance and flag values
 * through an Android Parcel so they can be handed from one component to another. Callers fill an
 * instance through the setters. writeToParcel then flattens every field in a fixed order, and
 * CREATOR rebuilds a copy with the Parcel constructor, which reads the same fields back in that
 * same order. Those two sequences are the whole contract between writer and reader: a field added
 * to one must be added to the other at the same position, or every later value lands in the wrong
 * field. Lists come back as new ArrayList instances whose elements are rebuilt through their own
 * CREATORs.
 */
package com.calsalia.property.business.jobdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;

import java.util.ArrayList;
import java.util.List;

public class CrmJobIntentBean implements Parcelable {
    private String finishPhoto;
    /**
     * 类型 1 创建工单, 2 添加自定义字段, 3 添加工时, 4 补交钥匙, 5 添加备注, 6 修改派工, 7纪律处分, 8 办结
     */
    private int type;

    /**
     * Only each constant's ordinal crosses the Parcel. Inserting, removing or reordering constants
     * therefore changes which constant a written parcel decodes to, while appending at the end
     * keeps earlier ordinals. Neither this enum nor the int type field is derived from the other
     * here.
     */
    public enum ReasonType {
        OVER, FENPAI, UPDATE, CREATE_REPORT_SELT, CREATE_REPORT_CUSTOM, CREATE_JOB, JOB_TRANSLATE, JOB_NEXT
    }

    /**
     * Android rebuilds instances through this object. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates an array of nulls of the requested size
     * for the framework to fill.
     */
    public static final Creator<CrmJobIntentBean> CREATOR = new Creator<CrmJobIntentBean>() {
        @Override
        public CrmJobIntentBean createFromParcel(Parcel in) {
            return new CrmJobIntentBean(in);
        }

        @Override
        public CrmJobIntentBean[] newArray(int size) {
            return new CrmJobIntentBean[size];
        }
    };

    /**
     * 增加保险数量
     */
    private int insuranceNum;
    /**
     * 实际保险数
     */
    private int finishInsuranceNum;
    /**
     * countAll and realCountAll are Strings copied unchanged through the Parcel, so any arithmetic
     * on them must parse them first, and null survives the round trip as null.
     */
    private String countAll;
    /**
     * 保险报备
     */
    private int isInsurance;
    private String realCountAll;
    private String ifRework;
    /**
     * 大工单和小工单的流程定义标识：1 小工单，2 大工单
     */
    private int sourceSystem;
    /**
     * A new instance holds 0 here, which is neither documented value, until setProcMode runs.
     */
    private int procMode; //1:未建立业务信息, 2:已建立业务信息

    public int getProcMode() {
        return procMode;
    }

    public void setProcMode(int procMode) {
        this.procMode = procMode;
    }

    public String getIfRework() {
        return ifRework;
    }

    public void setIfRework(String ifRework) {
        this.ifRework = ifRework;
    }

    public int getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(int sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getFinishPhoto() {
        return finishPhoto;
    }

    public void setFinishPhoto(String finishPhoto) {
        this.finishPhoto = finishPhoto;
    }

    public int getFinishInsuranceNum() {
        return finishInsuranceNum;
    }

    public void setFinishInsuranceNum(int finishInsuranceNum) {
        this.finishInsuranceNum = finishInsuranceNum;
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
     * 实付任务费用
     */
    public String getRealCountAll() {
        return realCountAll;
    }

    public void setRealCountAll(String realCountAll) {
        this.realCountAll = realCountAll;
    }

    /**
     * 增加任务费用
     */
    public String getCountAll() {
        return countAll;
    }

    public void setCountAll(String countAll) {
        this.countAll = countAll;
    }


    /**
     * 办结拍照 1非拍照办结 2拍照办结
     */
    private int isFinishPicture;

    public int getIsFinishPicture() {
        return isFinishPicture;
    }

    public void setIsFinishPicture(int isFinishPicture) {
        this.isFinishPicture = isFinishPicture;
    }

    /**
     * 1： 小类   2：大类
     */
    private int isBigReason;

    public int getIsBigReason() {
        return isBigReason;
    }

    public void setIsBigReason(int isBigReason) {
        this.isBigReason = isBigReason;
    }

    /**
     * 1：普通用户 2：业主  3 会员
     */
    private int chargeType;

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Declared as a List, but after a Parcel round trip it is the ArrayList built by
     * createTypedArrayList, or null if null was written. Its elements must be Parcelable through
     * ListEntity.CREATOR.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> searchWorkerList;

    public List<CrmGetWorkerBean.DataEntity.ListEntity> getSearchWorkerList() {
        return searchWorkerList;
    }

    /**
     * The getter carries the field's own name rather than a capitalized get/is form, and it pairs
     * with setIsreasonListEntityList. The value crosses the Parcel as a single byte.
     */
    public boolean isreasonListEntityList() {
        return isreasonListEntityList;
    }

    public void setIsreasonListEntityList(boolean isreasonListEntityList) {
        this.isreasonListEntityList = isreasonListEntityList;
    }

    /**
     * 是否为小类再分类
     */
    private boolean isreasonListEntityList;

    public void setSearchWorkerList(List<CrmGetWorkerBean.DataEntity.ListEntity> searchWorkerList) {
        this.searchWorkerList = searchWorkerList;
    }

    /**
     * 一级分类id
     */
    private String reasonId;
    /**
     * 一级分类名字
     */
    private String reasonName;

    /**
     * 二级分类-小类
     */
    private String reason1Id;
    private String reason1Name;
    /**
     * 二级分类-大类
     */
    private String reason2Id;
    private String reason2Name;
    private String reportName;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }


    public ReasonType getReasonType() {
        return reasonType;
    }

    public void setReasonType(ReasonType reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Null is allowed here: writeToParcel stores it as -1, and the Parcel constructor maps -1 back
     * to null.
     */
    private ReasonType reasonType;
    /*** 工单id*/
    private String jobId;
    /**
     * 工单编号
     */
    private String jobCode;
    /**
     * Kept as a String, whereas JobDetailInfo's ReportDetailEntity holds versionNum as an int, so
     * copying between them needs a conversion such as String.valueOf.
     */
    private String versionNum;
    /**
     * 工单当前角色id
     */
    private String doRoles;
    /**
     * 房主的社区id
     */
    private String beCommunityId;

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

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDoRoles() {
        return doRoles;
    }

    public void setDoRoles(String doRoles) {
        this.doRoles = doRoles;
    }

    public String getBeCommunityId() {
        return beCommunityId;
    }

    public void setBeCommunityId(String beCommunityId) {
        this.beCommunityId = beCommunityId;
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


    private String docType;
    private String dicValue;

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    /**
     * 增派收费列表
     * {
     * "cost": 0,
     * "isCharge": 0,
     * "feeId": "10",
     * "feeName": "大米和小米"
     * }
     */
    private ArrayList<JobChargeInfo> payList;

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this bean and
     * what is later written to the Parcel.
     */
    public ArrayList<JobChargeInfo> getPayList() {
        return payList;
    }

    public void setPayList(ArrayList<JobChargeInfo> payList) {
        this.payList = payList;
    }

    //自定义字段
    private List<ApiCustomParamBean> customize;

    /**
     * 办结是否收费
     */
    private int chargeFlag;

    public int getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public int getRoomIsPublic() {
        return roomIsPublic;
    }

    public void setRoomIsPublic(int roomIsPublic) {
        this.roomIsPublic = roomIsPublic;
    }


    public int getOrderform() {
        return orderform;
    }

    public void setOrderform(int orderform) {
        this.orderform = orderform;
    }

    public int getCustomerEvaluate() {
        return customerEvaluate;
    }

    public void setCustomerEvaluate(int customerEvaluate) {
        this.customerEvaluate = customerEvaluate;
    }

    /**
     * 是否房屋为公共区域 1 否 2 是
     */
    private int roomIsPublic;
    /**
     * 是否投诉单 1 否 2 是
     */
    private int orderform;

    /**
     * 客户评价跳转过来的评分 1:一星 2:两星 3:三星 4:四星 5:五星
     */
    private int customerEvaluate;
    /**
     * 几期标识
     */
    private int actTag;
    public int getActTag() {
        return actTag;
    }

    public void setActTag(int actTag) {
        this.actTag = actTag;
    }

    /**
     * Leaves every int at 0, every String and list at null, the boolean false and reasonType null.
     * Since 0 is outside the documented codes of fields such as roomIsPublic or isFinishPicture,
     * it reads as not set.
     */
    public CrmJobIntentBean() {
    }


    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with matching value types
     * (readInt for writeInt, readByte for writeByte), because the Parcel stores no field names.
     */
    protected CrmJobIntentBean(Parcel in) {
        this.finishPhoto = in.readString();
        this.type = in.readInt();
        int tempReasonType = in.readInt();
        // Trace: UPDATE is written as ordinal 2 and read back as values()[2], which is UPDATE,
        // while null is written as -1 and restored as null. Any other negative number, or an index
        // past the last constant, throws ArrayIndexOutOfBoundsException.
        this.reasonType = tempReasonType == -1 ? null : ReasonType.values()[tempReasonType];
        this.jobId = in.readString();
        this.jobCode = in.readString();
        this.versionNum = in.readString();
        this.doRoles = in.readString();
        this.beCommunityId = in.readString();
        this.reasonId = in.readString();
        this.reasonName = in.readString();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Id = in.readString();
        this.reason2Name = in.readString();
        this.docType = in.readString();
        this.dicValue = in.readString();
        this.reportName = in.readString();
        // createTypedArrayList returns null when a null list was written; otherwise it builds each
        // element through the CREATOR passed here, which must match the element type that was
        // written.
        this.payList = in.createTypedArrayList(JobChargeInfo.CREATOR);
        this.countAll = in.readString();
        this.realCountAll = in.readString();
        this.chargeFlag = in.readInt();
        this.roomIsPublic = in.readInt();
        this.orderform = in.readInt();
        this.customerEvaluate = in.readInt();
        this.actTag = in.readInt();
        this.chargeType = in.readInt();
        this.customize = in.createTypedArrayList(ApiCustomParamBean.CREATOR);
        this.searchWorkerList = in.createTypedArrayList(CrmGetWorkerBean.DataEntity.ListEntity.CREATOR);

        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.isreasonListEntityList = in.readByte() != 0;
        this.isBigReason = in.readInt();
        this.procMode = in.readInt();
        this.isFinishPicture = in.readInt();
        this.isInsurance = in.readInt();
        this.insuranceNum = in.readInt();
        this.finishInsuranceNum = in.readInt();
        this.sourceSystem = in.readInt();
        this.ifRework = in.readString();
    }

    /**
     * The order of these calls defines the layout the Parcel constructor expects. flags is passed
     * to nothing, and writeTypedList flattens each list element through that element's own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.finishPhoto);
        dest.writeInt(this.type);
        // The enum is encoded as its ordinal, with -1 reserved for null because ordinals start at
        // 0.
        dest.writeInt(this.reasonType == null ? -1 : this.reasonType.ordinal());
        dest.writeString(this.jobId);
        dest.writeString(this.jobCode);
        dest.writeString(this.versionNum);
        dest.writeString(this.doRoles);
        dest.writeString(this.beCommunityId);
        dest.writeString(this.reasonId);
        dest.writeString(this.reasonName);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Id);
        dest.writeString(this.reason2Name);
        dest.writeString(this.docType);
        dest.writeString(this.dicValue);
        dest.writeString(this.reportName);
        // writeTypedList records a null list so that createTypedArrayList reads it back as null
        // rather than as an empty list.
        dest.writeTypedList(this.payList);
        dest.writeString(this.countAll);
        dest.writeString(this.realCountAll);
        dest.writeInt(this.chargeFlag);
        dest.writeInt(this.roomIsPublic);
        dest.writeInt(this.orderform);
        dest.writeInt(this.customerEvaluate);
        dest.writeInt(this.actTag);
        dest.writeInt(this.chargeType);
        dest.writeTypedList(this.customize);
        dest.writeTypedList(this.searchWorkerList);

        // The boolean is flattened to one byte, 1 for true and 0 for false, matching readByte() !=
        // 0 in the constructor.
        dest.writeByte(this.isreasonListEntityList ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isBigReason);
        dest.writeInt(this.procMode);
        dest.writeInt(this.isFinishPicture);
        dest.writeInt(this.isInsurance);
        dest.writeInt(this.insuranceNum);
        dest.writeInt(this.finishInsuranceNum);
        dest.writeInt(this.sourceSystem);
        dest.writeString(this.ifRework);
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
