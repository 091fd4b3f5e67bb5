/*
 * Pairs a wosubid string with a scantime string and parcels them in that order, so the outer
 * request bean can carry a list of these entries through writeTypedList and rebuild them with
 * CREATOR.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmNewJobScreenTimeBean implements Parcelable {
    private String wosubid;
    private String scantime;

    public String getWosubid() {
        return wosubid;
    }

    public void setWosubid(String wosubid) {
        this.wosubid = wosubid;
    }

    public String getScantime() {
        return scantime;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public FmNewJobScreenTimeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wosubid);
        dest.writeString(this.scantime);
    }

    /**
     * Reads wosubid first and scantime second to mirror writeToParcel; swapping either side would
     * silently exchange the two values.
     */
    protected FmNewJobScreenTimeBean(Parcel in) {
        this.wosubid = in.readString();
        this.scantime = in.readString();
    }

    public static final Parcelable.Creator<FmNewJobScreenTimeBean> CREATOR = new Parcelable.Creator<FmNewJobScreenTimeBean>() {
        @Override
        public FmNewJobScreenTimeBean createFromParcel(Parcel source) {
            return new FmNewJobScreenTimeBean(source);
        }

        @Override
        public FmNewJobScreenTimeBean[] newArray(int size) {
            return new FmNewJobScreenTimeBean[size];
        }
    };
}
