/*
 * Wraps a list of RegionlistBean entries; the outer class is not Parcelable, so only the nested
 * RegionlistBean travels across Parcels. Each RegionlistBean holds region strings and an int type,
 * plus isSelect, firstLetter and spell, which are also parceled. Other classes, such as
 * FmOrderUserBean, parcel lists of RegionlistBean with its CREATOR, so its write/read order is
 * part of their wire format too.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Describe: 获取用户所有小区地区类型
 */
public class NewFmCommunityBean {

    /**
     * Returns and accepts the list reference directly, with no copy.
     */
    private ArrayList<RegionlistBean> regionlist;

    public ArrayList<RegionlistBean> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(ArrayList<RegionlistBean> regionlist) {
        this.regionlist = regionlist;
    }

    /**
     * Parceled as regionId, regionName, updatatime, regionType, isSelect, firstLetter, spell; the
     * constructor and writeToParcel must both follow this order.
     */
    public static class RegionlistBean implements Parcelable {

        private String regionId;
        private String regionName;
        private String updatatime;
        private int regionType;

        /**
         * isSelect is declared further down but still parceled, so a selection survives a Parcel
         * round trip.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Defaults to false for both constructors unless set or read from a Parcel.
         */
        private boolean isSelect;
        private String firstLetter;

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        /**
         * Declared after its accessors; field position does not affect the Parcel order, which is
         * fixed only by writeToParcel.
         */
        private String spell;


        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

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

        /**
         * Reads the fields in the order writeToParcel writes them, including the byte for isSelect
         * between regionType and firstLetter.
         */
        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.updatatime = in.readString();
            this.regionType = in.readInt();
            // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
            this.isSelect = in.readByte() != 0;
            this.firstLetter = in.readString();
            this.spell = in.readString();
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
            dest.writeInt(this.regionType);
            // Parcel has no plain boolean write used here, so the flag goes out as one byte: true
            // as 1, false as 0.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.firstLetter);
            dest.writeString(this.spell);
        }

        /**
         * createFromParcel delegates to the protected constructor; newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<RegionlistBean> CREATOR = new Creator<RegionlistBean>() {
            @Override
            public RegionlistBean createFromParcel(Parcel source) {
                return new RegionlistBean(source);
            }

            @Override
            public RegionlistBean[] newArray(int size) {
                return new RegionlistBean[size];
            }
        };
    }
}
