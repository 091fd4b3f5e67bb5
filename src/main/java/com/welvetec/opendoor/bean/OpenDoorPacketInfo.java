/*
 * Holds the fields of one open-door packet as strings and carries them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the nine string fields in the
 * same fixed order, and CREATOR rebuilds instances through that constructor. The raw commandPacket
 * buffer sits beside these fields but is never written to a Parcel. The getters and setters only
 * read and replace fields, with no checks or copies.
 */
package com.welvetec.opendoor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenDoorPacketInfo implements Parcelable {


    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to allocate a typed array of the given size for parceled arrays.
     */
    public static final Parcelable.Creator<OpenDoorPacketInfo> CREATOR = new Parcelable.Creator<OpenDoorPacketInfo>() {
        @Override
        public OpenDoorPacketInfo createFromParcel(Parcel in) {
            return new OpenDoorPacketInfo(in);
        }

        @Override
        public OpenDoorPacketInfo[] newArray(int size) {
            return new OpenDoorPacketInfo[size];
        }
    };
    public String version;
    public String command_type;
    public String ack_type;
    public String app_user_id;
    public String server_id;
    public String open_keep_timer;
    public String create_time;
    public String device_mac;
    public String result_data;
    /**
     * Only the no-argument constructor allocates this buffer, as 1024 zero bytes; an instance
     * rebuilt from a Parcel keeps it null, because writeToParcel never writes it.
     */
    private byte[] commandPacket;

    public OpenDoorPacketInfo() {
        commandPacket = new byte[1024];
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are read back by position, so this write order must match the read order
        // in the Parcel constructor exactly; reordering either side puts values into the wrong
        // fields.
        dest.writeString(version);
        dest.writeString(command_type);
        dest.writeString(ack_type);
        dest.writeString(app_user_id);
        dest.writeString(server_id);
        dest.writeString(open_keep_timer);
        dest.writeString(create_time);
        dest.writeString(device_mac);
        dest.writeString(result_data);
    }

    public OpenDoorPacketInfo(Parcel in) {
        // Reads in the same order writeToParcel writes, so each value lands in the field it came
        // from.
        version = in.readString();
        command_type = in.readString();
        ack_type = in.readString();
        app_user_id = in.readString();
        server_id = in.readString();
        open_keep_timer = in.readString();
        create_time = in.readString();
        device_mac = in.readString();
        result_data = in.readString();
    }

    @Override
    public String toString() {

        // Null fields show up as the text "null", so the output also shows which fields were never
        // set.
        return " version " + version + " command_type " + command_type +
                " ack_type " + ack_type + " app_user_id " + app_user_id +
                " server_id " + server_id + " open_keep_timer " + open_keep_timer +
                " create_time " + create_time + " device_mac " + device_mac +
                " result_data " + result_data;

    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCommandType() {
        return command_type;
    }

    public void setCommandType(String command_type) {
        this.command_type = command_type;
    }

    public String getAckType() {
        return ack_type;
    }

    public void setAckType(String ack_type) {
        this.ack_type = ack_type;
    }

    public String getAppUserID() {
        return app_user_id;
    }

    public void setAppUserID(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getServerID() {
        return server_id;
    }

    public void setServerID(String server_id) {
        this.server_id = server_id;
    }

    public String getOpenKeepTimer() {
        return open_keep_timer;
    }

    public void setOpenKeepTimer(String open_keep_timer) {
        this.open_keep_timer = open_keep_timer;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getDeviceMac() {
        return device_mac;
    }

    /**
     * Despite the shorter name, this sets device_mac, the value getDeviceMac returns.
     */
    public void setMac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getResultData() {
        return result_data;
    }

    public void setResultData(String result_data) {
        this.result_data = result_data;
    }

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes this object's
     * buffer.
     */
    public byte[] getCommandPacket() {
        return commandPacket;
    }

    /**
     * Keeps the caller's array by reference, replacing the 1024-byte default.
     */
    public void setCommandPacket(byte[] commandPacket) {
        this.commandPacket = commandPacket;
    }

}
