/*
 * Holds a response of workers: a code, a message and a data object with two lists of one entry
 * type, a recommended list and a full list. Each entry carries person and user ids and names, a
 * radio string, an index letter, three flags and a save time. Entries can be written to and
 * rebuilt from a Parcel, so they can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order and types, because a Parcel is read back in
 * the order it was written.
 */
package com.calsalia.property.business.getworker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.io.Serializable;

public class CrmGetWorkerBean implements Serializable {
    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Nothing links the two lists. A flag set on an entry in one list does not affect any
         * entry in the other.
         */
        private List<ListEntity> recommendList;

        public List<ListEntity> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<ListEntity> recommendList) {
            this.recommendList = recommendList;
        }

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Parcelable {
            private String personId;
            private String personName;
            private String userId;
            private String userName;
            private String radio;
            private String letter;
            /**
             * The flag accessors are setIsSelect/isSelect and setHasChecked/isHasChecked, so code
             * that maps fields by accessor name must use these exact spellings.
             */
            private boolean isSelect;
            private boolean hasChecked;
            private boolean commonContact;
            private long saveTime;

            /**
             * Leaves every field null, false or 0 until the setters fill it.
             */
            public ListEntity() {
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRadio() {
                return radio;
            }

            public void setRadio(String radio) {
                this.radio = radio;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public boolean isHasChecked() {
                return hasChecked;
            }

            public void setHasChecked(boolean hasChecked) {
                this.hasChecked = hasChecked;
            }

            public boolean isCommonContact() {
                return commonContact;
            }

            public void setCommonContact(boolean commonContact) {
                this.commonContact = commonContact;
            }

            public long getSaveTime() {
                return saveTime;
            }

            public void setSaveTime(long saveTime) {
                this.saveTime = saveTime;
            }

            /**
             * Reads fields in exactly the order writeToParcel wrote them: six strings, three
             * bytes, then one long. Adding a field means adding it at the same place in both
             * methods.
             */
            protected ListEntity(Parcel in) {
                this.personId = in.readString();
                this.personName = in.readString();
                this.userId = in.readString();
                this.userName = in.readString();
                this.radio = in.readString();
                this.letter = in.readString();
                // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
                this.isSelect = in.readByte() != 0;
                this.hasChecked = in.readByte() != 0;
                this.commonContact = in.readByte() != 0;
                this.saveTime = in.readLong();
            }

            @Override
            public int describeContents() {
                // 0 means the entry carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.userId);
                dest.writeString(this.userName);
                dest.writeString(this.radio);
                dest.writeString(this.letter);
                // Each flag goes as one byte, 1 for true and 0 for false, and is read back by
                // comparing it with 0.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hasChecked ? (byte) 1 : (byte) 0);
                dest.writeByte(this.commonContact ? (byte) 1 : (byte) 0);
                // saveTime is copied as is, last in the Parcel; this class fixes no unit for it.
                dest.writeLong(this.saveTime);
            }

            /**
             * Android looks up this field by the name CREATOR to rebuild entries from a Parcel.
             * createFromParcel hands the work to the Parcel constructor.
             */
            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as Parcelable.Creator
                    // expects for typed arrays.
                    return new ListEntity[size];
                }
            };
        }
    }
}
