/*
 * Carries order details as a Parcelable so they can be passed through a Parcel: ids, codes, type
 * and detail names, target, meter, region, location, scan flag and group. The Parcel constructor
 * and writeToParcel handle the 23 fields in one fixed sequence that differs from the order the
 * fields are declared in. That sequence inside those two methods, not the declaration order, is
 * what must stay in sync. Apart from Parcel handling, the class only stores and returns values.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmOrderIntentBean implements Parcelable {

    /**
     * A String here, while FmMeterReadBean rows and FmReplyRequestBean hold orderId as an int, so
     * values copied between them need parsing or formatting.
     */
    private String orderId;

    public FmOrderIntentBean() {

    }

    /**
     * Reads values by position, so each read must match the type and slot of the write at the same
     * position in writeToParcel. For example, if a String were inserted after orderCode in
     * writeToParcel only, orderTypeId would read that String's data instead, and every later field
     * would be misread.
     */
    protected FmOrderIntentBean(Parcel in) {
        orderId = in.readString();
        orderCode = in.readString();
        orderTypeId = in.readInt();
        orderTypeDetailId = in.readInt();
        targetId = in.readString();
        targetType = in.readInt();
        newEquipmentId = in.readString();
        orderTypeName = in.readString();
        targetCode = in.readString();
        orderCategory = in.readInt();
        // Read as an int like the others; it holds whatever int was set, with no restriction to 0
        // or 1.
        isScan = in.readInt();
        orderTypeDetailName = in.readString();
        // Read as a String here, unlike the int meterType in FmMeterReadBean rows.
        meterType = in.readString();
        meterCode = in.readString();
        meterNewCode = in.readString();
        regionId = in.readString();
        location = in.readString();
        qrCodeRelation = in.readString();
        targetCategoryId = in.readString();
        regionName = in.readString();
        targetName = in.readString();
        // These are the last two reads, and they must stay last because writeToParcel writes
        // groupId and groupName at the end.
        groupId = in.readInt();
        groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null; writeString records null and readString returns null, so null
        // survives the round trip, while int fields that were never set travel as 0.
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeInt(orderTypeId);
        dest.writeInt(orderTypeDetailId);
        dest.writeString(targetId);
        dest.writeInt(targetType);
        dest.writeString(newEquipmentId);
        dest.writeString(orderTypeName);
        dest.writeString(targetCode);
        dest.writeInt(orderCategory);
        dest.writeInt(isScan);
        dest.writeString(orderTypeDetailName);
        dest.writeString(meterType);
        dest.writeString(meterCode);
        dest.writeString(meterNewCode);
        dest.writeString(regionId);
        dest.writeString(location);
        dest.writeString(qrCodeRelation);
        dest.writeString(targetCategoryId);
        dest.writeString(regionName);
        dest.writeString(targetName);
        dest.writeInt(groupId);
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances from a Parcel, and arrays of them through
     * newArray.
     */
    public static final Creator<FmOrderIntentBean> CREATOR = new Creator<FmOrderIntentBean>() {
        @Override
        public FmOrderIntentBean createFromParcel(Parcel in) {
            return new FmOrderIntentBean(in);
        }

        @Override
        public FmOrderIntentBean[] newArray(int size) {
            return new FmOrderIntentBean[size];
        }
    };

    /**
     * Field declarations follow the Parcel methods; their order here has no effect on the Parcel
     * layout.
     */
    private int isScan;
    private String location;
    private String regionId;
    private int orderTypeId;
    private int orderTypeDetailId;
    private int orderCategory;
    private String orderTypeName;
    private String orderTypeDetailName;
    private String targetCode;
    private String orderCode;
    private String meterType;
    private String meterCode;
    private String meterNewCode;
    private String targetId;
    private int targetType;
    private String newEquipmentId;
    private String qrCodeRelation;
    private String targetCategoryId;
    private String regionName;
    /**
     *  水表、电表名称
     */
    private String targetName;

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public int getOrderTypeDetailId() {
        return orderTypeDetailId;
    }

    public void setOrderTypeDetailId(int orderTypeDetailId) {
        this.orderTypeDetailId = orderTypeDetailId;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOrderTypeDetailName() {
        return orderTypeDetailName;
    }

    public void setOrderTypeDetailName(String orderTypeDetailName) {
        this.orderTypeDetailName = orderTypeDetailName;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getMeterNewCode() {
        return meterNewCode;
    }

    public void setMeterNewCode(String meterNewCode) {
        this.meterNewCode = meterNewCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getNewEquipmentId() {
        return newEquipmentId;
    }

    public void setNewEquipmentId(String newEquipmentId) {
        this.newEquipmentId = newEquipmentId;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getTargetCategoryId() {
        return targetCategoryId;
    }

    public void setTargetCategoryId(String targetCategoryId) {
        this.targetCategoryId = targetCategoryId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Separated from the other fields but handled the same way: set through accessors, then
     * written and read as the final two Parcel values.
     */
    private int groupId;
    private String groupName;
}
