/*
 * Carries the data for handling one order between Android components through Parcel. writeToParcel
 * and the Parcel constructor write and read the same fields in the same order, and CREATOR lets
 * the platform rebuild an instance from that Parcel. All fields are public and mutable, and the
 * attachment list is parcelled with its elements.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * Elements are written with writeList and read back with AttachEntity's class loader, so they
     * must be values that Parcel can write.
     */
    public List<AttachEntity> attachHandleList;

    public HandleOrderEntity() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later value.
     */
    protected HandleOrderEntity(Parcel in) {
        backLabel = in.readInt();
        isApp = in.readInt();
        isSys = in.readInt();
        locationTime = in.readLong();
        orderCategory = in.readInt();
        orderReviewMemo = in.readString();
        orderSource = in.readInt();
        phoneNumber = in.readString();
        targetId = in.readInt();
        targetType = in.readInt();
        orderId = in.readInt();
        // A new list is always created before reading, so after unparcelling this field is not
        // null even when the sender's was.
        attachHandleList = new ArrayList<>();
        in.readList(attachHandleList, AttachEntity.class.getClassLoader());
    }

    public static final Creator<HandleOrderEntity> CREATOR = new Creator<HandleOrderEntity>() {
        @Override
        public HandleOrderEntity createFromParcel(Parcel in) {
            return new HandleOrderEntity(in);
        }

        @Override
        public HandleOrderEntity[] newArray(int size) {
            return new HandleOrderEntity[size];
        }
    };


    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(backLabel);
        dest.writeInt(isApp);
        dest.writeInt(isSys);
        dest.writeLong(locationTime);
        dest.writeInt(orderCategory);
        dest.writeString(orderReviewMemo);
        dest.writeInt(orderSource);
        dest.writeString(phoneNumber);
        dest.writeInt(targetId);
        dest.writeInt(targetType);
        dest.writeInt(orderId);
        dest.writeList(attachHandleList);
    }
}
