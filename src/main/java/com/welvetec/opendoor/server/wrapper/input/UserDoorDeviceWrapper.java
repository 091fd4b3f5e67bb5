/*
 * Holds door devices and room locations read from the JSON keys "door_list" and "room_info", which
 * Gson maps onto the fields through SerializedName. setAppUserId then writes one user id into
 * every entry of both lists.
 */
package com.welvetec.opendoor.server.wrapper.input;

import com.google.gson.annotations.SerializedName;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserRoomLocationInfo;

import java.util.List;

public class UserDoorDeviceWrapper extends DataWrapper {
    @SerializedName("door_list")
    private List<UserDoorDeviceInfo> doorList;
    @SerializedName("room_info")
    private List<UserRoomLocationInfo> roomList;

    public List<UserDoorDeviceInfo> getDoorList() {
        return doorList;
    }

    public void setDoorList(List<UserDoorDeviceInfo> doorList) {
        this.doorList = doorList;
    }

    public List<UserRoomLocationInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<UserRoomLocationInfo> roomList) {
        this.roomList = roomList;
    }

    /**
     * Mutates the existing entries in place, and a null list is skipped. Entries added to a list
     * after this call keep whatever id they had.
     */
    public void setAppUserId(String app_user_id) {
        if (this.doorList != null) {
            for (UserDoorDeviceInfo device : doorList) {
                device.setApp_user_id(app_user_id);
            }
        }
        if (this.roomList != null) {
            for (UserRoomLocationInfo room : roomList) {
                room.setApp_user_id(app_user_id);
            }
        }
    }
}
