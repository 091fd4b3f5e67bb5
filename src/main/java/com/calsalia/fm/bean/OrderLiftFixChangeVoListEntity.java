/*
 * Public-field Parcelable that pairs an int id with a name for a failure cause, a main part and a
 * secondary part. writeToParcel and the Parcel constructor move the six fields in one fixed order,
 * and the two must stay in step.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLiftFixChangeVoListEntity implements Parcelable {

    public int failureCauseId;
    public String failureCauseName;
    public int mainPartId;
    public String mainPartName;
    public String secondaryPartName;
    public int secondaryPartId;

    /**
     * Ids default to 0 and names to null until assigned.
     */
    public OrderLiftFixChangeVoListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, string, int, string, string, int; the secondary part's name is written
        // before its id, unlike the other two pairs.
        dest.writeInt(this.failureCauseId);
        dest.writeString(this.failureCauseName);
        dest.writeInt(this.mainPartId);
        dest.writeString(this.mainPartName);
        dest.writeString(this.secondaryPartName);
        dest.writeInt(this.secondaryPartId);
    }

    /**
     * Mirrors writeToParcel exactly, since reading an int where a string was written misaligns
     * everything that follows.
     */
    protected OrderLiftFixChangeVoListEntity(Parcel in) {
        this.failureCauseId = in.readInt();
        this.failureCauseName = in.readString();
        this.mainPartId = in.readInt();
        this.mainPartName = in.readString();
        this.secondaryPartName = in.readString();
        this.secondaryPartId = in.readInt();
    }

    /**
     * Used by the Android Parcelable system to rebuild entries and to make typed arrays of them.
     */
    public static final Creator<OrderLiftFixChangeVoListEntity> CREATOR = new Creator<OrderLiftFixChangeVoListEntity>() {
        @Override
        public OrderLiftFixChangeVoListEntity createFromParcel(Parcel source) {
            return new OrderLiftFixChangeVoListEntity(source);
        }

        @Override
        public OrderLiftFixChangeVoListEntity[] newArray(int size) {
            return new OrderLiftFixChangeVoListEntity[size];
        }
    };
}
