/*
 * Carries a region and group selection, with a first-entry flag and an int type, and can cross
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor handle
 * the six fields in the same fixed order, and CREATOR is how the platform rebuilds an instance
 * from that stream.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmProjectGroupBean implements Parcelable {
    private String regionId;
    private boolean firstEntry;
    private String groupId;
    private String regionName;
    private String groupName;
    private int type;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public boolean isFirstEntry() {
        return firstEntry;
    }

    public void setFirstEntry(boolean firstEntry) {
        this.firstEntry = firstEntry;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FmProjectGroupBean() {
    }

    /**
     * Reads must match writeToParcel field for field and in order; adding a field means adding it
     * at the same position in both, or every later value is read from the wrong slot.
     */
    protected FmProjectGroupBean(Parcel in) {
        this.regionId = in.readString();
        this.firstEntry = in.readByte() != 0;
        this.groupId = in.readString();
        this.regionName = in.readString();
        this.groupName = in.readString();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        // firstEntry goes out as one byte, 1 or 0, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte((byte) (firstEntry ? 1 : 0));
        dest.writeString(groupId);
        dest.writeString(regionName);
        dest.writeString(groupName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FmProjectGroupBean> CREATOR = new Creator<FmProjectGroupBean>() {
        @Override
        public FmProjectGroupBean createFromParcel(Parcel source) {
            return new FmProjectGroupBean(source);
        }

        @Override
        public FmProjectGroupBean[] newArray(int size) {
            return new FmProjectGroupBean[size];
        }
    };
}
