/*
 * Carries a binding reply made of a toast, a message and a nested room record, and lets all of it
 * cross Android component boundaries in a Parcel. writeToParcel and the Parcel constructor must
 * walk the fields in the same order, because a Parcel has no field names and a mismatch makes
 * every later read take the wrong value. The nested room type follows the same write-then-read
 * pattern. The outer bean writes it as a Parcelable, so it needs that type's class loader when
 * reading it back.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewBrickBindingRoomBean implements Parcelable {

    private String toast;
    private String message;
    private NewBrickRoomBean roomInfo;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NewBrickRoomBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(NewBrickRoomBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toast);
        dest.writeString(this.message);
        // writeParcelable records the nested object's class name before its fields, so a null
        // roomInfo is allowed and reads back as null.
        dest.writeParcelable(this.roomInfo, flags);
    }

    public NewBrickBindingRoomBean() {
    }

    protected NewBrickBindingRoomBean(Parcel in) {
        this.toast = in.readString();
        this.message = in.readString();
        // The nested type's class loader lets readParcelable resolve its CREATOR, and it must
        // match the type written in writeToParcel.
        this.roomInfo = in.readParcelable(NewBrickRoomBean.class.getClassLoader());
    }

    /**
     * The framework finds this static field by name to rebuild instances from a Parcel and to size
     * typed arrays.
     */
    public static final Creator<NewBrickBindingRoomBean> CREATOR = new Creator<NewBrickBindingRoomBean>() {
        @Override
        public NewBrickBindingRoomBean createFromParcel(Parcel source) {
            return new NewBrickBindingRoomBean(source);
        }

        @Override
        public NewBrickBindingRoomBean[] newArray(int size) {
            return new NewBrickBindingRoomBean[size];
        }
    };

    static class NewBrickRoomBean implements Parcelable {

        private String brickId;
        private String brickName;
        private String brickCode;
        private String roomCode;
        private String roomTitle;
        private List<String> ownerNames;
        private String areaName;
        private String floorName;
        private String unitName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.brickId);
            dest.writeString(this.brickName);
            dest.writeString(this.brickCode);
            dest.writeString(this.roomCode);
            dest.writeString(this.roomTitle);
            // writeStringList writes a length first, so a null list stays null after
            // createStringArrayList in the constructor rather than becoming empty.
            dest.writeStringList(this.ownerNames);
            dest.writeString(this.areaName);
            dest.writeString(this.floorName);
            dest.writeString(this.unitName);
        }

        public NewBrickRoomBean() {
        }

        protected NewBrickRoomBean(Parcel in) {
            this.brickId = in.readString();
            this.brickName = in.readString();
            this.brickCode = in.readString();
            this.roomCode = in.readString();
            this.roomTitle = in.readString();
            this.ownerNames = in.createStringArrayList();
            this.areaName = in.readString();
            this.floorName = in.readString();
            this.unitName = in.readString();
        }

        public static final Creator<NewBrickRoomBean> CREATOR = new Creator<NewBrickRoomBean>() {
            @Override
            public NewBrickRoomBean createFromParcel(Parcel source) {
                return new NewBrickRoomBean(source);
            }

            @Override
            public NewBrickRoomBean[] newArray(int size) {
                return new NewBrickRoomBean[size];
            }
        };
    }


}
