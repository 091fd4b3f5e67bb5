/*
 * Holds the fields of an order-handling request (flags, ids, handler details, a memo, a label id
 * and a list of attachments) and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the scalar fields, then an attachment count followed by six values per
 * attachment, then fmLabelId. The Parcel constructor reads the values back in exactly that order,
 * and CREATOR hands each parcel to that constructor. The nested attachment class has no parcel
 * code of its own, so the outer class decides its layout, while the rest of the class is getters
 * and setters with no checks.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:FM操作类接口
 */
public class FmHandleRequestBean implements Parcelable {
    /**
     * 是否是协助调用：0.否    1.是
     */
    private int isApp;
    /**
     * 是否fm：1.是   0.否
     */
    private int isFm;
    /**
     * 第三方传长治APP的位置
     */
    private long locationTime;
    /**
     * 工单类型：1.维修  2.计划
     */
    private int orderCategory;
    /**
     * 订单id
     */
    private int orderId;
    /**
     * 附件信息
     */
    private List<AttachHandleListBean> attachHandleList;
    /**
     * 执行人备注
     */
    private String orderReviewMemo;
    /**
     * 物业公司id
     */
    private String organId;
    /**
     * 联系电话
     */
    private String phoneNumber;
    /**
     * 处理工单对象id
     */
    private String targetId;
    /**
     * 处理工单对象类型（0-人工，1-外协）(创建工单目标类型:2-责任部门  1-责任人)
     */
    private int targetType;
    /**
     * 处理人id
     */
    private String userId;
    /**
     * 处理人员名称
     */
    private String userName;
    /**
     * 计划工单的分类岗位
     * 1: FM;  2:NB 3:VN  4:KL 5:BC 6:SN
     */
    private int scheduleGroupType;
    /**
     * fm根据场景类型，报修选的设备id  long型 0为没有选择
     */
    private long fmLabelId;

    /**
     * No-arg constructor leaves every int and long at 0 and every String and the attachment list
     * at null until setters fill them.
     */
    public FmHandleRequestBean() {

    }

    /**
     * Reads in exactly the sequence writeToParcel writes; parcel values carry no field names, so
     * adding, removing or reordering a read on only one side shifts every later value into the
     * wrong field.
     */
    protected FmHandleRequestBean(Parcel in) {
        isApp = in.readInt();
        isFm = in.readInt();
        locationTime = in.readLong();
        orderCategory = in.readInt();
        orderId = in.readInt();
        orderReviewMemo = in.readString();
        organId = in.readString();
        phoneNumber = in.readString();
        targetId = in.readString();
        targetType = in.readInt();
        userId = in.readString();
        userName = in.readString();
        scheduleGroupType = in.readInt();
        // Count written by writeToParcel: -1 marks a null list and leaves attachHandleList null
        // here, 0 gives an empty list, and a count of 2 is followed by 2 × 6 = 12 values.
        int attachCount = in.readInt();
        if (attachCount >= 0) {
            attachHandleList = new ArrayList<>(attachCount);
            for (int i = 0; i < attachCount; i++) {
                // Each attachment is rebuilt through setters in the writer's six-field order: int,
                // String, String, String, long, int.
                AttachHandleListBean attach = new AttachHandleListBean();
                attach.setAdjunctType(in.readInt());
                attach.setAdjunctTypeName(in.readString());
                attach.setAdjunctUrl(in.readString());
                attach.setLocation(in.readString());
                attach.setLocationTime(in.readLong());
                attach.setOrderReviewId(in.readInt());
                attachHandleList.add(attach);
            }
        }
        // fmLabelId comes last, after the variable-length attachment block, matching its position
        // in writeToParcel.
        fmLabelId=in.readLong();
    }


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

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's contents.
     */
    public List<AttachHandleListBean> getAttachHandleList() {
        return attachHandleList;
    }

    /**
     * Keeps the given reference; null is allowed and is parceled as the count -1.
     */
    public void setAttachHandleList(List<AttachHandleListBean> attachHandleList) {
        this.attachHandleList = attachHandleList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Writes -1 rather than 0 for a null list so the reader can restore null instead of an
        // empty list; a non-null list writes its size, for example 3 for three attachments.
        dest.writeInt(attachHandleList == null ? -1 : attachHandleList.size());
        if (attachHandleList != null) {
            // Each entry is read through its getters, so the list must hold no null elements, and
            // these six writes must stay in step with the six setters in the Parcel constructor.
            for (AttachHandleListBean attach : attachHandleList) {
                dest.writeInt(attach.getAdjunctType());
                dest.writeString(attach.getAdjunctTypeName());
                dest.writeString(attach.getAdjunctUrl());
                dest.writeString(attach.getLocation());
                dest.writeLong(attach.getLocationTime());
                dest.writeInt(attach.getOrderReviewId());
            }
        }
        // Written after the attachments, so a field added after this one must also be read after
        // fmLabelId in the constructor.
        dest.writeLong(fmLabelId);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray supplies typed
     * arrays for parcelled arrays of this bean.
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
     * Not Parcelable; the parent writes and reads each attachment's fields one by one in its
     * Parcel form.
     */
    public static class AttachHandleListBean {
        /**
         * 附件类型：10-修理前  20-修理中  30-修理后
         */
        private int adjunctType;
        /**
         * 附件类型值：修理前 、修理中、修理后
         */
        private String adjunctTypeName;
        /**
         * 附件完整地址
         */
        private String adjunctUrl;
        /**
         * 定位信息
         */
        private String location;
        /**
         * 定位时间
         */
        private long locationTime;
        /**
         * 附件
         */
        private int orderReviewId;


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
