/*
 * Holds the data of one order-related message and can be passed between Android components as a
 * Parcelable. Getters and setters read and write the fields. writeToParcel flattens them into a
 * Parcel, and CREATOR rebuilds an instance from one through the protected constructor. A Parcel
 * carries no field names, so the constructor must read the fields in exactly the order
 * writeToParcel writes them; these two methods are the only place that order is kept. A null list
 * field survives the round trip as null.
 */
package com.calsalia.property.business.jobdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageOrderBean  implements Parcelable {
    private String targetId;
    private String orderId;//工单ID
    private String orderName;//工单号
    private String orderCreateTime;//工单时间
    private String orderContent;///工单内容
    private ArrayList<String> userNameList;//用户名称
    private ArrayList<String> userImCodeList;// IM code 列表
    private String msgSkipModel;//跳转的模块
    private String planEndTime; //截止时间
    private String imageUrl; // 图片url
    private int type; // 消息状态
    private String gronpName; // 群组名称
    private String orderAddress;//工单地址
    private String orderTitle;//工单标题

    /**
     * No-argument constructor for building an instance field by field through the setters; every
     * object field starts null and type starts at 0.
     */
    public MessageOrderBean()
    {

    }
    /**
     * Reads back the same fourteen-value sequence writeToParcel uses: five strings, two string
     * lists, three strings, one int, then three strings. Inserting, removing or reordering a read
     * here without the matching change in writeToParcel shifts every later field onto the wrong
     * value.
     */
    protected MessageOrderBean(Parcel in) {
        targetId = in.readString();
        orderId = in.readString();
        orderName = in.readString();
        orderCreateTime = in.readString();
        orderContent = in.readString();
        userNameList = in.createStringArrayList();
        userImCodeList = in.createStringArrayList();
        msgSkipModel = in.readString();
        planEndTime = in.readString();
        imageUrl = in.readString();
        type = in.readInt();
        gronpName = in.readString();
        orderAddress = in.readString();
        orderTitle = in.readString();
    }


    /**
     * The Android Parcelable machinery looks up this static factory by the name CREATOR.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates a typed
     * array of null slots.
     */
    public static final Creator<MessageOrderBean> CREATOR = new Creator<MessageOrderBean>() {
        @Override
        public MessageOrderBean createFromParcel(Parcel in) {
            return new MessageOrderBean(in);
        }

        @Override
        public MessageOrderBean[] newArray(int size) {
            return new MessageOrderBean[size];
        }
    };

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public ArrayList<String> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(ArrayList<String> userNameList) {
        this.userNameList = userNameList;
    }

    public ArrayList<String> getUserImCodeList() {
        return userImCodeList;
    }

    public void setUserImCodeList(ArrayList<String> userImCodeList) {
        this.userImCodeList = userImCodeList;
    }

    public String getMsgSkipModel() {
        return msgSkipModel;
    }

    public void setMsgSkipModel(String msgSkipModel) {
        this.msgSkipModel = msgSkipModel;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGronpName() {
        return gronpName;
    }

    public void setGronpName(String gronpName) {
        this.gronpName = gronpName;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. writeStringList accepts a
     * null list, and the reading side then yields null for it. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(orderId);
        dest.writeString(orderName);
        dest.writeString(orderCreateTime);
        dest.writeString(orderContent);
        dest.writeStringList(userNameList);
        dest.writeStringList(userImCodeList);
        dest.writeString(msgSkipModel);
        dest.writeString(planEndTime);
        dest.writeString(imageUrl);
        dest.writeInt(type);
        dest.writeString(gronpName);
        dest.writeString(orderAddress);
        dest.writeString(orderTitle);
    }
}
