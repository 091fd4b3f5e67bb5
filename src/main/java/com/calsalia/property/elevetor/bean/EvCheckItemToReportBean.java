/*
 * Parcelable carrier of a region id, an equipment id and an equipment name, passed as an intent
 * extra. writeToParcel and the Parcel constructor must use the same field order: regionId,
 * equipmentId, equipmentName. If that order changes on one side only, the reads pick up the wrong
 * values.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EvCheckItemToReportBean implements Parcelable {
    private String regionId;
    /**
     * Int, so it is 0 when never set.
     */
    private int equipmentId;
    private String equipmentName;

    public EvCheckItemToReportBean() {
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    protected EvCheckItemToReportBean(Parcel in) {
        this.regionId = in.readString();
        this.equipmentId = in.readInt();
        this.equipmentName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regionId);
        dest.writeInt(this.equipmentId);
        dest.writeString(this.equipmentName);
    }

    /**
     * Android looks up this field when reading the object back from a parcel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<EvCheckItemToReportBean> CREATOR = new Creator<EvCheckItemToReportBean>() {
        @Override
        public EvCheckItemToReportBean createFromParcel(Parcel source) {
            return new EvCheckItemToReportBean(source);
        }

        @Override
        public EvCheckItemToReportBean[] newArray(int size) {
            return new EvCheckItemToReportBean[size];
        }
    };
}
