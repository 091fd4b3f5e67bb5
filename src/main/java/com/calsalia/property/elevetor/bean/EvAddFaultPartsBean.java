/*
 * Holds three id strings and their three name strings, for main part, secondary part and reasen,
 * with getters and setters for each, and can be passed in an Android Parcel.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EvAddFaultPartsBean implements Parcelable {
    private String mainPartsId;
    private String secPartsId;
    private String reasenid;
    private String mainPartsName;
    private String secPartsName;
    private String reasenname;


    public String getReasenid() {
        return reasenid;
    }

    public void setReasenid(String reasenid) {
        this.reasenid = reasenid;
    }


    public String getMainPartsId() {
        return mainPartsId;
    }

    public void setMainPartsId(String mainPartsId) {
        this.mainPartsId = mainPartsId;
    }

    public String getSecPartsId() {
        return secPartsId;
    }

    public void setSecPartsId(String secPartsId) {
        this.secPartsId = secPartsId;
    }

    public String getMainPartsName() {
        return mainPartsName;
    }

    public void setMainPartsName(String mainPartsName) {
        this.mainPartsName = mainPartsName;
    }

    public String getSecPartsName() {
        return secPartsName;
    }

    public void setSecPartsName(String secPartsName) {
        this.secPartsName = secPartsName;
    }


    public String getReasenname() {
        return reasenname;
    }

    public void setReasenname(String reasenname) {
        this.reasenname = reasenname;
    }

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public EvAddFaultPartsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainPartsId);
        dest.writeString(this.secPartsId);
        dest.writeString(this.reasenid);
        dest.writeString(this.mainPartsName);
        dest.writeString(this.secPartsName);
        dest.writeString(this.reasenname);
    }

    protected EvAddFaultPartsBean(Parcel in) {
        this.mainPartsId = in.readString();
        this.secPartsId = in.readString();
        this.reasenid = in.readString();
        this.mainPartsName = in.readString();
        this.secPartsName = in.readString();
        this.reasenname = in.readString();
    }

    /**
     * Required static field that the platform uses to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<EvAddFaultPartsBean> CREATOR = new Creator<EvAddFaultPartsBean>() {
        @Override
        public EvAddFaultPartsBean createFromParcel(Parcel source) {
            return new EvAddFaultPartsBean(source);
        }

        @Override
        public EvAddFaultPartsBean[] newArray(int size) {
            return new EvAddFaultPartsBean[size];
        }
    };
}
