/*
 * Carries the fields of a request that handles a work order, plus a list of attachment entries,
 * and lets the whole object travel as an Android Parcel. writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads them back in that same order. The scalar and string fields go through typed Parcel calls,
 * while attachHandleList goes through writeList, so each attachment travels inside the Parcel by
 * Java serialization. Apart from that path, instances are built empty and filled through setters.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for handling an order. The scalar fields and attachHandleList travel through a
 * Parcel.
 */
public class FmHandleRequestBean implements Parcelable{
    /**
     * isApp : 2
     * isFm : 1
     * locationTime : 20171201120501
     * orderCategory : 1
     * orderReviewMemo : 测试反馈描述信息
     * targetType : 1
     * userName : 测试账号
     */
    private int scheduleGroupType;
    /**
     * Declared long, so it is written and read with writeLong and readLong; changing its type
     * means changing both parcel methods together.
     */
    private long fmLabelId;
    private int isApp;
    private int isFm;
    /**
     * A 14-digit value like the sample above needs a long, since an int tops out at 2147483647; it
     * is parcelled with writeLong.
     */
    private long locationTime;
    private int orderCategory;
    private int orderId;
    private String orderReviewMemo;
    private String organId;
    private String phoneNumber;
    private String targetId;
    private int targetType;
    private String userId;
    private String userName;
    /**
     * Elements must stay Serializable, because writeList hands each one to Parcel.writeValue,
     * which falls back to Java serialization for them. A null list survives the round trip as
     * null, and an empty one comes back as an empty ArrayList.
     */
    private List<AttachHandleListBean> attachHandleList;

    public int getScheduleGroupType() {
        return scheduleGroupType;
    }

    public void setScheduleGroupType(int scheduleGroupType) {
        this.scheduleGroupType = scheduleGroupType;
    }

    public long getFmLabelId() {
        return fmLabelId;
    }

    public void setFmLabelId(long fmLabelId) {
        this.fmLabelId = fmLabelId;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public int getIsFm() {
        return isFm;
    }

    public void setIsFm(int isFm) {
        this.isFm = isFm;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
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

    public List<AttachHandleListBean> getAttachHandleList() {
        return attachHandleList;
    }

    public void setAttachHandleList(List<AttachHandleListBean> attachHandleList) {
        this.attachHandleList = attachHandleList;
    }

    /**
     * Needed alongside the Parcel constructor so callers can create an empty request and fill it
     * through setters.
     */
    public FmHandleRequestBean() {
    }

    /**
     * Not Parcelable; it is Serializable so the attachment list can be written to a Parcel.
     */
    public static class AttachHandleListBean implements Serializable {
        /**
         * adjunctType : 2
         * orderReviewId : 986
         */

        private int adjunctType;
        /**
         * All fields of the nested class are primitives or Strings, so default Java serialization
         * can write it without extra hooks; adding a field of a non-serializable type would make
         * writing the outer Parcel throw.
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
     * Android's Parcel machinery finds this static field by the name CREATOR, so it must stay
     * public, static and named exactly so; newArray only sizes an array and leaves its slots null.
     */
    public static final Creator<FmHandleRequestBean> CREATOR = new Creator<FmHandleRequestBean>() {
        @Override
        public FmHandleRequestBean createFromParcel(Parcel in) {
            return new FmHandleRequestBean(in);
        }

        @Override
        public FmHandleRequestBean[] newArray(int size) {
            return new FmHandleRequestBean[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly, because Parcel data is positional.
     * scheduleGroupType and fmLabelId come after the other scalars, even though they are declared
     * first, and attachHandleList comes last, so a field added anywhere must be added at the same
     * point in both methods.
     */
    protected FmHandleRequestBean(Parcel in) {
        this.isApp = in.readInt();
        this.isFm = in.readInt();
        this.locationTime = in.readLong();
        this.orderCategory = in.readInt();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.organId = in.readString();
        this.phoneNumber = in.readString();
        this.targetId = in.readString();
        this.targetType = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.scheduleGroupType = in.readInt();
        this.fmLabelId = in.readLong();
        // readArrayList returns a raw ArrayList, so nothing here checks that the elements really
        // are AttachHandleListBean; a list written as null comes back as null, not as an empty
        // list.
        this.attachHandleList = in.readArrayList(FmHandleRequestBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same sequence the Parcel constructor reads; each int, long and String
        // takes the next slot, so a reordered write shifts every later read onto the wrong value.
        dest.writeInt(isApp);
        dest.writeInt(isFm);
        dest.writeLong(locationTime);
        dest.writeInt(orderCategory);
        dest.writeInt(orderId);
        dest.writeString(orderReviewMemo);
        dest.writeString(organId);
        dest.writeString(phoneNumber);
        dest.writeString(targetId);
        dest.writeInt(targetType);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(scheduleGroupType);
        dest.writeLong(fmLabelId);
        // writeList records the element count first and then each element tagged with its value
        // type, so the reader needs no separate length field.
        dest.writeList(attachHandleList);
    }
}
