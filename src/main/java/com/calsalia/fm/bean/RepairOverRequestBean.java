/*
 * Holds the data for finishing a repair job and passes it between Android components as a
 * Parcelable: ids, a duty code, two signal strings and a list of AccessBean consumable entries.
 * writeToParcel and the protected Parcel constructor walk the seven fields in one fixed order, so
 * the two must always change together.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class RepairOverRequestBean implements Parcelable {
    //工单id
    private String jobid;
    //处理工单的公司
    private String projectid;
    //原因
    private String reasonid;
    //责任归属 0无 1业主 2工程
    private int dutybelong;
    //签名
    private String signalurl;
    /**
     * Parcelled right after signalurl, and both are plain strings, so swapping the pair in only
     * one of the two methods would silently exchange their values.
     */
    private String signalpath;
    //耗材明细
    private List<AccessBean> jobdetail;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public List<AccessBean> getJobdetail() {
        return jobdetail;
    }

    public void setJobdetail(List<AccessBean> jobdetail) {
        this.jobdetail = jobdetail;
    }

    public int getDutybelong() {
        return dutybelong;
    }

    public void setDutybelong(int dutybelong) {
        this.dutybelong = dutybelong;
    }

    public String getSignalpath() {
        return signalpath;
    }

    public void setSignalpath(String signalpath) {
        this.signalpath = signalpath;
    }

    public String getSignalurl() {
        return signalurl;
    }

    public void setSignalurl(String signalurl) {
        this.signalurl = signalurl;
    }

    public RepairOverRequestBean() {
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.projectid);
        dest.writeString(this.reasonid);
        // dutybelong is a primitive int, so an instance whose duty was never set keeps 0 and is
        // written as 0, never as null.
        dest.writeInt(this.dutybelong);
        dest.writeString(this.signalurl);
        dest.writeString(this.signalpath);
        dest.writeTypedList(this.jobdetail);
    }

    protected RepairOverRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.projectid = in.readString();
        this.reasonid = in.readString();
        this.dutybelong = in.readInt();
        this.signalurl = in.readString();
        this.signalpath = in.readString();
        // AccessBean.CREATOR rebuilds each consumable entry, and a list written as null reads back
        // as null rather than as an empty list.
        this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
    }

    public static final Creator<RepairOverRequestBean> CREATOR = new Creator<RepairOverRequestBean>() {
        @Override
        public RepairOverRequestBean createFromParcel(Parcel source) {
            return new RepairOverRequestBean(source);
        }

        @Override
        public RepairOverRequestBean[] newArray(int size) {
            return new RepairOverRequestBean[size];
        }
    };
}
