/*
 * Holds the data of one order-related message as a Parcelable with twelve fields, the same as
 * MessageOrderBean minus its trailing address and title strings. Setters fill an instance,
 * writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel constructor,
 * which must read the fields in the order they were written. The two classes' parcel layouts match
 * only for their first twelve values.
 */
package com.calsalia.property.business.jobdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageOrderBeanNew  implements Parcelable {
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


    /**
     * Leaves every object field null and type at 0 until the setters fill them.
     */
    public MessageOrderBeanNew()
    {

    }
    /**
     * Reads twelve values in the sequence writeToParcel writes them: five strings, two string
     * lists, three strings, one int and one string. Reordering either side without the other
     * misassigns every later field.
     */
    protected MessageOrderBeanNew(Parcel in) {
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
    }


    /**
     * CREATOR is the static field the Android Parcelable machinery uses to rebuild instances;
     * newArray only sizes an empty typed array.
     */
    public static final Creator<MessageOrderBeanNew> CREATOR = new Creator<MessageOrderBeanNew>() {
        @Override
        public MessageOrderBeanNew createFromParcel(Parcel in) {
            return new MessageOrderBeanNew(in);
        }

        @Override
        public MessageOrderBeanNew[] newArray(int size) {
            return new MessageOrderBeanNew[size];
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them, ending with
     * gronpName. A null list is written as a marker and read back as null. The flags argument is
     * ignored.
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
    }
}
