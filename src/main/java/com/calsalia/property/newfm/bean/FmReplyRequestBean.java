/*
 * Holds the fields of a reply request, among them a sound URL and length and a list of attachment
 * entries, and moves them through an Android Parcel. writeToParcel writes ten scalar and string
 * fields in a fixed order and then the attachment list. CREATOR hands a Parcel to the protected
 * constructor, which reads the same slots in the same order. Attachments are Serializable rather
 * than Parcelable, so writeList carries them inside the Parcel by Java serialization. Apart from
 * that path, instances are built empty and filled through setters.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Reply request body. As in the handle request, attachReplyList is written to the Parcel last.
 */
public class FmReplyRequestBean implements Parcelable{
    /**
     * isApp : 2
     * locationTime : 20171201120501
     * orderReviewMemo : 测试类型工单无法再次派给我类型
     * soundLength : 6
     * userName : 测试账号
     */

    private int isApp;
    /**
     * A long, parcelled with writeLong; the 14-digit sample value above would overflow an int.
     */
    private long locationTime;
    private int orderId;
    private String orderReviewMemo;
    private String organId;
    private String phoneNumber;
    private int soundLength;
    private String soundUrl;
    private String userId;
    private String userName;
    /**
     * Its elements must stay Serializable, because writeList passes each one to Parcel.writeValue,
     * which serializes them; a null list stays null across the round trip.
     */
    private List<AttachReplyListBean> attachReplyList;

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSoundLength() {
        return soundLength;
    }

    public void setSoundLength(int soundLength) {
        this.soundLength = soundLength;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AttachReplyListBean> getAttachReplyList() {
        return attachReplyList;
    }

    public void setAttachReplyList(List<AttachReplyListBean> attachReplyList) {
        this.attachReplyList = attachReplyList;
    }

    /**
     * Lets callers build an empty reply and fill it through setters, since declaring the Parcel
     * constructor removes the implicit no-argument one.
     */
    public FmReplyRequestBean() {
    }


    /**
     * Not Parcelable; it is Serializable so the reply attachments can be written to a Parcel.
     */
    public static class AttachReplyListBean implements Serializable {
        /**
         * adjunctType : 2
         * orderReviewId : 986
         */

        private int adjunctType;
        /**
         * Only primitives and Strings, so default Java serialization handles the class; a field of
         * a non-serializable type would make writing the reply Parcel throw.
         */
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;
        private String location;
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public int getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(int orderReviewId) {
            this.orderReviewId = orderReviewId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }
    }
    /**
     * Looked up by Android under the exact name CREATOR, and also used by
     * FmOfflineOrderRequestBean when it rebuilds its reply list.
     */
    public static final Creator<FmReplyRequestBean> CREATOR = new Creator<FmReplyRequestBean>() {
        @Override
        public FmReplyRequestBean createFromParcel(Parcel in) {
            return new FmReplyRequestBean(in);
        }

        @Override
        public FmReplyRequestBean[] newArray(int size) {
            return new FmReplyRequestBean[size];
        }
    };

    /**
     * Reads the slots in exactly the order writeToParcel fills them: ten fields, then the
     * attachment list. Parcel data is positional, so any mismatch assigns values to the wrong
     * fields or fails on a type tag.
     */
    protected FmReplyRequestBean(Parcel in) {
        this.isApp = in.readInt();
        this.locationTime = in.readLong();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.organId = in.readString();
        this.phoneNumber = in.readString();
        this.soundLength = in.readInt();
        this.soundUrl = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        // readArrayList returns a raw ArrayList, so the element type is not checked on the way in;
        // the loader given is the one that loaded this class.
        this.attachReplyList = in.readArrayList(FmReplyRequestBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the constructor; adding a
        // field means inserting it at the same point in both methods.
        dest.writeInt(isApp);
        dest.writeLong(locationTime);
        dest.writeInt(orderId);
        dest.writeString(orderReviewMemo);
        dest.writeString(organId);
        dest.writeString(phoneNumber);
        dest.writeInt(soundLength);
        dest.writeString(soundUrl);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeList(attachReplyList);
    }
}
