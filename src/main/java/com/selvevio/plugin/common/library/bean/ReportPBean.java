/*
 * Holds community, building and room ids with their names, a master id and name, a beuserid, a
 * public flag, a unit, a phone, a choice type and a link type, and passes them between Android
 * components as a Parcelable. Apart from the setters and getters, the only logic is the parcel
 * pair. The Parcel constructor and writeToParcel must keep the same sequence, and that sequence
 * differs from the order in which the fields are declared.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPBean implements Parcelable {
    /**
     * Any of the strings may be null; writeString and readString carry null through unchanged.
     */
    private String communityid;
    private String communityname;
    private String buildid;
    private String buildname;
    private String roomid;
    private String roomname;
    private String masterid;
    private String mastername;
    private String beuserid;
    /**
     * isPublic and chooseType are plain ints that stay 0 until set; no range is checked here.
     */
    private int isPublic;
    private String unit;
    private String phone;
    private int chooseType;
    private String linkType;

    /**
     * Leaves every string null and both ints at 0, for callers to fill through setters.
     */
    public ReportPBean() {
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getMastername() {
        return mastername;
    }

    public void setMastername(String mastername) {
        this.mastername = mastername;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getBeuserid() {
        return beuserid;
    }

    public void setBeuserid(String beuserid) {
        this.beuserid = beuserid;
    }

    /**
     * Reads eight strings, then isPublic and chooseType, then linkType, phone, unit and beuserid.
     * beuserid comes last here although it is declared before isPublic, so the order must follow
     * writeToParcel, not the field list.
     */
    protected ReportPBean(Parcel in) {
        this.communityid = in.readString();
        this.communityname = in.readString();
        this.buildid = in.readString();
        this.buildname = in.readString();
        this.roomid = in.readString();
        this.roomname = in.readString();
        this.masterid = in.readString();
        this.mastername = in.readString();
        this.isPublic = in.readInt();
        this.chooseType = in.readInt();
        this.linkType = in.readString();
        this.phone = in.readString();
        this.unit = in.readString();
        this.beuserid = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityid);
        dest.writeString(this.communityname);
        dest.writeString(this.buildid);
        dest.writeString(this.buildname);
        dest.writeString(this.roomid);
        dest.writeString(this.roomname);
        dest.writeString(this.masterid);
        dest.writeString(this.mastername);
        dest.writeInt(this.isPublic);
        dest.writeInt(this.chooseType);
        dest.writeString(this.linkType);
        dest.writeString(this.phone);
        dest.writeString(this.unit);
        dest.writeString(this.beuserid);

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Android framework rebuild a ReportPBean from a Parcel and create typed arrays of
     * it.
     */
    public static final Creator<ReportPBean> CREATOR = new Creator<ReportPBean>() {
        @Override
        public ReportPBean createFromParcel(Parcel source) {
            return new ReportPBean(source);
        }

        @Override
        public ReportPBean[] newArray(int size) {
            return new ReportPBean[size];
        }
    };
}
