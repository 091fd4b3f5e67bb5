/*
 * Carries a list of users through an Android Parcel: an int code and a data object holding a
 * message, a toast and user entries. Each user entry has company, login, name and id strings plus
 * a letter and a selection flag. Each of the three classes writes its fields in writeToParcel and
 * reads them back in the same order in its protected constructor, reached through CREATOR. The
 * outer class writes code before data, though data is declared first.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HandlerEntity implements Parcelable {

    public DataEntity data;
    public int code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores DataEntity's class name and then its fields; a null data is
        // stored as a null marker and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public HandlerEntity() {
    }

    protected HandlerEntity(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<HandlerEntity> CREATOR = new Parcelable.Creator<HandlerEntity>() {
        @Override
        public HandlerEntity createFromParcel(Parcel source) {
            return new HandlerEntity(source);
        }

        @Override
        public HandlerEntity[] newArray(int size) {
            return new HandlerEntity[size];
        }
    };


    public static class DataEntity implements Parcelable {

        public String message;
        public String toast;
        public List<UserListEntity> userList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // writeTypedList stores a count and the users' fields with no class names, so the
            // reader must name UserListEntity.CREATOR. A null userList is stored as count -1.
            dest.writeTypedList(userList);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // createTypedArrayList returns a new ArrayList filled through the CREATOR, or null
            // when the count read is -1, so a null userList stays null.
            this.userList = in.createTypedArrayList(UserListEntity.CREATOR);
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

        public static class UserListEntity implements Parcelable {

            public boolean isSelect;
            public String letter;

            public String companyId;
            public String companyName;
            public String loginId;
            public String name;
            public String userId;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.companyId);
                dest.writeString(this.companyName);
                dest.writeString(this.loginId);
                dest.writeString(this.name);
                dest.writeString(this.userId);
                dest.writeString(this.letter);
                // letter and the flag are written after the five string fields, though they are
                // declared before them. The flag byte is 1 or 0, and any nonzero byte reads back
                // as true.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            }

            public UserListEntity() {
            }

            protected UserListEntity(Parcel in) {
                this.companyId = in.readString();
                this.companyName = in.readString();
                this.loginId = in.readString();
                this.name = in.readString();
                this.userId = in.readString();
                this.letter = in.readString();
                this.isSelect = in.readByte() != 0;
            }

            /**
             * Creator is Parcelable.Creator reached by its simple name, because the class
             * implements Parcelable and so inherits the nested interface.
             */
            public static final Creator<UserListEntity> CREATOR = new Creator<UserListEntity>() {
                @Override
                public UserListEntity createFromParcel(Parcel source) {
                    return new UserListEntity(source);
                }

                @Override
                public UserListEntity[] newArray(int size) {
                    return new UserListEntity[size];
                }
            };
        }
    }
}
