/*
 * Carries a part catalogue response as a four-level tree that can travel through an Android
 * Parcel: the outer object holds a code and a DataEntity, which holds message text, a total count
 * and a list of main parts, and each main part holds its list of secondary parts. At each level,
 * writeToParcel writes the fields and the Parcel constructor reads them back in the same order, so
 * the two methods of a class must change together. Child lists are written with writeTypedList and
 * rebuilt with createTypedArrayList and the child's CREATOR, so parceling the outer object carries
 * the whole tree.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 配件分类列表
 */

public class LiftPartListEntity implements Parcelable {


    public int code;
    public DataEntity data;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores the class name before the contents, and a null data is written as
        // a null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public LiftPartListEntity() {
    }

    protected LiftPartListEntity(Parcel in) {
        this.code = in.readInt();
        // The class loader lets readParcelable resolve the nested DataEntity class named in the
        // parcel.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    /**
     * Android looks up this exact static field name to rebuild instances, and newArray lets arrays
     * of this type be allocated while unparceling.
     */
    public static final Creator<LiftPartListEntity> CREATOR = new Creator<LiftPartListEntity>() {
        @Override
        public LiftPartListEntity createFromParcel(Parcel source) {
            return new LiftPartListEntity(source);
        }

        @Override
        public LiftPartListEntity[] newArray(int size) {
            return new LiftPartListEntity[size];
        }
    };

    public static class DataEntity implements Parcelable {

        public String message;
        public String toast;
        public int totalCount;
        public List<MainPartListEntity> mainPartList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            dest.writeInt(this.totalCount);
            // Read back by createTypedArrayList with MainPartListEntity.CREATOR; a null list is
            // written as a marker and reads back as null, not as an empty list.
            dest.writeTypedList(this.mainPartList);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            this.totalCount = in.readInt();
            this.mainPartList = in.createTypedArrayList(MainPartListEntity.CREATOR);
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

        public static class MainPartListEntity implements Parcelable {

            public int mainPartId;
            public String mainPartName;
            public List<SecondaryPartListEntity> secondaryPartList;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.mainPartId);
                dest.writeString(this.mainPartName);
                dest.writeTypedList(this.secondaryPartList);
            }

            public MainPartListEntity() {
            }

            protected MainPartListEntity(Parcel in) {
                this.mainPartId = in.readInt();
                this.mainPartName = in.readString();
                this.secondaryPartList = in.createTypedArrayList(SecondaryPartListEntity.CREATOR);
            }

            public static final Creator<MainPartListEntity> CREATOR = new Creator<MainPartListEntity>() {
                @Override
                public MainPartListEntity createFromParcel(Parcel source) {
                    return new MainPartListEntity(source);
                }

                @Override
                public MainPartListEntity[] newArray(int size) {
                    return new MainPartListEntity[size];
                }
            };

            /**
             * Repeats the parent's mainPartId and mainPartName, so a single secondary entry still
             * names its main part when it is handed on alone.
             */
            public static class SecondaryPartListEntity implements Parcelable {

                public int mainPartId;
                public int secondaryPartId;
                public String secondaryPartName;
                public String mainPartName;

                /**
                 * A selection flag kept on the item itself; it is parceled as one byte, 1 for true
                 * and 0 for false, so a selection survives parceling.
                 */
                public boolean isSelected;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.mainPartId);
                    dest.writeInt(this.secondaryPartId);
                    dest.writeString(this.secondaryPartName);
                    dest.writeString(this.mainPartName);
                    dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
                }

                public SecondaryPartListEntity() {
                }

                protected SecondaryPartListEntity(Parcel in) {
                    this.mainPartId = in.readInt();
                    this.secondaryPartId = in.readInt();
                    this.secondaryPartName = in.readString();
                    this.mainPartName = in.readString();
                    // Any nonzero byte reads as true, which matches the 1 written for true.
                    this.isSelected = in.readByte() != 0;
                }

                public static final Creator<SecondaryPartListEntity> CREATOR = new Creator<SecondaryPartListEntity>() {
                    @Override
                    public SecondaryPartListEntity createFromParcel(Parcel source) {
                        return new SecondaryPartListEntity(source);
                    }

                    @Override
                    public SecondaryPartListEntity[] newArray(int size) {
                        return new SecondaryPartListEntity[size];
                    }
                };
            }
        }
    }
}
