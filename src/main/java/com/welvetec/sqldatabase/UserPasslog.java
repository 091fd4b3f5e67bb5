/*
 * Holds one pass record (user, room, server, device MAC, time, method and result code) that moves
 * between components as a Parcel and to or from JSON through Gson. Parcel order in writeToParcel
 * and the Parcel constructor must match, with the long id first and the int result code last.
 * Equality and hashing look only at user, device MAC, creation time and pass method, so two
 * records differing only in id, status, index, room or server count as the same pass.
 */
package com.welvetec.sqldatabase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPasslog implements Parcelable {

    public static final Parcelable.Creator<UserPasslog> CREATOR = new Parcelable.Creator<UserPasslog>() {
        @Override
        public UserPasslog createFromParcel(Parcel in) {
            return new UserPasslog(in);
        }
        @Override
        public UserPasslog[] newArray(int size) {
            return new UserPasslog[size];
        }
    };

    /**
     * Empty constructor leaves id and pass_result_code at 0 and every string null.
     */
    public UserPasslog() {}

    public long id;
    public String status;

    public String index;

    @Expose
    public String app_user_id;

    @Expose
    public String room_id;

    @Expose
    public String server_id;

    /**
     * Gson reads and writes this field under "mac"; create_time and pass_method likewise use
     * "created_time" and "pass_type".
     */
    @SerializedName("mac")
    @Expose
    public String device_mac;

    @SerializedName("created_time")
    @Expose
    public String create_time;

    @SerializedName("pass_type")
    @Expose
    public String pass_method;

    @Expose
    public int pass_result_code;

    /**
     * Reads in write order: long id, nine strings, then the int result code; a mismatch with
     * writeToParcel would shift later values into wrong fields.
     */
    public UserPasslog(Parcel in) {
        id = in.readLong();
        status = in.readString();
        index = in.readString();
        app_user_id = in.readString();
        room_id = in.readString();
        server_id = in.readString();
        device_mac = in.readString();
        create_time = in.readString();
        pass_method = in.readString();
        pass_result_code = in.readInt();
    }

    @Override
    public String toString() {
        return "UserPasslog{"
                + "id=" + id
                + ", status='" + status + '\''
                + ", index='" + index + '\''
                + ", app_user_id='" + app_user_id + '\''
                + ", room_id='" + room_id + '\''
                + ", server_id='" + server_id + '\''
                + ", device_mac='" + device_mac + '\''
                + ", create_time='" + create_time + '\''
                + ", pass_method='" + pass_method + '\''
                + ", pass_result_code=" + pass_result_code
                + '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAppUserID() {
        return app_user_id;
    }

    public void setAppUserID(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getRoomID() {
        return room_id;
    }

    public void setRoomID(String room_id) {
        this.room_id = room_id;
    }

    public String getServerID() {
        return server_id;
    }

    public void setServerID(String server_id) {
        this.server_id = server_id;
    }

    public String getDeviceMac() {
        return device_mac;
    }

    public void setDeviceMac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getPassMethod() {
        return pass_method;
    }

    public void setPassMethod(String method) {
        this.pass_method = method;
    }


    public int getPass_result_code() {
        return pass_result_code;
    }

    public void setPass_result_code(int pass_result_code) {
        this.pass_result_code = pass_result_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the contract for the Parcel constructor: id, status, index, app_user_id,
     * room_id, server_id, device_mac, create_time, pass_method, pass_result_code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeString(index);
        dest.writeString(app_user_id);
        dest.writeString(room_id);
        dest.writeString(server_id);
        dest.writeString(device_mac);
        dest.writeString(create_time);
        dest.writeString(pass_method);
        dest.writeInt(pass_result_code);
    }

    /**
     * Compares app_user_id, device_mac, create_time and pass_method with null-safe checks, where
     * two nulls count as equal; all other fields are ignored. A subclass instance never equals a
     * UserPasslog because the classes are compared exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserPasslog passlog = (UserPasslog) o;

        if (app_user_id != null ? !app_user_id.equals(passlog.app_user_id) : passlog.app_user_id != null)
            return false;
        if (device_mac != null ? !device_mac.equals(passlog.device_mac) : passlog.device_mac != null)
            return false;
        if (create_time != null ? !create_time.equals(passlog.create_time) : passlog.create_time != null)
            return false;
        return pass_method != null ? pass_method.equals(passlog.pass_method) : passlog.pass_method == null;
    }

    /**
     * Combines the same four fields as equals so equal records hash alike, with null contributing
     * 0. For app_user_id "a" and the rest null: 97, then 97*31=3007, 3007*31=93217,
     * 93217*31=2889727.
     */
    @Override
    public int hashCode() {
        int result = app_user_id != null ? app_user_id.hashCode() : 0;
        result = 31 * result + (device_mac != null ? device_mac.hashCode() : 0);
        result = 31 * result + (create_time != null ? create_time.hashCode() : 0);
        result = 31 * result + (pass_method != null ? pass_method.hashCode() : 0);
        return result;
    }
}
