/*
 * Carries a job's identifying fields, plus a list of searched workers and an optional
 * OfflineJobBean, between Android components as a Parcelable. Callers fill it through setters. The
 * parcel machinery then calls writeToParcel to flatten it and CREATOR.createFromParcel, via the
 * protected constructor, to rebuild it. That constructor must read values in exactly the order
 * writeToParcel writes them, and every field declared here is written.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewFmJobIntentBean implements Parcelable {

    private String jobId;//工单主键id
    private String jobType;//工单类型
    private String jobCode;//工单编号
    private String communityId;//项目id
    private String doRoles;//执行人code
    private String reason1Id;//一级标签id
    private String reason1Name;//一级标签名
    private String reason2Id;//二级标签id
    private String reason2Name;//二级标签名
    private String recodeversion;//版本号
    /**
     * Declared among the Strings but written and read after htmlUrl; parcel order comes only from
     * the sequence in writeToParcel and the constructor, not from declaration order.
     */
    private int meterType;

    private String equipcode;//设施CODE
    private String equipname;//设施名字

    public OfflineJobBean getOfflineJobBean() {
        return offlineJobBean;
    }

    public void setOfflineJobBean(OfflineJobBean offlineJobBean) {
        this.offlineJobBean = offlineJobBean;
    }

    /**
     * Written last with writeParcelable, which accepts null and gives null back on read.
     */
    private OfflineJobBean offlineJobBean;

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    private String htmlUrl;

    public String getEquipcode() {
        return equipcode;
    }

    public void setEquipcode(String equipcode) {
        this.equipcode = equipcode;
    }

    public String getEquipname() {
        return equipname;
    }

    public void setEquipname(String equipname) {
        this.equipname = equipname;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    /**
     * Sent with writeTypedList and rebuilt with createTypedArrayList using ListEntity.CREATOR, so
     * the receiver gets a new ArrayList, not the caller's list, and a null list round-trips as
     * null.
     */
    private List<FmWorkerListBean.DataEntity.ListEntity> searchWorkers;//搜索施工人员列表

    public List<FmWorkerListBean.DataEntity.ListEntity> getSearchWorkers() {
        return searchWorkers;
    }

    public void setSearchWorkers(List<FmWorkerListBean.DataEntity.ListEntity> searchWorkers) {
        this.searchWorkers = searchWorkers;
    }

    private int selectWorkerType;

    public int getSelectWorkerType() {
        return selectWorkerType;
    }

    public void setSelectWorkerType(int selectWorkerType) {
        this.selectWorkerType = selectWorkerType;
    }

    public String getRecodeversion() {
        return recodeversion;
    }

    public void setRecodeversion(String recodeversion) {
        this.recodeversion = recodeversion;
    }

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

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getDoRoles() {
        return doRoles;
    }

    public void setDoRoles(String doRoles) {
        this.doRoles = doRoles;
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

    /**
     * Empty constructor for building an instance by hand; the protected Parcel constructor is
     * reached only through CREATOR.
     */
    public NewFmJobIntentBean() {
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    private int docType;


    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: values are read back by position. Inserting, removing
        // or reordering a write without the matching change in the Parcel constructor shifts every
        // later field, for example reading an int where a String was written.
        dest.writeString(this.jobId);
        dest.writeString(this.jobType);
        dest.writeString(this.jobCode);
        dest.writeString(this.communityId);
        dest.writeString(this.doRoles);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Id);
        dest.writeString(this.reason2Name);
        dest.writeString(this.recodeversion);
        dest.writeString(this.equipcode);
        dest.writeString(this.equipname);
        dest.writeInt(this.docType);
        dest.writeInt(this.selectWorkerType);
        dest.writeTypedList(this.searchWorkers);
        dest.writeString(this.htmlUrl);
        dest.writeInt(this.meterType);
        dest.writeParcelable(this.offlineJobBean, flags);
    }

    /**
     * Mirrors writeToParcel call for call: 12 Strings, two ints, the list, a String, an int, then
     * the parcelable.
     */
    protected NewFmJobIntentBean(Parcel in) {
        this.jobId = in.readString();
        this.jobType = in.readString();
        this.jobCode = in.readString();
        this.communityId = in.readString();
        this.doRoles = in.readString();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Id = in.readString();
        this.reason2Name = in.readString();
        this.recodeversion = in.readString();
        this.equipcode = in.readString();
        this.equipname = in.readString();
        this.docType = in.readInt();
        this.selectWorkerType = in.readInt();
        this.searchWorkers = in.createTypedArrayList(FmWorkerListBean.DataEntity.ListEntity.CREATOR);
        this.htmlUrl = in.readString();
        this.meterType = in.readInt();
        // Uses OfflineJobBean's class loader so the parcel can resolve the class name that
        // writeParcelable stored.
        this.offlineJobBean = in.readParcelable(OfflineJobBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Creator<NewFmJobIntentBean> CREATOR = new Creator<NewFmJobIntentBean>() {
        @Override
        public NewFmJobIntentBean createFromParcel(Parcel source) {
            return new NewFmJobIntentBean(source);
        }

        @Override
        public NewFmJobIntentBean[] newArray(int size) {
            return new NewFmJobIntentBean[size];
        }
    };
}
