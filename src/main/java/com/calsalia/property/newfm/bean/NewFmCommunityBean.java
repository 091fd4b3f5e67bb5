/*
 * Holds a list of regions, each with an id, a name, an update-time string and a type. Only the
 * nested region entry is Parcelable; the outer holder has no parcel support, so only the entries,
 * or a list of them, can be passed through a Parcel.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewFmCommunityBean {

    /**
     * Declared as ArrayList rather than List, and null until set.
     */
    private ArrayList<RegionlistBean> regionlist;

    public ArrayList<RegionlistBean> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(ArrayList<RegionlistBean> regionlist) {
        this.regionlist = regionlist;
    }

    public static class RegionlistBean implements Parcelable{
        /**
         * regionId : 2286
         * updatatime : 2017/12/11
         * regionType : 102
         */

        private String regionId;
        private String regionName;
        /**
         * A plain String; nothing here parses or validates it.
         */
        private String updatatime;
        private int regionType;

        /**
         * Needed next to the Parcel constructor so entries can be created empty and filled through
         * setters.
         */
        public RegionlistBean() {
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

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }

        public int getRegionType() {
            return regionType;
        }

        public void setRegionType(int regionType) {
            this.regionType = regionType;
        }
        public static final Creator<RegionlistBean> CREATOR = new Creator<RegionlistBean>() {
            @Override
            public RegionlistBean createFromParcel(Parcel in) {
                return new RegionlistBean(in);
            }

            @Override
            public RegionlistBean[] newArray(int size) {
                return new RegionlistBean[size];
            }
        };

        /**
         * Reads regionId, regionName, updatatime and regionType in the same order writeToParcel
         * writes them, three strings and then one int; any change must be mirrored there.
         */
        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.updatatime = in.readString();
            this.regionType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
            dest.writeString(this.updatatime);
            dest.writeInt( this.regionType);
        }
    }
}
