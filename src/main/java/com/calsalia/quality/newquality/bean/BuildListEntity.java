/*
 * Carries a building and its rooms between Android components as a Parcelable. The constructor
 * that takes a Parcel reads the fields in exactly the order writeToParcel writes them: id, name,
 * then the typed room list. The nested RoomListEntity follows the same rule for its two strings.
 * Adding a field means adding a matching read and write at the same position on both sides.
 * Otherwise every later field is read from the wrong place.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A building of a task with its rooms.
 */
public class BuildListEntity implements Parcelable {
    private String buildingId;
    private String buildingName;
    private List<RoomListEntity> rooms;

    /**
     * The no-argument constructor leaves every field null, for builders that use the setters or
     * for reflective creation.
     */
    public BuildListEntity() {
    }

    protected BuildListEntity(Parcel in) {
        buildingId = in.readString();
        buildingName = in.readString();
        // Rooms are rebuilt through RoomListEntity.CREATOR. A null list is written as a -1 count
        // and comes back as null, not as an empty list.
        rooms = in.createTypedArrayList(RoomListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingId);
        dest.writeString(buildingName);
        dest.writeTypedList(rooms);
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither class holds a file descriptor.
        return 0;
    }

    /**
     * Android finds the unmarshaller through this public static field named CREATOR, so both the
     * name and the modifiers must stay.
     */
    public static final Creator<BuildListEntity> CREATOR = new Creator<BuildListEntity>() {
        @Override
        public BuildListEntity createFromParcel(Parcel in) {
            return new BuildListEntity(in);
        }

        @Override
        public BuildListEntity[] newArray(int size) {
            return new BuildListEntity[size];
        }
    };

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public List<RoomListEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomListEntity> rooms) {
        this.rooms = rooms;
    }

        public static class RoomListEntity implements Parcelable {
        private String roomId;
        private String roomName;

        public RoomListEntity() {
        }

        /**
         * Reads roomId and then roomName, in the same order writeToParcel writes them.
         */
        protected RoomListEntity(Parcel in) {
            roomId = in.readString();
            roomName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roomId);
            dest.writeString(roomName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RoomListEntity> CREATOR = new Creator<RoomListEntity>() {
            @Override
            public RoomListEntity createFromParcel(Parcel in) {
                return new RoomListEntity(in);
            }

            @Override
            public RoomListEntity[] newArray(int size) {
                return new RoomListEntity[size];
            }
        };

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
