package com.selvevio.sdk.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 常用联系人（表CONTACTS_INFO）：联系次数number与最近联系时间time用于排序
 */
@Entity
public class ContactsInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String userName;
    private String userHeadUrl;
    private String userMobile;
    private String qdAccountId;
    private String projectRoles;
    private Long time;
    private int number;

    @Generated(hash = 1430512497)
    public ContactsInfo(Long id, String userId, String userName, String userHeadUrl, String userMobile,
                        String qdAccountId, String projectRoles, Long time, int number) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.userHeadUrl = userHeadUrl;
        this.userMobile = userMobile;
        this.qdAccountId = qdAccountId;
        this.projectRoles = projectRoles;
        this.time = time;
        this.number = number;
    }

    @Generated(hash = 1409424355)
    public ContactsInfo() {
    }

    protected ContactsInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.userName = in.readString();
        this.userHeadUrl = in.readString();
        this.userMobile = in.readString();
        this.qdAccountId = in.readString();
        this.projectRoles = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.number = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userHeadUrl);
        dest.writeString(this.userMobile);
        dest.writeString(this.qdAccountId);
        dest.writeString(this.projectRoles);
        dest.writeValue(this.time);
        dest.writeInt(this.number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactsInfo> CREATOR = new Creator<ContactsInfo>() {
        @Override
        public ContactsInfo createFromParcel(Parcel source) {
            return new ContactsInfo(source);
        }

        @Override
        public ContactsInfo[] newArray(int size) {
            return new ContactsInfo[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return this.userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserMobile() {
        return this.userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getQdAccountId() {
        return this.qdAccountId;
    }

    public void setQdAccountId(String qdAccountId) {
        this.qdAccountId = qdAccountId;
    }

    public String getProjectRoles() {
        return this.projectRoles;
    }

    public void setProjectRoles(String projectRoles) {
        this.projectRoles = projectRoles;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /** One person, one contact: the callers look contacts up in lists (GroupMemberHelper's contains) by the user. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ContactsInfo && userId != null && userId.equals(((ContactsInfo) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
