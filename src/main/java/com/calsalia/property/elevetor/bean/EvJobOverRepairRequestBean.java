/*
 * Uses the same Parcelable round-trip pattern as EvJobOverMaintainRequestBean, with separate
 * oldPartPicList and newPartPicList lists and totalFee held as a String. Here writes and reads
 * follow declaration order, so a new field fits most simply at the same position in both methods.
 * CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverRepairRequestBean implements Parcelable {

    public int orderId;
    public int orderCategory;
    public int needFee;
    public long locationTime;
    public int isValidFailure;
    public String orderReviewMemo;
    public String partDescription;
    public String phoneNumber;
    public int solution;
    public int targetId;
    public int targetType;
    /**
     * A String, unlike the int totalFee of the maintain bean, so it goes through
     * writeString/readString and may be null.
     */
    public String totalFee;
    public List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList;
    public List<AttachEntity> attachFinishList;
    public List<AttachEntity> oldPartPicList;
    public List<AttachEntity> newPartPicList;
    public List<AttachEntity> equipPicList;

    public EvJobOverRepairRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.orderCategory);
        dest.writeInt(this.needFee);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.isValidFailure);
        dest.writeString(this.orderReviewMemo);
        dest.writeString(this.partDescription);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.solution);
        dest.writeInt(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeString(this.totalFee);
        // writeTypedList writes elements without their class names, so every element must be an
        // OrderLiftFixChangeVoListEntity, and the read side must use that type's CREATOR.
        dest.writeTypedList(orderLiftFixChangeVoList);
        dest.writeList(this.attachFinishList);
        dest.writeList(this.oldPartPicList);
        dest.writeList(this.newPartPicList);
        dest.writeList(this.equipPicList);
    }

    protected EvJobOverRepairRequestBean(Parcel in) {
        this.orderId = in.readInt();
        this.orderCategory = in.readInt();
        this.needFee = in.readInt();
        this.locationTime = in.readLong();
        this.isValidFailure = in.readInt();
        this.orderReviewMemo = in.readString();
        this.partDescription = in.readString();
        this.phoneNumber = in.readString();
        this.solution = in.readInt();
        this.targetId = in.readInt();
        this.targetType = in.readInt();
        this.totalFee = in.readString();
        // createTypedArrayList returns null when a null list was written, so this field can come
        // back null. The readList fields below always come back as new lists.
        this.orderLiftFixChangeVoList = in.createTypedArrayList(OrderLiftFixChangeVoListEntity.CREATOR);
        this.attachFinishList = new ArrayList<AttachEntity>();
        in.readList(this.attachFinishList, AttachEntity.class.getClassLoader());
        this.oldPartPicList = new ArrayList<AttachEntity>();
        in.readList(this.oldPartPicList, AttachEntity.class.getClassLoader());
        this.newPartPicList = new ArrayList<AttachEntity>();
        in.readList(this.newPartPicList, AttachEntity.class.getClassLoader());
        this.equipPicList = new ArrayList<AttachEntity>();
        in.readList(this.equipPicList, AttachEntity.class.getClassLoader());
    }

    public static final Creator<EvJobOverRepairRequestBean> CREATOR = new Creator<EvJobOverRepairRequestBean>() {
        @Override
        public EvJobOverRepairRequestBean createFromParcel(Parcel source) {
            return new EvJobOverRepairRequestBean(source);
        }

        @Override
        public EvJobOverRepairRequestBean[] newArray(int size) {
            return new EvJobOverRepairRequestBean[size];
        }
    };
}
