/*
 * Carries one community with its users and buildings between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: three
 * strings, then the user list, then the building list. The nested lists are rebuilt through the
 * CREATOR of CrmUserListBean and CrmBuildingBean, so those types must be Parcelable too.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CrmCommunityBeanNew implements Parcelable {
    private String communityCode;
    private String communityId;
    private String communityName;
    private List<CrmUserListBean> userList;
    private List<CrmBuildingBean> buildList;

    public CrmCommunityBeanNew() {
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<CrmUserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<CrmUserListBean> userList) {
        this.userList = userList;
    }

    public List<CrmBuildingBean> getBuildList() {
        return buildList;
    }

    public void setBuildList(List<CrmBuildingBean> buildList) {
        this.buildList = buildList;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reordering or adding a field here needs the same change in the Parcel constructor; otherwise
     * later values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityCode);
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null, so
        // null lists survive the round trip.
        dest.writeTypedList(this.userList);
        dest.writeTypedList(this.buildList);
    }

    protected CrmCommunityBeanNew(Parcel in) {
        this.communityCode = in.readString();
        this.communityId = in.readString();
        this.communityName = in.readString();
        this.userList = in.createTypedArrayList(CrmUserListBean.CREATOR);
        this.buildList = in.createTypedArrayList(CrmBuildingBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild the bean from a Parcel and to create arrays of
     * it.
     */
    public static final Parcelable.Creator<CrmCommunityBeanNew> CREATOR = new Parcelable.Creator<CrmCommunityBeanNew>() {
        @Override
        public CrmCommunityBeanNew createFromParcel(Parcel source) {
            return new CrmCommunityBeanNew(source);
        }

        @Override
        public CrmCommunityBeanNew[] newArray(int size) {
            return new CrmCommunityBeanNew[size];
        }
    };
}
