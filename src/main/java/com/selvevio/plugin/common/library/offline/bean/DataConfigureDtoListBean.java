/*
 * Describes one configured data field: its id, name, type codes, value with display name, check
 * data, read-only and required flags, owning organisation, and region, group and status strings.
 * Fourteen of its eighteen fields pass through a Parcel. RegionId, groupId, equipmentStatus and
 * facilityStatus are neither written nor read, so after a parcel round trip they are null. It is
 * rebuilt as an element of the typed lists inside FmMasterDataQrBean.PrecutDetailVoList.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataConfigureDtoListBean implements Parcelable{
    private String checkList;
    private String dataConfigureId ;
    /**
     * dataType and required are the only int fields here; every other field is a String, including
     * flag-like ones such as ifApp and readonly.
     */
    private int dataType ;
    private String field;
    private String ifApp ;
    private String managementGranularity ;
    private String name ;
    private String organId  ;
    private String readonly;
    private int required  ;
    private String type  ;
    private String value ;
    private String valueName  ;
    /**
     * regionId, groupId and the two status fields below are set and read through their accessors
     * and never enter the Parcel.
     */
    private String regionId;
    private String groupId;
    private String checkMap;
    private String equipmentStatus;
    private String facilityStatus;

    public DataConfigureDtoListBean() {
    }

    /**
     * Read order must mirror writeToParcel exactly: checkList, then checkMap (second despite being
     * declared later), dataConfigureId, int dataType, field, ifApp, managementGranularity, name,
     * organId, readonly, int required, type, value, valueName. Moving a read or write on one side
     * alone misaligns every later field, and the int reads would then consume string data.
     */
    public DataConfigureDtoListBean(Parcel in) {
        checkList = in.readString();
        checkMap = in.readString();
        dataConfigureId = in.readString();
        dataType = in.readInt();
        field = in.readString();
        ifApp = in.readString();
        managementGranularity = in.readString();
        name = in.readString();
        organId = in.readString();
        readonly = in.readString();
        required = in.readInt();
        type = in.readString();
        value = in.readString();
        valueName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkList);
        dest.writeString(checkMap);
        dest.writeString(dataConfigureId);
        dest.writeInt(dataType);
        dest.writeString(field);
        dest.writeString(ifApp);
        dest.writeString(managementGranularity);
        dest.writeString(name);
        dest.writeString(organId);
        dest.writeString(readonly);
        dest.writeInt(required);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(valueName);
    }

    /**
     * PrecutDetailVoList passes this CREATOR to createTypedArrayList to rebuild its
     * dataConfigureDtoList.
     */
    public static final Creator<DataConfigureDtoListBean> CREATOR = new Creator<DataConfigureDtoListBean>() {
        @Override
        public DataConfigureDtoListBean createFromParcel(Parcel in) {
            return new DataConfigureDtoListBean(in);
        }

        @Override
        public DataConfigureDtoListBean[] newArray(int size) {
            return new DataConfigureDtoListBean[size];
        }
    };

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public String getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(String checkMap) {
        this.checkMap = checkMap;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCheckList() {
        return checkList;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
    }

    public String getDataConfigureId() {
        return dataConfigureId;
    }

    public void setDataConfigureId(String dataConfigureId) {
        this.dataConfigureId = dataConfigureId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getIfApp() {
        return ifApp;
    }

    public void setIfApp(String ifApp) {
        this.ifApp = ifApp;
    }

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
