/*
 * Models a response containing a numeric code and a data block with a message, toast, total count
 * and a list of regions, each an id and a name. Each type implements Parcelable; DataEntity writes
 * its scalars in a fixed order and then the region list through the generic list writer, and its
 * Parcel constructor reads the same sequence back. The outer class's own writeToParcel and Parcel
 * constructor handle none of its fields.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RegionInfoBean implements Parcelable {

    public int code;
    public DataEntity data;

    public static class DataEntity implements Parcelable {

        public String message;
        public int totalCount;
        public String toast;
        public List<RegionListEntity> regionList;

        /**
         * One region entry, an id and a display name.
         */
        public static class RegionListEntity implements Parcelable {
            public String id;
            public String name;


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // id is written before name, and the Parcel constructor reads them in that order.
                dest.writeString(this.id);
                dest.writeString(this.name);
            }

            public RegionListEntity() {
            }

            protected RegionListEntity(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
            }

            public static final Creator<RegionListEntity> CREATOR = new Creator<RegionListEntity>() {
                @Override
                public RegionListEntity createFromParcel(Parcel source) {
                    return new RegionListEntity(source);
                }

                @Override
                public RegionListEntity[] newArray(int size) {
                    return new RegionListEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            dest.writeInt(this.totalCount);
            // The generic list writer stores each element together with its class name, so reading
            // back needs a class loader that can find RegionListEntity; a null list is written as
            // -1.
            dest.writeList(this.regionList);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            this.totalCount = in.readInt();
            // readList appends into an existing list, so one is created first; when the stored
            // count is -1, nothing is appended and regionList comes back empty rather than null.
            this.regionList = new ArrayList<RegionListEntity>();
            // The class loader of RegionListEntity resolves the class names written with each
            // element.
            in.readList(this.regionList, RegionListEntity.class.getClassLoader());
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public RegionInfoBean() {
    }

    protected RegionInfoBean(Parcel in) {
    }

    public static final Parcelable.Creator<RegionInfoBean> CREATOR = new Parcelable.Creator<RegionInfoBean>() {
        @Override
        public RegionInfoBean createFromParcel(Parcel source) {
            return new RegionInfoBean(source);
        }

        @Override
        public RegionInfoBean[] newArray(int size) {
            return new RegionInfoBean[size];
        }
    };
}
