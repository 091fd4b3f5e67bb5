/*
 * Holds one meter equipment entry and makes it Parcelable so it can be passed between Android
 * components. The constructor that takes a Parcel and writeToParcel must handle the five fields in
 * the same order and with the same types. A new field must be added at the same position in both,
 * or every later field is read from the wrong place.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterEquipmentListBean implements Parcelable {
    private boolean selected;
    private String facilityId;
    private int equipmentStatus;
    private String equipmentCode;
    private String equipmentName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public int getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(int equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    /**
     * Plain constructor for building an entry in code; fields start as false, 0 or null.
     */
    public MeterEquipmentListBean() {
    }

    protected MeterEquipmentListBean(Parcel in) {
        // selected travels as a byte: true is written as 1, and reading tests != 0, so true comes
        // back as true.
        this.selected = in.readByte() != 0;
        this.facilityId = in.readString();
        this.equipmentStatus = in.readInt();
        this.equipmentCode = in.readString();
        this.equipmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(facilityId);
        dest.writeInt(equipmentStatus);
        dest.writeString(equipmentCode);
        dest.writeString(equipmentName);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<MeterEquipmentListBean> CREATOR = new Creator<MeterEquipmentListBean>() {
        @Override
        public MeterEquipmentListBean createFromParcel(Parcel source) {
            return new MeterEquipmentListBean(source);
        }

        @Override
        public MeterEquipmentListBean[] newArray(int size) {
            return new MeterEquipmentListBean[size];
        }
    };
}
