/*
 * Carries one door device's settings and location as public string fields that Gson and Parcel
 * both fill. Gson uses the annotated key names, so JSON keys such as "mac", "brake_type" and
 * "open_time" land in devicemac, type and timer. Parcel transfer goes through writeToParcel and
 * the Parcel constructor, which must read the fourteen strings in exactly the order they were
 * written. The getters and setters touch the same public fields, so either path sees changes made
 * by the other.
 */
package com.welvetec.sqldatabase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserDoorDeviceInfo implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<UserDoorDeviceInfo> CREATOR = new Parcelable.Creator<UserDoorDeviceInfo>() {
        @Override
        public UserDoorDeviceInfo createFromParcel(Parcel in) {
            return new UserDoorDeviceInfo(in);
        }
        @Override
        public UserDoorDeviceInfo[] newArray(int size) {
            return new UserDoorDeviceInfo[size];
        }
    };

    public String id;
    public String roomid;

    /**
     * Maps the JSON key "mac" to devicemac; the setter and getter use the name DeviceMAC for the
     * same field.
     */
    @SerializedName("mac")
    public String devicemac;

    public String description;
    public String ssid;
    @SerializedName("brake_type")
    public String type;
    @SerializedName("open_time")
    public String timer;
    @SerializedName("wifi_rssi")
    public String wifi_rssi;
    @SerializedName("bluetooth_rssi")
    public String bluetooth_rssi;
    @SerializedName("version")
    public String version;
    public String app_user_id;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("project")
    public String project;

    /**
     * Prints every field except province, city and project, so those three do not show up in
     * logged output.
     */
    @Override
    public String toString() {
        return "UserDoorDeviceInfo [id=" + id + ", roomid=" + roomid + ", devicemac=" + devicemac + ", description=" + description + ", ssid=" + ssid
                + ", type=" + type + ", timer=" + timer + ", wifi_rssi=" + wifi_rssi + ", bluetooth_rssi="
                + bluetooth_rssi + ", version=" + version + ", app_user_id=" + app_user_id
                + "]";
    }

    /**
     * No-argument constructor leaves every field null, which Gson can use when building instances.
     */
    public UserDoorDeviceInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them (id, province, city, project, then the
     * rest); adding or moving a field in one method without the other shifts every later value
     * into the wrong field.
     */
    public UserDoorDeviceInfo(Parcel in) {
        id = in.readString();
        province = in.readString();
        city = in.readString();
        project = in.readString();
        roomid = in.readString();
        devicemac = in.readString();
        description = in.readString();
        ssid = in.readString();
        type = in.readString();
        timer = in.readString();
        wifi_rssi = in.readString();
        bluetooth_rssi = in.readString();
        version = in.readString();
        app_user_id = in.readString();
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getRoomID() {
        return roomid;
    }

    public void setRoomID(String roomid) {
        this.roomid = roomid;
    }

    public String getDeviceMAC() {
        return devicemac;
    }

    public void setDeviceMAC(String mac) {
        this.devicemac = mac;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getWifiRssi() {
        return wifi_rssi;
    }

    public void setWifiRssi(String wifi_rssi) {
        this.wifi_rssi = wifi_rssi;
    }

    public String getBluetoothRssi() {
        return bluetooth_rssi;
    }

    public void setBluetoothRssi(String bluetooth_rssi) {
        this.bluetooth_rssi = bluetooth_rssi;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any null field is written as a null string and comes back as null in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(project);
        dest.writeString(roomid);
        dest.writeString(devicemac);
        dest.writeString(description);
        dest.writeString(ssid);
        dest.writeString(type);
        dest.writeString(timer);
        dest.writeString(wifi_rssi);
        dest.writeString(bluetooth_rssi);
        dest.writeString(version);
        dest.writeString(app_user_id);
    }
}
