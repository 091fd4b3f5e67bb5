/*
 * Represents one room in the community selection lists, with its parent community, building and
 * unit and a selection flag. It travels between components as a Parcelable. getViewType lets a
 * list built on TypeBean tell it apart from unit and other rows. writeToParcel and the Parcel
 * constructor walk the same 15 fields in one fixed order, so the order in which the fields are
 * declared does not matter, but the two methods must always match.
 */
package com.calsalia.property.business.selectcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class CrmRoomBean implements Parcelable, TypeBean {
    private String roomCode;
    private String roomId;
    /**
     * Stored as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int roomIsPublic;
    private String roomName;
    private String roomNo;
    private String roomSign;
    private List<CrmMasterBean> masterList;
    /**
     * Screen state that is still carried through the Parcel, so a restored room keeps its
     * selection.
     */
    private boolean isSelected;
    private int floor;
    private String communityId;
    private String communityName;
    private String buildId;
    private String buildName;
    private String roomDisplayName;

    public String getRoomDisplayName() {
        return roomDisplayName;
    }

    public void setRoomDisplayName(String roomDisplayName) {
        this.roomDisplayName = roomDisplayName;
    }

    /**
     * Declared apart from the other fields, yet still written and read last in the Parcel, after
     * roomDisplayName.
     */
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: six room strings and ints, masterList, the selection byte, floor, the four community
     * and building strings, roomDisplayName and unit. A new field needs the same position here and
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomCode);
        dest.writeString(this.roomId);
        dest.writeInt(this.roomIsPublic);
        dest.writeString(this.roomName);
        dest.writeString(this.roomNo);
        dest.writeString(this.roomSign);
        // The masters are written with their own writeToParcel, so CrmMasterBean must be
        // Parcelable.
        dest.writeTypedList(this.masterList);
        // Parcel has no plain boolean write here, so the flag is stored as the byte 1 or 0.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.floor);
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
        dest.writeString(this.buildId);
        dest.writeString(this.buildName);
        dest.writeString(this.roomDisplayName);
        dest.writeString(this.unit);
    }

    public CrmRoomBean() {
    }

    /**
     * Reads in exactly the order used by writeToParcel; a mismatch shifts every later value into
     * the wrong field without any error.
     */
    protected CrmRoomBean(Parcel in) {
        this.roomCode = in.readString();
        this.roomId = in.readString();
        this.roomIsPublic = in.readInt();
        this.roomName = in.readString();
        this.roomNo = in.readString();
        this.roomSign = in.readString();
        this.masterList = in.createTypedArrayList(CrmMasterBean.CREATOR);
        // Any non-zero byte counts as selected, which matches the 1 written for true.
        this.isSelected = in.readByte() != 0;
        this.floor = in.readInt();
        this.communityId = in.readString();
        this.communityName = in.readString();
        this.buildId = in.readString();
        this.buildName = in.readString();
        this.roomDisplayName = in.readString();
        this.unit = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild rooms from a Parcel, including inside lists that
     * other beans write with writeTypedList.
     */
    public static final Creator<CrmRoomBean> CREATOR = new Creator<CrmRoomBean>() {
        @Override
        public CrmRoomBean createFromParcel(Parcel source) {
            return new CrmRoomBean(source);
        }

        @Override
        public CrmRoomBean[] newArray(int size) {
            return new CrmRoomBean[size];
        }
    };

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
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

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomIsPublic() {
        return roomIsPublic;
    }

    public void setRoomIsPublic(int roomIsPublic) {
        this.roomIsPublic = roomIsPublic;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public List<CrmMasterBean> getMasterList() {
        return masterList;
    }

    public void setMasterList(List<CrmMasterBean> masterList) {
        this.masterList = masterList;
    }

    /**
     * Returns the same constant for every room, so rows are told apart by type alone and never by
     * content.
     */
    @Override
    public int getViewType() {
        return CrmConstants.CrmViewType.TYPE_ROOM;
    }
}
