/*
 * Records one part change in a fix record, and is parcelable so it can pass through an Android
 * Parcel.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLiftFixChangeVoListEntity implements Parcelable {

    public int mainPartId;
    public String mainPartName;
    public int secondaryPartId;
    public String secondaryPartName;
    public int failureCauseId;
    public String failureCauseName;

    public OrderLiftFixChangeVoListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a different order from the field declarations, failure cause first and
     * secondaryPartName before secondaryPartId; the Parcel constructor reads in exactly this
     * order, so a change on either side must be mirrored on the other, or later values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.failureCauseId);
        dest.writeString(this.failureCauseName);
        dest.writeInt(this.mainPartId);
        dest.writeString(this.mainPartName);
        dest.writeString(this.secondaryPartName);
        dest.writeInt(this.secondaryPartId);
    }

    protected OrderLiftFixChangeVoListEntity(Parcel in) {
        this.failureCauseId = in.readInt();
        this.failureCauseName = in.readString();
        this.mainPartId = in.readInt();
        this.mainPartName = in.readString();
        this.secondaryPartName = in.readString();
        this.secondaryPartId = in.readInt();
    }

    /**
     * Android reads this exact static field to rebuild instances and to allocate arrays of them.
     */
    public static final Parcelable.Creator<OrderLiftFixChangeVoListEntity> CREATOR = new Parcelable.Creator<OrderLiftFixChangeVoListEntity>() {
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
