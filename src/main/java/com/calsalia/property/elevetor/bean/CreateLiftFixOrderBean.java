/*
 * Holds the request fields for a lift fix order as public fields: ids, target, user, content,
 * failure system, order type, submit time and an attachment list. It can travel in an Android
 * Parcel, and the Parcel constructor reads fields in the same order writeToParcel writes them. The
 * nested AttachListEntity is itself Parcelable, so the list's items are rebuilt through its own
 * CREATOR.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreateLiftFixOrderBean implements Parcelable {

    public int isApp;
    public int orderId;
    public int orderSource;
    public String organId;
    public String phoneNumber;
    public String regionId;
    public long targetId;
    public String targetName;
    public String targetType;
    public String userId;
    public String userName;
    public String orderContent;
    public int failureSystem;
    public int orderTypeId;
    /**
     * Starts true for new objects; the flag is carried through the parcel, so a rebuilt copy keeps
     * the sender's value rather than this default.
     */
    public boolean btnEnable = true;
    public String submitTime;

    public List<AttachListEntity> attachCreateList;

    public CreateLiftFixOrderBean() {
    }

    protected CreateLiftFixOrderBean(Parcel in) {
        isApp = in.readInt();
        orderId = in.readInt();
        orderSource = in.readInt();
        organId = in.readString();
        phoneNumber = in.readString();
        regionId = in.readString();
        targetId = in.readLong();
        targetName = in.readString();
        targetType = in.readString();
        userId = in.readString();
        userName = in.readString();
        orderContent = in.readString();
        failureSystem = in.readInt();
        orderTypeId = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        btnEnable = in.readByte() != 0;
        submitTime = in.readString();
        // Always a new list, so the rebuilt object never has a null attachment list.
        attachCreateList = new ArrayList<>();
        in.readList(attachCreateList, AttachListEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isApp);
        dest.writeInt(orderId);
        dest.writeInt(orderSource);
        dest.writeString(organId);
        dest.writeString(phoneNumber);
        dest.writeString(regionId);
        dest.writeLong(targetId);
        dest.writeString(targetName);
        dest.writeString(targetType);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(orderContent);
        dest.writeInt(failureSystem);
        dest.writeInt(orderTypeId);
        dest.writeByte(btnEnable ? (byte) 1 : 0);
        dest.writeString(submitTime);
        dest.writeList(attachCreateList);
    }

    public static final Creator<CreateLiftFixOrderBean> CREATOR = new Creator<CreateLiftFixOrderBean>() {
        @Override
        public CreateLiftFixOrderBean createFromParcel(Parcel in) {
            return new CreateLiftFixOrderBean(in);
        }

        @Override
        public CreateLiftFixOrderBean[] newArray(int size) {
            return new CreateLiftFixOrderBean[size];
        }
    };

    /**
     * One attachment: type code, URL, location and its time, parcelled in that order by
     * writeToParcel and read back in the same order by the Parcel constructor.
     */
    public static class AttachListEntity implements Parcelable {

        public int adjunctType;
        public String adjunctUrl;
        public String location;
        public long locationTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(adjunctType);
            dest.writeString(adjunctUrl);
            dest.writeString(location);
            dest.writeLong(locationTime);
        }

        public AttachListEntity() {
        }

        protected AttachListEntity(Parcel in) {
            adjunctType = in.readInt();
            adjunctUrl = in.readString();
            location = in.readString();
            locationTime = in.readLong();
        }

        public static final Creator<AttachListEntity> CREATOR = new Creator<AttachListEntity>() {
            @Override
            public AttachListEntity createFromParcel(Parcel in) {
                return new AttachListEntity(in);
            }

            @Override
            public AttachListEntity[] newArray(int size) {
                return new AttachListEntity[size];
            }
        };
    }


}
