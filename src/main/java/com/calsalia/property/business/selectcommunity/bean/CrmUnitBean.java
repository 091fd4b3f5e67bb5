/*
 * Represents one unit of a building, with its floors and a selection flag, as a Parcelable list
 * row. writeToParcel and the Parcel constructor handle buildingId, unit, floors and the selection
 * byte in that order. getViewType marks the row as a unit for a list built on TypeBean.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class CrmUnitBean implements Parcelable, TypeBean {
    private String buildingId;
    private String unit;
    private List<CrmFloorBean> floors;
    private boolean isSelected;

    public CrmUnitBean() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<CrmFloorBean> getFloors() {
        return floors;
    }

    public void setFloors(List<CrmFloorBean> floors) {
        this.floors = floors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The selection flag is written as the byte 1 or 0. The floors are written through their own
     * Parcelable code, so CrmFloorBean must be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        dest.writeString(this.unit);
        dest.writeTypedList(this.floors);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel; any non-zero selection byte is restored as true.
     */
    protected CrmUnitBean(Parcel in) {
        this.buildingId = in.readString();
        this.unit = in.readString();
        this.floors = in.createTypedArrayList(CrmFloorBean.CREATOR);
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild units from a Parcel.
     */
    public static final Creator<CrmUnitBean> CREATOR = new Creator<CrmUnitBean>() {
        @Override
        public CrmUnitBean createFromParcel(Parcel source) {
            return new CrmUnitBean(source);
        }

        @Override
        public CrmUnitBean[] newArray(int size) {
            return new CrmUnitBean[size];
        }
    };

    /**
     * Returns the same constant for every unit, which separates unit rows from room rows in a
     * mixed list.
     */
    @Override
    public int getViewType() {
        return CrmConstants.CrmViewType.TYPE_UNIT;
    }
}
