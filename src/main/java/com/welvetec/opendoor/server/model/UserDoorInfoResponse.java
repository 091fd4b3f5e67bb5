/*
 * Holds a server reply that carries two lists, the doors and the rooms, which Gson reads from the
 * "door_list" and "room_info" keys. After parsing, setAppUserId writes one user id onto every door
 * and room entry, so both lists can be stored for that user.
 */
package com.welvetec.opendoor.server.model;

import com.google.gson.annotations.SerializedName;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserRoomLocationInfo;

import java.util.List;

/**
 * Contains: door list, room information
 */
public class UserDoorInfoResponse extends BaseResponse{

    public List<UserDoorDeviceInfo> getDoorList() {
        return doorList;
    }

    public void setDoorList(List<UserDoorDeviceInfo> doorList) {
        this.doorList = doorList;
    }

    @SerializedName("door_list")
    private List<UserDoorDeviceInfo> doorList;

    /**
     * Room Information
     */
    public List<UserRoomLocationInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<UserRoomLocationInfo> roomList) {
        this.roomList = roomList;
    }

    @SerializedName("room_info")
    private List<UserRoomLocationInfo> roomList;

    /**
     * Gson leaves a list null when its key is missing from the reply, and a null list is skipped
     * here. A reply with neither key therefore changes nothing.
     */
    public void setAppUserId(String appUserId){
        if(doorList!=null){
            for (UserDoorDeviceInfo device : doorList) {
                device.setApp_user_id(appUserId);
            }
        }
        if(roomList!=null){
            for (UserRoomLocationInfo room : roomList) {
                room.setApp_user_id(appUserId);
            }
        }
    }
}
