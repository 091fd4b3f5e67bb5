/*
 * Carries one reply for a job, the job id and the reply text, as a Parcelable, so lists of it can
 * be written with writeTypedList and rebuilt through its CREATOR.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairReplyRequestBean implements Parcelable {
    //工单id
    private String jobid;
    //回访信息
    private String backcontent;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getBackcontent() {
        return backcontent;
    }

    public void setBackcontent(String backcontent) {
        this.backcontent = backcontent;
    }

    public RepairReplyRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings are written and read in the same order, jobid first, and a null string
        // passes through writeString and readString unchanged.
        dest.writeString(this.jobid);
        dest.writeString(this.backcontent);
    }

    protected RepairReplyRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.backcontent = in.readString();
    }

    /**
     * CREATOR is the static hook that createTypedArrayList uses to rebuild each element of a reply
     * list.
     */
    public static final Creator<RepairReplyRequestBean> CREATOR = new Creator<RepairReplyRequestBean>() {
        @Override
        public RepairReplyRequestBean createFromParcel(Parcel source) {
            return new RepairReplyRequestBean(source);
        }

        @Override
        public RepairReplyRequestBean[] newArray(int size) {
            return new RepairReplyRequestBean[size];
        }
    };
}
