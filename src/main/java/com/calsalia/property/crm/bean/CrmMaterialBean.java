/*
 * Describes one material item: its IDs, name, specification, model and unit, a current amount, a
 * delivery amount, an org ID and a warehouse ID. It implements both Parcelable and Serializable,
 * so it can travel by either mechanism. The Parcel path uses an explicit field order shared by the
 * protected constructor and writeToParcel. The Serializable path uses Java's default serialization
 * of every field.
 */
package com.calsalia.property.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CrmMaterialBean implements Parcelable, Serializable {
    private String materialId;
    private String materialNo;
    private String materialName;
    private String specification;
    private String materialModel;
    private String materialUnit;
    /**
     * Both amounts are plain ints; nothing here checks that deliveryAmount stays within
     * materialCurrentAmount or above zero.
     */
    private int materialCurrentAmount;
    private int deliveryAmount;
    private String orgId;
    private String wareHouseId;

    public CrmMaterialBean() {
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getMaterialModel() {
        return materialModel;
    }

    public void setMaterialModel(String materialModel) {
        this.materialModel = materialModel;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public int getMaterialCurrentAmount() {
        return materialCurrentAmount;
    }

    public void setMaterialCurrentAmount(int materialCurrentAmount) {
        this.materialCurrentAmount = materialCurrentAmount;
    }

    public int getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(int deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    /**
     * Reads six strings, two ints and then two strings, mirroring writeToParcel exactly. A new
     * field must be added at the same position in both methods, or every field after it decodes
     * from the wrong slot.
     */
    protected CrmMaterialBean(Parcel in) {
        this.materialId = in.readString();
        this.materialNo = in.readString();
        this.materialName = in.readString();
        this.specification = in.readString();
        this.materialModel = in.readString();
        this.materialUnit = in.readString();
        this.materialCurrentAmount = in.readInt();
        this.deliveryAmount = in.readInt();
        this.orgId = in.readString();
        this.wareHouseId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so unset string fields round-trip as null instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.materialId);
        dest.writeString(this.materialNo);
        dest.writeString(this.materialName);
        dest.writeString(this.specification);
        dest.writeString(this.materialModel);
        dest.writeString(this.materialUnit);
        dest.writeInt(this.materialCurrentAmount);
        dest.writeInt(this.deliveryAmount);
        dest.writeString(this.orgId);
        dest.writeString(this.wareHouseId);
    }

    /**
     * The Parcelable contract needs this public static final CREATOR field, which is used to
     * rebuild instances from a Parcel; newArray returns an array of null slots.
     */
    public static final Creator<CrmMaterialBean> CREATOR = new Creator<CrmMaterialBean>() {
        @Override
        public CrmMaterialBean createFromParcel(Parcel source) {
            return new CrmMaterialBean(source);
        }

        @Override
        public CrmMaterialBean[] newArray(int size) {
            return new CrmMaterialBean[size];
        }
    };
}
