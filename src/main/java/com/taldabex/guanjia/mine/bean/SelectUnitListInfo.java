/*
 * Describes one unit's building id, unit name, account details and three room counts, and moves
 * them through Android Parcels. writeToParcel writes five strings then three ints, and the Parcel
 * constructor reads them back in that same order. Any new field must therefore go into both at the
 * same position. toString lists all eight fields.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 栋楼
 */
public class SelectUnitListInfo extends BaseBean implements Parcelable {

    private String buildingId;
    private String unit;
    private String accountId;
    private String accountName;
    private String avatar;
    /**
     * The three counts are primitives, so they read 0 when unset and are written with writeInt,
     * never as null. The code here relates none of them to each other.
     */
    private int roomTotal;
    private int roomBindCount;
    private int ownBindCount;


    public SelectUnitListInfo() {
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRoomTotal() {
        return roomTotal;
    }

    public void setRoomTotal(int roomTotal) {
        this.roomTotal = roomTotal;
    }

    public int getRoomBindCount() {
        return roomBindCount;
    }

    public void setRoomBindCount(int roomBindCount) {
        this.roomBindCount = roomBindCount;
    }

    public int getOwnBindCount() {
        return ownBindCount;
    }

    public void setOwnBindCount(int ownBindCount) {
        this.ownBindCount = ownBindCount;
    }

    @Override
    public String toString() {
        // Strings are concatenated as they are, so a null field shows as 'null' inside the quotes.
        // For example, a null unit gives unit='null'.
        return "SelectUnitListInfo{" +
                "buildingId='" + buildingId + '\'' +
                ", unit='" + unit + '\'' +
                ", accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", roomTotal=" + roomTotal +
                ", roomBindCount=" + roomBindCount +
                ", ownBindCount=" + ownBindCount +
                '}';
    }

    @Override
    public int describeContents() {
        // The data has no file descriptors, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        dest.writeString(this.unit);
        dest.writeString(this.accountId);
        dest.writeString(this.accountName);
        dest.writeString(this.avatar);
        dest.writeInt(this.roomTotal);
        dest.writeInt(this.roomBindCount);
        dest.writeInt(this.ownBindCount);
    }

    /**
     * Called from CREATOR. Each read has to match the write at the same position in writeToParcel,
     * or later fields take the wrong values.
     */
    protected SelectUnitListInfo(Parcel in) {
        this.buildingId = in.readString();
        this.unit = in.readString();
        this.accountId = in.readString();
        this.accountName = in.readString();
        this.avatar = in.readString();
        this.roomTotal = in.readInt();
        this.roomBindCount = in.readInt();
        this.ownBindCount = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances and to make typed arrays.
     */
    public static final Parcelable.Creator<SelectUnitListInfo> CREATOR = new Parcelable.Creator<SelectUnitListInfo>() {
        @Override
        public SelectUnitListInfo createFromParcel(Parcel source) {
            return new SelectUnitListInfo(source);
        }

        @Override
        public SelectUnitListInfo[] newArray(int size) {
            return new SelectUnitListInfo[size];
        }
    };
}
