/*
 * Parcelable holder for a job id, a location time kept as a String and a list of AccessBean
 * entries, reached through private fields and getter/setter pairs.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class EvJobReplyRequestBean implements Parcelable {

    private List<AccessBean> backcall;
    private String jobid;
    private String locationtime;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getLocationtime() {
        return locationtime;
    }

    public void setLocationtime(String locationtime) {
        this.locationtime = locationtime;
    }

    public List<AccessBean> getBackcall() {
        return backcall;
    }

    public void setBackcall(List<AccessBean> backcall) {
        this.backcall = backcall;
    }

    public EvJobReplyRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.locationtime);
        dest.writeTypedList(backcall);
    }

    protected EvJobReplyRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.locationtime = in.readString();
        // Reads with AccessBean.CREATOR to match writeTypedList, so every element must be an
        // AccessBean; a list written as null comes back null.
        this.backcall = in.createTypedArrayList(AccessBean.CREATOR);
    }

    public static final Creator<EvJobReplyRequestBean> CREATOR = new Creator<EvJobReplyRequestBean>() {
        @Override
        public EvJobReplyRequestBean createFromParcel(Parcel source) {
            return new EvJobReplyRequestBean(source);
        }

        @Override
        public EvJobReplyRequestBean[] newArray(int size) {
            return new EvJobReplyRequestBean[size];
        }
    };
}
