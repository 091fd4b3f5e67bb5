/*
 * A mutable bean with a getter and setter per field, holding the data of a job-over request:
 * materials, reasons, signature, charges, processors, custom parameters, assisting people and
 * several int flags. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor define the parcel layout together, and they must list
 * the fields in the same order with the same types.
 */
package com.calsalia.property.business.overjob.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.ArrayList;
import java.util.List;

public class CrmJobOverRequestBean implements Parcelable {
    private ArrayList<CrmMaterialBean> list;
    private String reasenid2;
    private String reasenid3;
    private List<AccessBean> jobdetail;
    private String signalurl;
    private String signalpath;
    private String countall;
    private List<JobChargeInfo> paylist;
    private String reason1Id;
    private String beCommunityId;
    //结单方式
    private int procMode;
    //报告名称
    private String reportName;
    private int closeType;
    private CrmRemindPepleParam procUserLlist;
    private List<ApiCustomParamBean> customize;
    private List<AssistingPeopleBean> assistingPeopleList;
    private int workTimes;
    //是否报损
    private int isScrap;
    //是否需要收费
    private int chargeType;
    private int finishInsuranceNum;
    /**
     * This field is exposed as getIfChargeToast and setIfChargeToast, without the m prefix.
     */
    private int mIfChargeToast;
    //收费是否完成
    //0 不完成 1完成
    private int ifCharge;
    private String realCountAll;
    //是否是公区工单
    //0 不是
    //1 是
    private int roomIsPublic;
    //新建维修材料的数据集
    private ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList;

    public ArrayList<CrmMaterialBean> getList() {
        return list;
    }

    /**
     * Setters store the caller's object itself, not a copy, so later changes by the caller show up
     * in the bean.
     */
    public void setList(ArrayList<CrmMaterialBean> list) {
        this.list = list;
    }

    public int getFinishInsuranceNum() {
        return finishInsuranceNum;
    }

