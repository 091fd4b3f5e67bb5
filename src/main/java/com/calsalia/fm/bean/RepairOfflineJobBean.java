/*
 * Carries one repair job's offline data as a Parcelable: the job id, job code and receiving user
 * id, a list of reply requests, one do request and one over request. Callers fill it through the
 * setters. Android flattens it with writeToParcel and rebuilds it through CREATOR, which calls the
 * protected Parcel constructor. That constructor must read the fields in exactly the order
 * writeToParcel writes them, or each later value is read from the wrong bytes.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairOfflineJobBean implements Parcelable {
    //工单id
    private String jobid;
    //工单编号
    private String jobcode;
    //接单人
    private String touserid;
    //回访消息
    private List<RepairReplyRequestBean> mReplyRequestBeans;
    //处理工单
    private RepairDoRequestBean mDoRequestBean;
    //完成工单
    private RepairOverRequestBean mOverRequestBean;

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

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<RepairReplyRequestBean> getmReplyRequestBeans() {
        return mReplyRequestBeans;
    }

    public void setmReplyRequestBeans(List<RepairReplyRequestBean> mReplyRequestBeans) {
        this.mReplyRequestBeans = mReplyRequestBeans;
    }

    public RepairDoRequestBean getmDoRequestBean() {
        return mDoRequestBean;
    }

    public void setmDoRequestBean(RepairDoRequestBean mDoRequestBean) {
        this.mDoRequestBean = mDoRequestBean;
    }

    public RepairOverRequestBean getmOverRequestBean() {
        return mOverRequestBean;
    }

    public void setmOverRequestBean(RepairOverRequestBean mOverRequestBean) {
        this.mOverRequestBean = mOverRequestBean;
    }

    public RepairOfflineJobBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeString(this.touserid);
        // A null reply list is written as a length of -1, which createTypedArrayList turns back
        // into null, so an unset list stays unset after the round trip.
        dest.writeTypedList(this.mReplyRequestBeans);
        dest.writeParcelable(this.mDoRequestBean, flags);
        dest.writeParcelable(this.mOverRequestBean, flags);
    }

    protected RepairOfflineJobBean(Parcel in) {
        this.jobid = in.readString();
        this.jobcode = in.readString();
        this.touserid = in.readString();
        this.mReplyRequestBeans = in.createTypedArrayList(RepairReplyRequestBean.CREATOR);
        // The class loader of each nested type lets the Parcel find and create that type, and a do
        // request or over request that was null comes back as null.
        this.mDoRequestBean = in.readParcelable(RepairDoRequestBean.class.getClassLoader());
        this.mOverRequestBean = in.readParcelable(RepairOverRequestBean.class.getClassLoader());
    }

    public static final Creator<RepairOfflineJobBean> CREATOR = new Creator<RepairOfflineJobBean>() {
        @Override
        public RepairOfflineJobBean createFromParcel(Parcel source) {
            return new RepairOfflineJobBean(source);
        }

        @Override
        public RepairOfflineJobBean[] newArray(int size) {
            return new RepairOfflineJobBean[size];
        }
    };
}
