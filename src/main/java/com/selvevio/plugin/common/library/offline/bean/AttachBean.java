/*
 * Holds one attachment record: its URL, the owning record's id and type, the attachment type, and
 * a location with its time. It can travel both as an Android Parcel and through Java
 * serialization.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AttachBean implements Parcelable,Serializable {
    private String url;
    private String referId;
    private int attachType;
    private String location;
    private long locationTime;
    private int referType;

    /**
     * Fields are read in exactly the order writeToParcel writes them: int attachType, url,
     * referId, int referType, location, long locationTime. Reordering either side without the
     * other shifts every later value.
     */
    protected AttachBean(Parcel in) {
        attachType = in.readInt();
        url = in.readString();
        referId = in.readString();
        referType = in.readInt();
        location = in.readString();
        locationTime = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild AttachBean objects and arrays from a Parcel, for
     * example through createTypedArrayList.
     */
    public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
        @Override
        public AttachBean createFromParcel(Parcel in) {
            return new AttachBean(in);
        }

        @Override
        public AttachBean[] newArray(int size) {
            return new AttachBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attachType);
        dest.writeString(url);
        dest.writeString(referId);
        dest.writeInt(referType);
        dest.writeString(location);
        dest.writeLong(locationTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    /**
     * The no-argument constructor leaves every String null and the numbers at zero, for callers
     * that fill the bean through setters.
     */
    public AttachBean() {
    }

    public int getReferType() {
        return referType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }
}
