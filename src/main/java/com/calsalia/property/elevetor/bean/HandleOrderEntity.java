/*
 * Moves one record through an Android Parcel: a set of int flags and ids, a long locationTime,
 * memo and phone strings, and a list of attachments. writeToParcel and the protected constructor,
 * reached through CREATOR, process the twelve fields in the same order. Inserting a field in only
 * one of the two methods shifts every field read after it.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 处理信息实体
 */

public class HandleOrderEntity implements Parcelable {

    public int backLabel;
    public int isApp;
    public int isSys;
    public long locationTime;
    public int orderCategory;
    public String orderReviewMemo;
    public int orderSource;
    public String phoneNumber;
    public int targetId;
    public int targetType;
    public int orderId;
    public List<AttachEntity> attachHandleList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.backLabel);
        dest.writeInt(this.isApp);
        dest.writeInt(this.isSys);
        // locationTime is the only long here and takes eight bytes. Reading it with readInt, or
        // moving this write, would misalign every later field.
        dest.writeLong(this.locationTime);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.orderReviewMemo);
        dest.writeInt(this.orderSource);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeInt(this.orderId);
        // writeList stores each attachment with its class name. A null list is stored as count -1,
        // and the constructor's readList then leaves the new ArrayList empty, so null comes back
        // as an empty list.
        dest.writeList(this.attachHandleList);
    }

    public HandleOrderEntity() {
    }

    protected HandleOrderEntity(Parcel in) {
        this.backLabel = in.readInt();
        this.isApp = in.readInt();
        this.isSys = in.readInt();
        this.locationTime = in.readLong();
        this.orderCategory = in.readInt();
        this.orderReviewMemo = in.readString();
        this.orderSource = in.readInt();
        this.phoneNumber = in.readString();
        this.targetId = in.readInt();
        this.targetType = in.readInt();
        this.orderId = in.readInt();
        this.attachHandleList = new ArrayList<AttachEntity>();
        in.readList(this.attachHandleList, AttachEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<HandleOrderEntity> CREATOR = new Parcelable.Creator<HandleOrderEntity>() {
        @Override
        public HandleOrderEntity createFromParcel(Parcel source) {
            return new HandleOrderEntity(source);
        }

        @Override
        public HandleOrderEntity[] newArray(int size) {
            return new HandleOrderEntity[size];
        }
    };
}
