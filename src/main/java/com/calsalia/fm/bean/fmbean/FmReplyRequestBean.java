/*
 * Holds one reply on an order and moves it through a Parcel. The reply consists of an app flag, a
 * location time, a memo, organId, user id, name and phone number, a sound URL and length, and a
 * list of attachments. writeToParcel writes ten scalar values and then the attachment list, and
 * the Parcel constructor reads them back in the same sequence. Attachments are Serializable rather
 * than Parcelable, so the list is written element by element through Java serialization.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Also serves as the element type for FmOfflineOrderRequestBean, which writes lists of it with
 * writeTypedList and reads them back with this class's CREATOR.
 */
public class FmReplyRequestBean implements Parcelable {

    private int isApp;
    /**
     * The only 8-byte value in the Parcel, written with writeLong and read with readLong. Reading
     * it as an int would misalign every value after it.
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

    public FmReplyRequestBean() {

    }

    /**
     * Reads ten values and the attachment list in the exact order writeToParcel writes them: int,
     * long, int, then strings and ints. Changing either side alone breaks every later field.
     */
    protected FmReplyRequestBean(Parcel in) {
        isApp = in.readInt();
        locationTime = in.readLong();
        orderId = in.readInt();
        orderReviewMemo = in.readString();
        organId = in.readString();
        phoneNumber = in.readString();
        soundLength = in.readInt();
        soundUrl = in.readString();
        userId = in.readString();
        userName = in.readString();
        // readArrayList returns a raw list filled from the stream, and a list written as null
        // comes back as null. Its elements come back as AttachReplyListBean only because writeList
        // wrote AttachReplyListBean objects.
        attachReplyList = in.readArrayList(FmReplyRequestBean.class.getClassLoader());
    }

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

    /**
     * Declared apart from the other fields; it is written to the Parcel last.
     */
    private List<AttachReplyListBean> attachReplyList;

    public List<AttachReplyListBean> getAttachReplyList() {
        return attachReplyList;
    }

    public void setAttachReplyList(List<AttachReplyListBean> attachReplyList) {
        this.attachReplyList = attachReplyList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // writeList writes each element by its runtime type, and Serializable elements go through
        // Java serialization. Every field of AttachReplyListBean must therefore itself be
        // serializable.
        dest.writeList(attachReplyList);
    }

    /**
     * Used by the framework, and by FmOfflineOrderRequestBean's createTypedArrayList, to rebuild
     * replies.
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
     * Serializable rather than Parcelable. With no serialVersionUID declared, the JVM computes one
     * from the class shape, so a serialized copy made before its fields change will fail to read
     * back after the change.
     */
    public static class AttachReplyListBean implements Serializable {
        private int adjunctType;//附件类型
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;

        private String location;    // 拍摄位置
        /**
         * Stored as a long like the reply's own locationTime, but nothing here ties the two values
         * together.
         */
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
}
