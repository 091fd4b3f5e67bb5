/*
 * Holds one new FM or elevator login and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: five strings,
 * then three string lists. Adding a field means adding it at the same place in both, or every
 * later field is read into the wrong slot. The three id lists are public fields as well as having
 * getters, so callers can read or replace them directly.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The elevator / new FM login answer: who the user is, their organ, token, and the ids they may work on. */
public class UserEntity implements Parcelable {
    private String userId;
    private String name;
    private String phone;
    private String organId;
    private String token;
    /**
     * Public and also reachable through getters; either path gives the same list object.
     */
    public List<String> regionIdList;
    public List<String> roleIdList;
    public List<String> supplierIdList;

    public UserEntity() {
    }

    /**
     * Reads in the exact order writeToParcel wrote; a list written as null comes back null.
     */
    protected UserEntity(Parcel in) {
        userId = in.readString();
        name = in.readString();
        phone = in.readString();
        organId = in.readString();
        token = in.readString();
        regionIdList = in.createStringArrayList();
        roleIdList = in.createStringArrayList();
        supplierIdList = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * supplies typed arrays for parcelled arrays.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getRegionIdList() {
        return regionIdList;
    }

    public void setRegionIdList(List<String> regionIdList) {
        this.regionIdList = regionIdList;
    }

    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public List<String> getSupplierIdList() {
        return supplierIdList;
    }

    public void setSupplierIdList(List<String> supplierIdList) {
        this.supplierIdList = supplierIdList;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(organId);
        dest.writeString(token);
        dest.writeStringList(regionIdList);
        dest.writeStringList(roleIdList);
        dest.writeStringList(supplierIdList);
    }
}
