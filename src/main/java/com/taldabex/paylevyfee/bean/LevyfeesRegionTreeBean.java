/*
 * Holds a server reply with a message, a toast and a flat list of region entries, each a region id
 * and a display name. Both types are Parcelable. The outer writeToParcel writes message and toast,
 * then the list through writeTypedList, which calls each RegionTreeVo's own writeToParcel. The
 * Parcel constructors read back in the same order through the CREATOR fields.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LevyfeesRegionTreeBean implements Parcelable {

    /**
     * message : 操作成功
     * toast :
     * regionTreeVoList : [{"regionId":"","regionTreeName":"14"},{"regionId":"","regionTreeName":"13"},{"regionId":"","regionTreeName":"12"},{"regionId":"","regionTreeName":"11"},{"regionId":"","regionTreeName":"10"},{"regionId":"","regionTreeName":"9"},{"regionId":"","regionTreeName":"8"},{"regionId":"","regionTreeName":"7"},{"regionId":"","regionTreeName":"6"},{"regionId":"","regionTreeName":"5"},{"regionId":"","regionTreeName":"4"},{"regionId":"","regionTreeName":"3"},{"regionId":"","regionTreeName":"2"},{"regionId":"","regionTreeName":"1"}]
     */

    private String message;
    private String toast;
    /**
     * Stored as given. The sample in the class comment lists names from 14 down to 1, and nothing
     * here sorts or deduplicates them.
     */
    private List<RegionTreeVo> regionTreeVoList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<RegionTreeVo> getRegionTreeVoList() {
        return regionTreeVoList;
    }

    public void setRegionTreeVoList(List<RegionTreeVo> regionTreeVoList) {
        this.regionTreeVoList = regionTreeVoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeTypedList(this.regionTreeVoList);
    }

    public LevyfeesRegionTreeBean() {
    }

    protected LevyfeesRegionTreeBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        // Rebuilds each entry through RegionTreeVo.CREATOR.
        this.regionTreeVoList = in.createTypedArrayList(RegionTreeVo.CREATOR);
    }

    /**
     * The Android Parcel framework looks this up by name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<LevyfeesRegionTreeBean> CREATOR = new Parcelable.Creator<LevyfeesRegionTreeBean>() {
        @Override
        public LevyfeesRegionTreeBean createFromParcel(Parcel source) {
            return new LevyfeesRegionTreeBean(source);
        }

        @Override
        public LevyfeesRegionTreeBean[] newArray(int size) {
            return new LevyfeesRegionTreeBean[size];
        }
    };

    /**
     * One region entry with two string fields; either may be null, and readString returns null for
     * a null that writeString wrote.
     */
    public static class RegionTreeVo implements Parcelable {
        private String regionId;
        private String regionTreeName;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionTreeName() {
            return regionTreeName;
        }

        public void setRegionTreeName(String regionTreeName) {
            this.regionTreeName = regionTreeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.regionId);
            dest.writeString(this.regionTreeName);
        }

        public RegionTreeVo() {
        }

        protected RegionTreeVo(Parcel in) {
            this.regionId = in.readString();
            this.regionTreeName = in.readString();
        }

        public static final Creator<RegionTreeVo> CREATOR = new Creator<RegionTreeVo>() {
            @Override
            public RegionTreeVo createFromParcel(Parcel source) {
                return new RegionTreeVo(source);
            }

            @Override
            public RegionTreeVo[] newArray(int size) {
                return new RegionTreeVo[size];
            }
        };
    }
}
