/*
 * Holds where a reported problem sits as two id and name pairs, one for the building and one for
 * the room. Each field is a plain string that its own accessor reads or writes without checks, so
 * any value, null included, is kept as given.
 */
package com.calsalia.quality.newquality.bean;

/**
 * The building and room a problem is reported at.
 */
public class ReportLocationBean {
    /**
     * Ids and names are stored separately, and nothing here keeps a name in step with its id, so
     * set both when changing a location.
     */
    private String buildingId;
    private String buildingName;
    private String roomId;
    private String roomName;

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
