/*
 * Carries the quality login reply across components as a Parcelable three levels deep: the reply
 * writes code and msg and then DataBean as a nested Parcelable, DataBean writes organId and then
 * its RegionBean list as a typed list, and each RegionBean writes its five fields. At every level
 * the Parcel constructor must read exactly what writeToParcel wrote, in the same order, because
 * Parcels carry no names and one slip shifts every later value.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The quality-inspection login answer: the user's organ and the regions (projects) they may inspect. */
public class NewQualityUserBean implements Parcelable {
    private int code;
    private String msg;
    private DataBean data;

    public NewQualityUserBean() {
    }

    protected NewQualityUserBean(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // readParcelable needs DataBean's class loader to find its CREATOR; a null data written by
        // writeParcelable comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<NewQualityUserBean> CREATOR = new Creator<NewQualityUserBean>() {
        @Override
        public NewQualityUserBean createFromParcel(Parcel in) {
            return new NewQualityUserBean(in);
        }

        @Override
        public NewQualityUserBean[] newArray(int size) {
            return new NewQualityUserBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // 0 because none of the three levels holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        // writeParcelable writes DataBean's class name ahead of its fields, which is how
        // readParcelable later finds DataBean.CREATOR.
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {
        private String organId;
        /**
         * An ArrayList, which is the type createTypedArrayList returns on read.
         */
        private ArrayList<RegionBean> regionDtoList;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            organId = in.readString();
            // createTypedArrayList rebuilds each element with RegionBean.CREATOR; a null list
            // written by writeTypedList reads back as null, and an empty one reads back as empty.
            regionDtoList = in.createTypedArrayList(RegionBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public ArrayList<RegionBean> getRegionDtoList() {
            return regionDtoList;
        }

        public void setRegionDtoList(ArrayList<RegionBean> regionDtoList) {
            this.regionDtoList = regionDtoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(organId);
            // writeTypedList writes only the count and each element, with no class names, so the
            // reader must already know the element type, here always RegionBean.
            dest.writeTypedList(regionDtoList);
        }

        public static class RegionBean implements Parcelable {
            private String regionId;
            private String regionName;
            /**
             * spell and firstLetter are plain strings parcelled like the others; nothing here
             * derives them from regionName.
             */
            private String spell;
            private String firstLetter;
            private boolean select;

            public RegionBean() {
            }

            protected RegionBean(Parcel in) {
                regionId = in.readString();
                regionName = in.readString();
                spell = in.readString();
                firstLetter = in.readString();
                // Any nonzero byte counts as true, which matches the 1 that writeByte stores for
                // true.
                select = in.readByte() != 0;
            }

            /**
             * DataBean's createTypedArrayList uses this CREATOR to build each region.
             */
            public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
                @Override
                public RegionBean createFromParcel(Parcel in) {
                    return new RegionBean(in);
                }

                @Override
                public RegionBean[] newArray(int size) {
                    return new RegionBean[size];
                }
            };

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

            public String getSpell() {
                return spell;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            public String getFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(String firstLetter) {
                this.firstLetter = firstLetter;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(regionId);
                dest.writeString(regionName);
                dest.writeString(spell);
                dest.writeString(firstLetter);
                // The boolean goes as one byte: 1 for true, 0 for false.
                dest.writeByte((byte) (select ? 1 : 0));
            }
        }
    }
}
