/*
 * Holds one building: its IDs and names, its community, a numeric buildingIsPublic value, its
 * units and two selection flags. It flattens all of this into an Android Parcel so it can pass
 * between components. The units list is written as a typed list and rebuilt with
 * CrmUnitBean.CREATOR, so each unit parcels itself in turn. It also implements TypeBean and
 * reports one fixed view type for every instance.
 */
package com.calsalia.property.business.selectcommunity.bean;

import com.selvevio.plugin.common.library.bean.TypeBean;
import com.calsalia.property.crm.constant.CrmConstants;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CrmBuildingBean implements Parcelable, TypeBean {
    private String buildId;
    private String buildName;
    private String communityId;
    private String communityName;
    private int buildingIsPublic;
    private List<CrmUnitBean> units;
    /**
     * Both flags are false on a new instance and are written to the parcel, so a selection
     * survives a round trip.
     */
    private boolean selected;
    private boolean last_select;

    public CrmBuildingBean() {
    }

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

    public int getBuildingIsPublic() {
        return buildingIsPublic;
    }

    public void setBuildingIsPublic(int buildingIsPublic) {
        this.buildingIsPublic = buildingIsPublic;
    }

    public List<CrmUnitBean> getUnits() {
        return units;
    }

    public void setUnits(List<CrmUnitBean> units) {
        this.units = units;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLast_select() {
        return last_select;
    }

    public void setLast_select(boolean last_select) {
        this.last_select = last_select;
    }

    /**
     * Reads in the same sequence writeToParcel writes: four strings, one int, the units list, then
     * two bytes. Change one method and not the other, and every later field decodes from the wrong
     * bytes. A flag is true for any non-zero byte, so the 1 written for true reads back as true.
     */
    protected CrmBuildingBean(Parcel in) {
        this.buildId = in.readString();
        this.buildName = in.readString();
        this.communityId = in.readString();
        this.communityName = in.readString();
        this.buildingIsPublic = in.readInt();
        this.units = in.createTypedArrayList(CrmUnitBean.CREATOR);
        this.selected = in.readByte() != 0;
        this.last_select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildId);
        dest.writeString(this.buildName);
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
        dest.writeInt(this.buildingIsPublic);
        dest.writeTypedList(this.units);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.last_select ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CrmBuildingBean> CREATOR = new Creator<CrmBuildingBean>() {
        @Override
        public CrmBuildingBean createFromParcel(Parcel source) {
            return new CrmBuildingBean(source);
        }

        @Override
        public CrmBuildingBean[] newArray(int size) {
            return new CrmBuildingBean[size];
        }
    };

    /**
     * Returns the same constant whatever the field values, so a building never reports any other
     * view type.
     */
    @Override
    public int getViewType() {
        return CrmConstants.CrmViewType.TYPE_BUILDING;
    }
}
