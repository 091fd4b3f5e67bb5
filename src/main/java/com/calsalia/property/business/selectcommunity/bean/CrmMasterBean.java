/*
 * Holds one person entry with an ID, a name, a numeric linkType, a phone and a selection flag, and
 * moves it through an Android Parcel. The parcel constructor and writeToParcel share one fixed
 * field order, so the two must always be changed together.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmMasterBean implements Parcelable {
    private String masterId;
    private String masterName;
    private int linkType;
    private String phone;
    /**
     * False for a new instance; it is parcelled with the other fields, so a selection survives the
     * round trip.
     */
    private boolean selected;

    public CrmMasterBean() {
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The order is string, string, int, string, byte; reading the int in any other slot would
     * misplace every field after it. The byte maps to true for any non-zero value, which matches
     * the 1 or 0 that writeToParcel stores.
     */
    protected CrmMasterBean(Parcel in) {
        this.masterId = in.readString();
        this.masterName = in.readString();
        this.linkType = in.readInt();
        this.phone = in.readString();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.masterId);
        dest.writeString(this.masterName);
        dest.writeInt(this.linkType);
        dest.writeString(this.phone);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CrmMasterBean> CREATOR = new Creator<CrmMasterBean>() {
        @Override
        public CrmMasterBean createFromParcel(Parcel source) {
            return new CrmMasterBean(source);
        }

        @Override
        public CrmMasterBean[] newArray(int size) {
            return new CrmMasterBean[size];
        }
    };
}
