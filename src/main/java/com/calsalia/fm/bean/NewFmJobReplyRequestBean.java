/*
 * Carries a job id, a location time kept as a string, and a list of AccessBean entries across
 * Android Parcels. writeToParcel and the Parcel constructor must handle jobid, locationtime and
 * backcall in exactly that order, because a Parcel holds no field names. Its CREATOR is what
 * NewFmOfflineJobBean uses to rebuild its list of these beans.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * Describe：实体闭环服务请求实体
 */

public class NewFmJobReplyRequestBean implements Parcelable {

    private String jobid;
    private String locationtime;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list comes back as
     * null and an empty list comes back empty.
     */
    private List<AccessBean> backcall;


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



    public NewFmJobReplyRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.locationtime);
        // The list is written last, so any new field must be added at the same position in both
        // this method and the constructor below.
        dest.writeTypedList(this.backcall);
    }

    protected NewFmJobReplyRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.locationtime = in.readString();
        // AccessBean.CREATOR rebuilds each element; the list holds no class names, so every
        // element must be exactly an AccessBean.
        this.backcall = in.createTypedArrayList(AccessBean.CREATOR);
    }

    public static final Creator<NewFmJobReplyRequestBean> CREATOR = new Creator<NewFmJobReplyRequestBean>() {
        @Override
        public NewFmJobReplyRequestBean createFromParcel(Parcel source) {
            return new NewFmJobReplyRequestBean(source);
        }

        @Override
        public NewFmJobReplyRequestBean[] newArray(int size) {
            return new NewFmJobReplyRequestBean[size];
        }
    };
}
