/*
 * Parcelable request that holds a job id, a reason id and an int dutybelong, moved through a
 * Parcel in that fixed order by writeToParcel and read back by the Parcel constructor.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairDoRequestBean implements Parcelable {

    private String jobid;
    private String reasonid;
    /**
     * An int that defaults to 0 when it is never set.
     */
    private int dutybelong;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public int getDutybelong() {
        return dutybelong;
    }

    public void setDutybelong(int dutybelong) {
        this.dutybelong = dutybelong;
    }

    public RepairDoRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order jobid, reasonid, dutybelong must match the reads in the constructor below.
        dest.writeString(this.jobid);
        dest.writeString(this.reasonid);
        dest.writeInt(this.dutybelong);
    }

    /**
     * Mirrors writeToParcel, because a Parcel holds no field names and a reordering would swap the
     * two id strings.
     */
    protected RepairDoRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.reasonid = in.readString();
        this.dutybelong = in.readInt();
    }

    /**
     * Used by the Android Parcelable system to rebuild requests and to make typed arrays of them.
     */
    public static final Creator<RepairDoRequestBean> CREATOR = new Creator<RepairDoRequestBean>() {
        @Override
        public RepairDoRequestBean createFromParcel(Parcel source) {
            return new RepairDoRequestBean(source);
        }

        @Override
        public RepairDoRequestBean[] newArray(int size) {
            return new RepairDoRequestBean[size];
        }
    };
}
