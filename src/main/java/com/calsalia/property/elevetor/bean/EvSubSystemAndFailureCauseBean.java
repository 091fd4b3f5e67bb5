/*
 * Carries a nested result tree through an Android Parcel: an int code, then a data object holding
 * a message, a toast and a list of sub-system entries, where each entry holds an id, a name and a
 * list of failure items with a selection flag. At each of the four levels, writeToParcel writes
 * the fields in a fixed order, and the protected Parcel constructor, reached through the static
 * CREATOR, reads them back in that same order. The two must therefore be changed together, or
 * later fields are read from the wrong bytes. Lists travel two ways: the data level uses
 * writeTypedList with createTypedArrayList, while each sub-system entry uses writeList with
 * readList.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvSubSystemAndFailureCauseBean implements Parcelable {

    public int code;
    public DataEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable writes the class name of data before its fields, so a null data is
        // stored as a null marker and comes back null. The flags are passed down to the nested
        // write unchanged.
        dest.writeParcelable(this.data, flags);
    }

    public EvSubSystemAndFailureCauseBean() {
    }

    protected EvSubSystemAndFailureCauseBean(Parcel in) {
        this.code = in.readInt();
        // The class loader lets readParcelable resolve the stored class name to DataEntity and its
        // CREATOR. This read has to follow readInt because code was written first.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    /**
     * The Parcelable framework finds this field by its exact name when rebuilding the object;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<EvSubSystemAndFailureCauseBean> CREATOR = new Parcelable.Creator<EvSubSystemAndFailureCauseBean>() {
        @Override
        public EvSubSystemAndFailureCauseBean createFromParcel(Parcel source) {
            return new EvSubSystemAndFailureCauseBean(source);
        }

        @Override
        public EvSubSystemAndFailureCauseBean[] newArray(int size) {
            return new EvSubSystemAndFailureCauseBean[size];
        }
    };


    public static class DataEntity implements Parcelable {

        public String message;
        public String toast;
        public List<LiftSubSystemDtoListEntity> liftSubSystemDtoList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // writeTypedList writes a count and then each element's fields, with no class names. A
            // null list is stored as count -1, which createTypedArrayList on the reading side
            // turns back into null.
            dest.writeTypedList(this.liftSubSystemDtoList);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            this.liftSubSystemDtoList = in.createTypedArrayList(LiftSubSystemDtoListEntity.CREATOR);
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class LiftSubSystemDtoListEntity implements Parcelable {

            public int orderTypeId;
            public String orderTypeName;
            public List<FailuresEntity> failures;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.orderTypeId);
                dest.writeString(this.orderTypeName);
                // writeList sends each element through writeValue, which also stores its class
                // name. A null failures list is stored as count -1 and comes back as an empty
                // list, because readList adds nothing to the list made just before it.
                dest.writeList(this.failures);
            }

            public LiftSubSystemDtoListEntity() {
            }

            protected LiftSubSystemDtoListEntity(Parcel in) {
                this.orderTypeId = in.readInt();
                this.orderTypeName = in.readString();
                this.failures = new ArrayList<FailuresEntity>();
                in.readList(this.failures, FailuresEntity.class.getClassLoader());
            }

            public static final Parcelable.Creator<LiftSubSystemDtoListEntity> CREATOR = new Parcelable.Creator<LiftSubSystemDtoListEntity>() {
                @Override
                public LiftSubSystemDtoListEntity createFromParcel(Parcel source) {
                    return new LiftSubSystemDtoListEntity(source);
                }

                @Override
                public LiftSubSystemDtoListEntity[] newArray(int size) {
                    return new LiftSubSystemDtoListEntity[size];
                }
            };

            public static class FailuresEntity implements Parcelable {

                public int parentId;
                public String parentTypeName;
                public int orderTypeId;
                public String orderTypeName;
                public boolean select;

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * parentId, parentTypeName, orderTypeId, orderTypeName and select go into the
                 * parcel, in that order. The constructor reads the same fields back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.parentId);
                    dest.writeString(this.parentTypeName);
                    dest.writeInt(this.orderTypeId);
                    dest.writeString(this.orderTypeName);
                    // The boolean is stored as one byte, 1 for true and 0 for false; the
                    // constructor treats any nonzero byte as true.
                    dest.writeByte(this.select ? (byte) 1 : (byte) 0);
                }

                public FailuresEntity() {
                }

                protected FailuresEntity(Parcel in) {
                    this.parentId = in.readInt();
                    this.parentTypeName = in.readString();
                    this.orderTypeId = in.readInt();
                    this.orderTypeName = in.readString();
                    this.select = in.readByte() != 0;
                }

                public static final Parcelable.Creator<FailuresEntity> CREATOR = new Parcelable.Creator<FailuresEntity>() {
                    @Override
                    public FailuresEntity createFromParcel(Parcel source) {
                        return new FailuresEntity(source);
                    }

                    @Override
                    public FailuresEntity[] newArray(int size) {
                        return new FailuresEntity[size];
                    }
                };
            }
        }
    }
}
