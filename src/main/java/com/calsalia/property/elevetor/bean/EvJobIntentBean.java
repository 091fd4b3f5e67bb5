/*
 * Gathers a lift work order's data into one Parcelable: ids, codes, names, phone number, times, a
 * fault parts list, a worker search list and an offline job record. All nineteen fields are public
 * and assigned directly, so a caller fills only what it needs and the rest stay null or 0.
 * writeToParcel and the protected constructor walk the fields in one fixed order, and both have to
 * change together.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.offline.bean.OfflineJobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 电梯工单意图对象，用于带入下个界面数据
 */
public class EvJobIntentBean implements Parcelable{
    public int orderId;
    public String orderCode;
    public String regionId;
    public String orderTypeName;
    public String failureSystemName;
    public int orderReviewId;
    public ArrayList<OrderLiftFixChangeVoListEntity> faultPartss;
    public OfflineJobBean offLineOrderBean;
    public String equipmentCode;
    public List<HandlerEntity.DataEntity.UserListEntity> searchList;
    public int selectWorkerType;
    public String phoneNumber;
    public int equipmentId;
    public String supplierId;
    public long orderTypeId;
    public long handleTime;
    public long planBeginTime;
    public long planEndTime;
    public long standardTime;

    public EvJobIntentBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.orderCode);
        dest.writeString(this.regionId);
        dest.writeString(this.orderTypeName);
        dest.writeString(this.failureSystemName);
        dest.writeInt(this.orderReviewId);
        // writeTypedList writes a count and each element's fields but no class names, so the
        // constructor names the element CREATOR; a null list is written as -1 and read back as
        // null.
        dest.writeTypedList(this.faultPartss);
        // When offLineOrderBean is null, writeParcelable writes a null marker and readParcelable
        // returns null.
        dest.writeParcelable(this.offLineOrderBean, flags);
        dest.writeString(this.equipmentCode);
        // searchList is declared as a List but read back with createTypedArrayList, so the
        // receiver always gets an ArrayList or null.
        dest.writeTypedList(this.searchList);
        dest.writeInt(this.selectWorkerType);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.equipmentId);
        dest.writeString(this.supplierId);
        // Five longs follow in this order; swapping two of them in only one of the two methods
        // raises no error, it silently exchanges their values.
        dest.writeLong(this.orderTypeId);
        dest.writeLong(this.handleTime);
        dest.writeLong(this.planBeginTime);
        dest.writeLong(this.planEndTime);
        dest.writeLong(this.standardTime);
    }

    protected EvJobIntentBean(Parcel in) {
        this.orderId = in.readInt();
        this.orderCode = in.readString();
        this.regionId = in.readString();
        this.orderTypeName = in.readString();
        this.failureSystemName = in.readString();
        this.orderReviewId = in.readInt();
        this.faultPartss = in.createTypedArrayList(OrderLiftFixChangeVoListEntity.CREATOR);
        this.offLineOrderBean = in.readParcelable(OfflineJobBean.class.getClassLoader());
        this.equipmentCode = in.readString();
        this.searchList = in.createTypedArrayList(HandlerEntity.DataEntity.UserListEntity.CREATOR);
        this.selectWorkerType = in.readInt();
        this.phoneNumber = in.readString();
        this.equipmentId = in.readInt();
        this.supplierId = in.readString();
        this.orderTypeId = in.readLong();
        this.handleTime = in.readLong();
        this.planBeginTime = in.readLong();
        this.planEndTime = in.readLong();
        this.standardTime = in.readLong();
    }

    public static final Creator<EvJobIntentBean> CREATOR = new Creator<EvJobIntentBean>() {
        @Override
        public EvJobIntentBean createFromParcel(Parcel source) {
            return new EvJobIntentBean(source);
        }

        @Override
        public EvJobIntentBean[] newArray(int size) {
            return new EvJobIntentBean[size];
        }
    };
}
