/*
 * Describes one facility to inspect: its ids, names, group, region and location, QR label and
 * status codes, a finished flag, a selected flag, and two lists of parts and materials. The whole
 * object is a Parcelable, so it can be passed between components, with writeToParcel and the
 * protected Parcel constructor mirroring each other field for field. Their order is not the
 * declaration order, so a new field must be added at the same point in both methods, or every
 * value after it is read from the wrong bytes.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 巡检设备
 */
public class FacilityListBean implements Parcelable {
    private    String equipmentCategoryId;//参考相对应的子设备类型
    private    String facilityCategoryId;//参考相对应的子设备类型
    private    String facilityCode;//设备编码
    private    String facilityId;//设备ID
    private    String facilityName;//设备名称
    private    String groupId;//设备组ID
    private    String groupName;//设备组
    private    String location;//设备位置描述
    private    String regionId;//片区或分部ID
    private    String regionName;//片区或分部
    private    boolean isFinished;//是否已完成
    private String qrCodeRelation;//设备是否有二维码标签  0无标签  1 一级标签  2 二级标签  3 三级标签
    private String viewStatus;//巡检设备正异常 0正常    1异常
    private String  classification_leve;//分级别
    private String managementGranularity;//是否有管理颗粒度  0无  1有
    private  List<FmMainPartBean.MainPartCategory.PartCategoryItem>mPartList;//配件列表
    /**
     * Material entries for this facility, parcelled right after the part list.
     */
    private  List<FmFinishRequestBean.FmOrderMaterielDtoListBean>mMaterialList;
    /**
     * Parcelled as the last byte, so a selection made before handing the object to another
     * component survives the trip.
     */
    private boolean selected;


    /**
     * Rebuilds an instance in the exact order writeToParcel used: ten id and name strings,
     * qrCodeRelation, viewStatus, the finished byte, the two lists, managementGranularity,
     * classification_leve, then the selected byte.
     */
    protected FacilityListBean(Parcel in) {
        equipmentCategoryId = in.readString();
        facilityCategoryId = in.readString();
        facilityCode = in.readString();
        facilityId = in.readString();
        facilityName = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        location = in.readString();
        regionId = in.readString();
        regionName = in.readString();
        qrCodeRelation = in.readString();
        viewStatus = in.readString();
        // Any nonzero byte counts as true, and writeToParcel only ever writes 1 or 0.
        isFinished = in.readByte() != 0;
        // Each list element is rebuilt by its own type's CREATOR, and a list written as null comes
        // back as null, not empty.
        mPartList = in.createTypedArrayList(FmMainPartBean.MainPartCategory.PartCategoryItem.CREATOR);
        mMaterialList = in.createTypedArrayList(FmFinishRequestBean.FmOrderMaterielDtoListBean.CREATOR);
        managementGranularity = in.readString();
        classification_leve = in.readString();
        selected=in.readByte()!=0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equipmentCategoryId);
        dest.writeString(facilityCategoryId);
        dest.writeString(facilityCode);
        dest.writeString(facilityId);
        dest.writeString(facilityName);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(location);
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(qrCodeRelation);
        dest.writeString(viewStatus);
        // Booleans go in as single bytes, here and again for selected at the end, and the reader
        // turns them back with a nonzero check.
        dest.writeByte((byte) (isFinished ? 1 : 0));
        dest.writeTypedList(mPartList);
        dest.writeTypedList(mMaterialList);
        // These two strings come after the lists rather than beside the other strings, and the
        // constructor reads them at this same point.
        dest.writeString(managementGranularity);
        dest.writeString(classification_leve);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }



    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, and newArray lets it build
     * typed arrays of facilities.
     */
    public static final Creator<FacilityListBean> CREATOR = new Creator<FacilityListBean>() {
        @Override
        public FacilityListBean createFromParcel(Parcel in) {
            return new FacilityListBean(in);
        }

        @Override
        public FacilityListBean[] newArray(int size) {
            return new FacilityListBean[size];
        }
    };

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getClassification_leve() {
        return classification_leve;
    }

    public void setClassification_leve(String classification_leve) {
        this.classification_leve = classification_leve;
    }

    /**
     * Leaves every string and list null and both flags false until setters are called.
     */
    public FacilityListBean(){

    }
    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this
     * facility's data.
     */
    public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getmMaterialList() {
        return mMaterialList;
    }

    public void setmMaterialList(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList) {
        this.mMaterialList = mMaterialList;
    }

    public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getmPartList() {
        return mPartList;
    }

    public void setmPartList(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList) {
        this.mPartList = mPartList;
    }

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setEquipmentCategoryId(String equipmentCategoryId) {
        this.equipmentCategoryId = equipmentCategoryId;
    }

    public String getFacilityCategoryId() {
        return facilityCategoryId;
    }

    public void setFacilityCategoryId(String facilityCategoryId) {
        this.facilityCategoryId = facilityCategoryId;
    }

    public String getFacilityCode() {
        return facilityCode;
    }

    public void setFacilityCode(String facilityCode) {
        this.facilityCode = facilityCode;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Returns the isFinished flag; its setter is named setFinished, without the is prefix.
     */
    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }
}
