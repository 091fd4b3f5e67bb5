/*
 * Carries one group's details as plain fields with getters and setters, and implements Parcelable
 * so an instance can be flattened into an Android Parcel and rebuilt from it. writeToParcel and
 * the protected Parcel constructor form a matched pair: values go out and come back in one fixed
 * order, each through its typed call (writeString/readString, writeInt/readInt,
 * writeLong/readLong). The platform reaches the rebuild path through CREATOR, which builds both
 * single objects and arrays.
 */
package com.taldabex.guanjia.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfoBean implements Parcelable {

    private String groupId;
    private String groupName;
    private int groupType;
    private String groupRemark;
    private int groupStatus;
    private String groupHeadUrl;
    /**
     * The create and update moments are kept twice, as long values here and as the String fields
     * groupCreateAt and groupUpdateAt. Nothing in the class keeps the two forms in agreement.
     */
    private long groupCreateTime;
    private long groupUpdateTime;
    private String groupCreateAt;
    private String groupUpdateAt;
    private String groupQrcodUrl;
    private Object groupTaskCode;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupHeadUrl() {
        return groupHeadUrl;
    }

    public void setGroupHeadUrl(String groupHeadUrl) {
        this.groupHeadUrl = groupHeadUrl;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public long getGroupUpdateTime() {
        return groupUpdateTime;
    }

    public void setGroupUpdateTime(long groupUpdateTime) {
        this.groupUpdateTime = groupUpdateTime;
    }

    public String getGroupCreateAt() {
        return groupCreateAt;
    }

    public void setGroupCreateAt(String groupCreateAt) {
        this.groupCreateAt = groupCreateAt;
    }

    public String getGroupUpdateAt() {
        return groupUpdateAt;
    }

    public void setGroupUpdateAt(String groupUpdateAt) {
        this.groupUpdateAt = groupUpdateAt;
    }

    public String getGroupQrcodUrl() {
        return groupQrcodUrl;
    }

    public void setGroupQrcodUrl(String groupQrcodUrl) {
        this.groupQrcodUrl = groupQrcodUrl;
    }

    public Object getGroupTaskCode() {
        return groupTaskCode;
    }

    public void setGroupTaskCode(Object groupTaskCode) {
        this.groupTaskCode = groupTaskCode;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one is
     * required for `new GroupInfoBean()` to compile.
     */
    public GroupInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor, so no special-content
        // flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupType);
        dest.writeString(this.groupRemark);
        dest.writeInt(this.groupStatus);
        dest.writeString(this.groupHeadUrl);
        dest.writeLong(this.groupCreateTime);
        dest.writeLong(this.groupUpdateTime);
        dest.writeString(this.groupCreateAt);
        dest.writeString(this.groupUpdateAt);
        dest.writeString(this.groupQrcodUrl);
    }

    /**
     * Reads must mirror writeToParcel's order exactly. For example, swapping the groupType and
     * groupRemark reads would take the int slot as a string, and every field after it would be
     * read from the wrong position.
     */
    protected GroupInfoBean(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupType = in.readInt();
        this.groupRemark = in.readString();
        this.groupStatus = in.readInt();
        this.groupHeadUrl = in.readString();
        this.groupCreateTime = in.readLong();
        this.groupUpdateTime = in.readLong();
        this.groupCreateAt = in.readString();
        this.groupUpdateAt = in.readString();
        this.groupQrcodUrl = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR, and it must be public static final for
     * unparceling to work.
     */
    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size. The caller fills it by calling
            // createFromParcel for each element.
            return new GroupInfoBean[size];
        }
    };
}
