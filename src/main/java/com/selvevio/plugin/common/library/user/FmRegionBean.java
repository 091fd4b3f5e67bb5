/*
 * Plain holder for a region id, a name and a second name string, parceled as three strings in the
 * order id, name, second name. The protected Parcel constructor must read back in that same order,
 * since all three are strings and a swap would go unnoticed.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

public class FmRegionBean implements Parcelable{
    private String regionId;
    private String regionName;
    private String regionSName;
    /**
     * Leaves all three strings null until the setters run.
     */
    public FmRegionBean() {
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionSName() {
        return regionSName;
    }

    public void setRegionSName(String regionSName) {
        this.regionSName = regionSName;
    }

    /**
     * Reads regionId, regionName, regionSName in writeToParcel's order.
     */
    protected FmRegionBean(Parcel in) {
        this.regionId = in.readString();
        this.regionName = in.readString();
        this.regionSName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regionId);
        dest.writeString(this.regionName);
        dest.writeString(this.regionSName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<FmRegionBean> CREATOR = new Creator<FmRegionBean>() {
        @Override
        public FmRegionBean createFromParcel(Parcel source) {
            return new FmRegionBean(source);
        }

        @Override
        public FmRegionBean[] newArray(int size) {
            return new FmRegionBean[size];
        }
    };
}
