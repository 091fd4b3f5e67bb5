/*
 * Carries two lists of string IDs, user IDs and role IDs, through an Android Parcel. The parcel
 * constructor reads them back in the exact order writeToParcel writes them: user IDs first, then
 * role IDs.
 */
package com.calsalia.property.business.remindpeple.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CrmRemindPepleParam implements Parcelable {
    private List<String> userIds;
    private List<String> roleIds;

    public CrmRemindPepleParam() {
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    /**
     * Must read in the same order writeToParcel writes, or role IDs land in userIds with no error.
     * A list that was null when written reads back as null, not as an empty list.
     */
    protected CrmRemindPepleParam(Parcel in) {
        this.userIds = in.createStringArrayList();
        this.roleIds = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.userIds);
        dest.writeStringList(this.roleIds);
    }

    public static final Creator<CrmRemindPepleParam> CREATOR = new Creator<CrmRemindPepleParam>() {
        @Override
        public CrmRemindPepleParam createFromParcel(Parcel source) {
            return new CrmRemindPepleParam(source);
        }

        @Override
        public CrmRemindPepleParam[] newArray(int size) {
            return new CrmRemindPepleParam[size];
        }
    };
}
