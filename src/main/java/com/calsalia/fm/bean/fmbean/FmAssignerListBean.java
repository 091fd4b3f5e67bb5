/*
 * Holds a list of assignable users, each a UserListBean that records identity, contact details and
 * UI state such as selected, hasChecked and commonContact, plus a saveTime. UserListBean is
 * Parcelable, so single users or arrays of them can be passed between Android components through
 * CREATOR; the outer list wrapper itself is not Parcelable and only holds the reference.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class FmAssignerListBean {
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list directly, so later changes to it show through getUserList and the
     * other way round.
     */
    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean implements Parcelable {
        private String name;
        private String letter;
        private boolean selected;
        private String userId;
        private String telphone;
        private String radio;
        private boolean hasChecked;
        private boolean commonContact;
        /**
         * A long, written and read with writeLong and readLong; unset it is 0.
         */
        private long saveTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getRadio() {
            return radio;
        }

        public void setRadio(String radio) {
            this.radio = radio;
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

        public UserListBean() {
        }

        /**
         * Field order here must mirror writeToParcel exactly: name, letter, selected, userId,
         * telphone, radio, hasChecked, commonContact, saveTime. Reordering or skipping one on
         * either side shifts every later read, so for example a String would be read where a byte
         * flag was written.
         */
        protected UserListBean(Parcel in) {
            this.name = in.readString();
            this.letter = in.readString();
            this.selected = in.readByte() != 0;
            this.userId = in.readString();
            this.telphone = in.readString();
            this.radio = in.readString();
            this.hasChecked = in.readByte() != 0;
            this.commonContact = in.readByte() != 0;
            this.saveTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(letter);
            // Each boolean becomes one byte, 1 for true and 0 for false; the constructor maps any
            // nonzero byte back to true.
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(userId);
            dest.writeString(telphone);
            dest.writeString(radio);
            dest.writeByte((byte) (hasChecked ? 1 : 0));
            dest.writeByte((byte) (commonContact ? 1 : 0));
            dest.writeLong(saveTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform looks up this static field to rebuild users from a Parcel, singly or as
         * arrays.
         */
        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };
    }
}
