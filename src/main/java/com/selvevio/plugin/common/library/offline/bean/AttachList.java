/*
 * Plain mutable holder for one attachment entry: its URL, a numeric type with a display name, and
 * a location with a time stored as a long. It implements neither Parcelable nor Serializable, so
 * unlike AttachBean it cannot be written into a Parcel or serialized as it stands.
 */
package com.selvevio.plugin.common.library.offline.bean;

public class AttachList {
    private String adjunctUrl;
    private int adjunctType;
    private String adjunctTypeName;
    private String location;
    private long locationTime;

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public int getAdjunctType() {
        return adjunctType;
    }

    public void setAdjunctType(int adjunctType) {
        this.adjunctType = adjunctType;
    }

    public String getAdjunctTypeName() {
        return adjunctTypeName;
    }

    public void setAdjunctTypeName(String adjunctTypeName) {
        this.adjunctTypeName = adjunctTypeName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }
}
