/*
 * Holds one user, with an ID, a name and role ID strings, in Parcelable form. It carries the same
 * three fields as UserList in CrmCommunityDataBean, but through a Parcel instead of Java
 * serialization.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CrmUserListBean implements Parcelable {
    private String userId;
    private String userName;
    private List<String> roleIds;

    public CrmUserListBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    /**
     * Reads two strings and then the role list, matching the write order; a null roleIds written
     * by writeStringList reads back as null.
     */
    protected CrmUserListBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.roleIds = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeStringList(this.roleIds);
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * null slots for the Parcel code to fill.
     */
    public static final Creator<CrmUserListBean> CREATOR = new Creator<CrmUserListBean>() {
        @Override
        public CrmUserListBean createFromParcel(Parcel source) {
            return new CrmUserListBean(source);
        }

        @Override
        public CrmUserListBean[] newArray(int size) {
            return new CrmUserListBean[size];
        }
    };
}
