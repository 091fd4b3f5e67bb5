/*
 * Pairs a floor number with its rooms and flattens both into a Parcel. Rooms are written as a
 * typed list and rebuilt with CrmRoomBean.CREATOR, so each room parcels itself in turn.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CrmFloorBean implements Parcelable {
    private int floor;
    private List<CrmRoomBean> roomList;

    public CrmFloorBean() {
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<CrmRoomBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<CrmRoomBean> roomList) {
        this.roomList = roomList;
    }

    /**
     * Reads the int before the room list because writeToParcel writes them in that order; a null
     * room list reads back as null, not as an empty list.
     */
    protected CrmFloorBean(Parcel in) {
        this.floor = in.readInt();
        this.roomList = in.createTypedArrayList(CrmRoomBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.floor);
        dest.writeTypedList(this.roomList);
    }

    public static final Creator<CrmFloorBean> CREATOR = new Creator<CrmFloorBean>() {
        @Override
        public CrmFloorBean createFromParcel(Parcel source) {
            return new CrmFloorBean(source);
        }

        @Override
        public CrmFloorBean[] newArray(int size) {
            return new CrmFloorBean[size];
        }
    };
}