    public void setFinishInsuranceNum(int finishInsuranceNum) {
        this.finishInsuranceNum = finishInsuranceNum;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getIsScrap() {
        return isScrap;
    }

    public void setIsScrap(int isScrap) {
        this.isScrap = isScrap;
    }

    public CrmRemindPepleParam getProcUserLlist() {
        return procUserLlist;
    }

    public void setProcUserLlist(CrmRemindPepleParam procUserLlist) {
        this.procUserLlist = procUserLlist;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public List<AccessBean> getJobdetail() {
        return jobdetail;
    }

    public void setJobdetail(List<AccessBean> jobdetail) {
        this.jobdetail = jobdetail;
    }

    public String getSignalurl() {
        return signalurl;
    }

    public void setSignalurl(String signalurl) {
        this.signalurl = signalurl;
    }

    public String getSignalpath() {
        return signalpath;
    }

    public void setSignalpath(String signalpath) {
        this.signalpath = signalpath;
    }

    public String getCountall() {
        return countall;
    }

    public void setCountall(String countall) {
        this.countall = countall;
    }

    public List<JobChargeInfo> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<JobChargeInfo> paylist) {
        this.paylist = paylist;
    }

    public String getReason1Id() {
        return reason1Id;
    }

    public void setReason1Id(String reason1Id) {
        this.reason1Id = reason1Id;
    }

    public String getBeCommunityId() {
        return beCommunityId;
    }

    public void setBeCommunityId(String beCommunityId) {
        this.beCommunityId = beCommunityId;
    }

    public int getProcMode() {
        return procMode;
    }

    public void setProcMode(int procMode) {
        this.procMode = procMode;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<AssistingPeopleBean> getAssistingPeopleList() {
        return assistingPeopleList;
    }

    public void setAssistingPeopleList(List<AssistingPeopleBean> assistingPeopleList) {
        this.assistingPeopleList = assistingPeopleList;
    }

    public int getWorkTimes() {
        return workTimes;
    }

    public void setWorkTimes(int workTimes) {
        this.workTimes = workTimes;
    }

    public String getRealCountAll() {
        return realCountAll;
    }

    public void setRealCountAll(String realCountAll) {
        this.realCountAll = realCountAll;
    }

    public int getIfChargeToast() {
        return mIfChargeToast;
    }

    public void setIfChargeToast(int ifChargeToast) {
        mIfChargeToast = ifChargeToast;
    }

    public int getIfCharge() {
        return ifCharge;
    }

    public void setIfCharge(int ifCharge) {
        this.ifCharge = ifCharge;
    }

    public int getRoomIsPublic() {
        return roomIsPublic;
    }

    public void setRoomIsPublic(int roomIsPublic) {
        this.roomIsPublic = roomIsPublic;
    }

    public ArrayList<CrmOrderMaterielBean> getMtOrderItemAddDtoList() {
        return mtOrderItemAddDtoList;
    }

    public void setMtOrderItemAddDtoList(ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList) {
        this.mtOrderItemAddDtoList = mtOrderItemAddDtoList;
    }

    /**
     * Here the int flags start at 0 and the objects start null; for roomIsPublic, 0 means not a
     * public-area job, per its field comment.
     */
    public CrmJobOverRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and each write is read back at the same position. For
        // example, realCountAll follows countall and is followed by the int isScrap in both
        // methods.
        dest.writeString(this.reasenid2);
        dest.writeString(this.reasenid3);
        // writeTypedList writes a length and then each element. A null list is marked so that
        // createTypedArrayList gives back null.
        dest.writeTypedList(this.jobdetail);
        dest.writeString(this.signalurl);
        dest.writeString(this.signalpath);
        dest.writeString(this.countall);
        dest.writeString(this.realCountAll);
        dest.writeInt(this.isScrap);
        dest.writeTypedList(this.paylist);
        // writeParcelable records the object's class name, so reading it back needs a class loader
        // that can find CrmRemindPepleParam.
        dest.writeParcelable(this.procUserLlist, flags);
        dest.writeTypedList(this.customize);
        dest.writeTypedList(this.assistingPeopleList);
        dest.writeInt(this.workTimes);
        dest.writeString(this.reason1Id);
        dest.writeString(this.beCommunityId);
        dest.writeInt(this.procMode);
        dest.writeString(this.reportName);
        dest.writeInt(this.chargeType);
        dest.writeInt(this.closeType);
        dest.writeInt(this.finishInsuranceNum);
        dest.writeInt(this.mIfChargeToast);
        dest.writeInt(this.ifCharge);
        dest.writeInt(this.roomIsPublic);
        // This is the last entry. A new field has to be added at the same position here and in the
        // constructor below.
        dest.writeTypedList(this.mtOrderItemAddDtoList);
    }

    /**
     * Fields are read exactly in writeToParcel's order. Reading one field out of step shifts every
     * value after it.
     */
    protected CrmJobOverRequestBean(Parcel in) {
        this.reasenid2 = in.readString();
        this.reasenid3 = in.readString();
        this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
        this.signalurl = in.readString();
        this.signalpath = in.readString();
        this.countall = in.readString();
        this.realCountAll = in.readString();
        this.isScrap = in.readInt();
        this.paylist = in.createTypedArrayList(JobChargeInfo.CREATOR);
        this.procUserLlist = in.readParcelable(CrmRemindPepleParam.class.getClassLoader());
        this.customize = in.createTypedArrayList(ApiCustomParamBean.CREATOR);
        this.assistingPeopleList = in.createTypedArrayList(AssistingPeopleBean.CREATOR);
        this.workTimes = in.readInt();
        this.reason1Id = in.readString();
        this.beCommunityId = in.readString();
        this.procMode = in.readInt();
        this.reportName = in.readString();
        this.chargeType = in.readInt();
        this.closeType = in.readInt();
        this.finishInsuranceNum = in.readInt();
        this.mIfChargeToast = in.readInt();
        this.ifCharge = in.readInt();
        this.roomIsPublic = in.readInt();
        this.mtOrderItemAddDtoList = in.createTypedArrayList(CrmOrderMaterielBean.CREATOR);
    }

    /**
     * Android calls createFromParcel to rebuild the bean, and newArray when it needs an array of
     * them.
     */
    public static final Creator<CrmJobOverRequestBean> CREATOR = new Creator<CrmJobOverRequestBean>() {
        @Override
        public CrmJobOverRequestBean createFromParcel(Parcel source) {
            return new CrmJobOverRequestBean(source);
        }

        @Override
        public CrmJobOverRequestBean[] newArray(int size) {
            return new CrmJobOverRequestBean[size];
        }
    };
}
