/*
 * Holds one building row (ids, names, avatar, three unit counts and a selection flag) and carries
 * it between Android components as a Parcel, as a Java-serialized object, or as a clone.
 * writeToParcel and the Parcel constructor work as a pair: each handles the same nine values in
 * the same order. CREATOR is the entry point the platform calls to rebuild an instance. The select
 * flag is mutable view state that equals relies on, so two beans for different buildings compare
 * equal while their flags match.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.io.Serializable;

public class BuildingInfoBean extends BaseBean implements Parcelable,Serializable, Cloneable {

    private String buildingId;
    private String buildingName;
    private String accountId;
    private String accountName;
    /**
     * Mutable selection state. Besides driving equals, it travels in the parcel as a single byte.
     */
    private boolean select;
    private String avatar;
    /**
     * The three counts are independent ints, and nothing here keeps unitBindCount or ownBindCount
     * within unitTotal.
     */
    private int unitTotal;
    private int unitBindCount;
    private int ownBindCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUnitTotal() {
        return unitTotal;
    }

    public void setUnitTotal(int unitTotal) {
        this.unitTotal = unitTotal;
    }

    public int getUnitBindCount() {
        return unitBindCount;
    }

    public void setUnitBindCount(int unitBindCount) {
        this.unitBindCount = unitBindCount;
    }

    public int getOwnBindCount() {
        return ownBindCount;
    }

    public void setOwnBindCount(int ownBindCount) {
        this.ownBindCount = ownBindCount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone and narrows the result. Every field is a primitive or
        // an immutable String, so setters called on the copy never alter the original.
        return (BuildingInfoBean) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = true;
        // Only the selection state is compared
        if (this == null && obj == null || this == obj) {
        } else if (select != ((BuildingInfoBean) obj).select) {
            flag = false;
        }

        return flag;
    }

    @Override
    public String toString() {
        return "BuildingInfoBean{" +
                "buildingId='" + buildingId + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", select=" + select +
                ", avatar='" + avatar + '\'' +
                ", unitTotal=" + unitTotal +
                ", unitBindCount=" + unitBindCount +
                ", ownBindCount=" + ownBindCount +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads these nine values back
        // in exactly this sequence, so adding or reordering a field means changing both methods.
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.accountId);
        dest.writeString(this.accountName);
        // The boolean goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(avatar);
        dest.writeInt(this.unitTotal);
        dest.writeInt(this.unitBindCount);
        dest.writeInt(this.ownBindCount);
    }

    /**
     * Leaves every field at its default: null strings, select false and all counts zero.
     */
    public BuildingInfoBean() {
    }

    protected BuildingInfoBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.accountId = in.readString();
        this.accountName = in.readString();
        this.select = in.readByte() != 0;
        this.avatar = in.readString();
        this.unitTotal = in.readInt();
        this.unitBindCount = in.readInt();
        this.ownBindCount = in.readInt();
    }

  /**
   * The platform calls createFromParcel when unparcelling a single bean, and newArray when it
   * needs a typed array for parcelled collections.
   */
  public static final Creator<BuildingInfoBean> CREATOR = new Creator<BuildingInfoBean>() {
        @Override
        public BuildingInfoBean createFromParcel(Parcel source) {
            return new BuildingInfoBean(source);
        }

        @Override
        public BuildingInfoBean[] newArray(int size) {
            return new BuildingInfoBean[size];
        }
    };
}
